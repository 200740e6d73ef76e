package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): an interstitial: showing it shows and closes.
 */
public class ExpressInterstitialAd extends BdAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String placementId) {
        ecpm = priceOf(placementId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> loaded = true, listener::onADLoaded);
    }

    public void show(Activity activity) {
        post(listener::onADExposed, listener::onAdClose);
    }
}
