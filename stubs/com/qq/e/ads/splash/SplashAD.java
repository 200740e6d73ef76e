package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import vendor.GdtAd;

/**
 * Stand-in for the Tencent GDT ad SDK (no registry serves it): a splash: fetched first, then shown in a container, where it shows and closes.
 */
public class SplashAD extends GdtAd {
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        ecpm = priceOf(posId);
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        post(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000));
    }

    public void showAd(ViewGroup container) {
        container.addView(view(container.getContext()));
        post(listener::onADPresent, listener::onADExposure, listener::onADDismissed);
    }
}
