package com.platform.adapter.bd;

import com.platform.core.service.VendorSdk;

/**
 * The SDK behind this package's adapters.
 */
public class BDSdk extends VendorSdk {
}
