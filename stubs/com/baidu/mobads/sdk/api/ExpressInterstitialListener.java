package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): what an interstitial reports.
 */
public interface ExpressInterstitialListener {
    void onNoAd(int code, String msg);

    void onAdClose();

    void onAdClick();

    void onLpClosed();

    void onAdFailed(int code, String msg);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onADLoaded();

    void onADExposureFailed();

    void onADExposed();
}
