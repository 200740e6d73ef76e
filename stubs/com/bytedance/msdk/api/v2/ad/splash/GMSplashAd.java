package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.base.TTBaseAd;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.j_2;
import vendor.StandInAd;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): a mediated splash: shown in a container, where it shows and closes.
 */
public class GMSplashAd {
    /** The loader behind it, which keeps the networks' ads it loaded. */
    private final j_2 b = new j_2();
    /** The price of its unit's ads. */
    private final int price;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        price = StandInAd.priceOf(adUnitId);
    }

    public void loadAd(GMAdSlotSplash slot, final GMSplashAdLoadCallback callback) {
        b.ads.add(new TTBaseAd());
        StandInAd.post(callback::onSplashAdLoadSuccess);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(String.valueOf(price));
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        container.addView(StandInAd.view(container.getContext()));
        final GMSplashAdListener l = listener;
        StandInAd.post(l::onAdShow, l::onAdDismiss);
    }
}
