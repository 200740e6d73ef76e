package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): what a splash reports.
 */
public interface SplashInteractionListener {
    void onAdDismissed();

    void onAdFailed(String reason);

    void onLpClosed();

    void onAdPresent();

    void onAdClick();

    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
