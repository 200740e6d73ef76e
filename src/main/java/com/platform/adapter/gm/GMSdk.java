package com.platform.adapter.gm;

import com.platform.core.service.VendorSdk;

/**
 * The SDK behind this package's adapters.
 */
public class GMSdk extends VendorSdk {
}
