package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): what a shown splash reports.
 */
public interface GMSplashAdListener {
    void onAdShow();

    void onAdShowFail(AdError error);

    void onAdClicked();

    void onAdDismiss();

    void onAdSkip();
}
