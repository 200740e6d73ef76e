package com.platform.adapter.ks;

import com.platform.core.service.VendorSdk;

/**
 * The SDK behind this package's adapters.
 */
public class KSSdk extends VendorSdk {
}
