package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import vendor.StandInAd;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): a content feed view: it shows one plain item and reports it seen once on screen.
 */
public class CpuAdView extends FrameLayout {
    private final CpuAdViewInternalStatusListener listener;

    public interface CpuAdViewInternalStatusListener {
        void onContentImpression(String impressionContentNums);
    }

    public CpuAdView(Context context, String posId, int channel, CPUWebAdRequestParam param, CpuAdViewInternalStatusListener listener) {
        super(context);
        this.listener = listener;
    }

    public void requestData() {
        addView(StandInAd.view(getContext()));
        StandInAd.whenShown(this, () -> listener.onContentImpression("1"));
    }
}
