package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.g_2;
import vendor.StandInAd;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): loads mediated native ads, as many as asked.
 */
public class GMUnifiedNativeAd {
    private final Context context;
    /** The loader behind it, which keeps the networks' ads it loaded. */
    private final g_2 b = new g_2();
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Express or rendered by the app as the style asks: 1 express, 2 app-rendered. */
    public void loadAd(GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        final List<GMNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            GMNativeAd ad = new GMNativeAd(context, slot.styleType == 1, StandInAd.priceOf(adUnitId));
            b.ads.add(ad.getTTBaseAd());
            ads.add(ad);
        }
        StandInAd.post(() -> callback.onAdLoaded(ads));
    }
}
