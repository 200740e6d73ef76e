package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import vendor.StandInAd;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): a content feed view: it shows one plain item and reports it seen once on screen; a blank position id
 * gets no feed.
 */
public class CpuAdView extends FrameLayout {
    private final CpuAdViewInternalStatusListener listener;
    private final String posId;

    public interface CpuAdViewInternalStatusListener {
        void onContentImpression(String impressionContentNums);
    }

    public CpuAdView(Context context, String posId, int channel, CPUWebAdRequestParam param, CpuAdViewInternalStatusListener listener) {
        super(context);
        this.listener = listener;
        this.posId = posId;
    }

    public void requestData() {
        if (posId == null || posId.isEmpty()) {
            return;
        }
        addView(StandInAd.view(getContext()));
        StandInAd.whenShown(this, () -> listener.onContentImpression("1"));
    }
}
