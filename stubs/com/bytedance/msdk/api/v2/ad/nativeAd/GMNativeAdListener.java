package com.bytedance.msdk.api.v2.ad.nativeAd;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): what a shown native ad reports.
 */
public interface GMNativeAdListener {
    void onAdShow();

    void onAdClick();
}
