package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): a splash: shown in a container, where it shows and closes.
 */
public class SplashAd extends BdAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String placementId, SplashInteractionListener listener) {
        ecpm = priceOf(placementId);
        this.listener = listener;
    }

    public void load() {
        post(() -> loaded = true, listener::onADLoaded, listener::onAdCacheSuccess);
    }

    public void show(ViewGroup container) {
        container.addView(view(container.getContext()));
        post(listener::onAdPresent, listener::onAdDismissed);
    }
}
