package com.platform.adapter.ylh;

import com.platform.core.service.VendorSdk;

/**
 * The SDK behind this package's adapters.
 */
public class YLHSdk extends VendorSdk {
}
