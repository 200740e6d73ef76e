package com.qq.e.ads.interstitial2;

import android.app.Activity;

import vendor.GdtAd;

/**
 * Stand-in for the Tencent GDT ad SDK (no registry serves it): an interstitial, half or full screen: it loads rendered; showing it shows and closes.
 */
public class UnifiedInterstitialAD extends GdtAd {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        ecpm = priceOf(posId);
        this.listener = listener;
    }

    public void loadAD() {
        post(listener::onADReceive, listener::onRenderSuccess);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        post(listener::onADOpened, listener::onADExposure, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }
}
