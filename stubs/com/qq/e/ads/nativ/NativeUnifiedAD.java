package com.qq.e.ads.nativ;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vendor.StandInAd;

/**
 * Stand-in for the Tencent GDT ad SDK (no registry serves it): loads native ads that the app renders, as many as asked.
 */
public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;
    private final String posId;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
        this.posId = posId;
    }

    public void loadData(int count) {
        final List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            ads.add(StandInAd.priced(new NativeUnifiedADData(), posId));
        }
        StandInAd.post(() -> listener.onADLoaded(ads));
    }
}
