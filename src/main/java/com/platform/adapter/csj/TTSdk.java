package com.platform.adapter.csj;

import com.platform.core.service.VendorSdk;

/**
 * The SDK behind this package's adapters.
 */
public class TTSdk extends VendorSdk {
}
