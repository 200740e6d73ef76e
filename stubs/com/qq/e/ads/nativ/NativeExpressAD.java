/*
 * Builds at least one priced express ad view per load and reports them only through onADLoaded,
 * posted to the main thread.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import vendor.StandInAd;

/**
 * Stand-in for the Tencent GDT ad SDK (no registry serves it): loads express ads, as many as asked.
 */
public class NativeExpressAD {
    private final Context context;
    private final NativeExpressADListener listener;
    private final String posId;

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
        this.posId = posId;
    }

    public void loadAD(int count) {
        final List<NativeExpressADView> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            ads.add(new NativeExpressADView(context, listener, StandInAd.priceOf(posId)));
        }
        StandInAd.post(() -> listener.onADLoaded(ads));
    }
}
