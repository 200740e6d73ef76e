package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

import vendor.StandInAd;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): a banner view: it is ready at once and reports its show once on screen.
 */
public class AdView extends FrameLayout {
    public AdView(Context context, String placementId) {
        super(context);
        addView(StandInAd.view(context));
    }

    public void setListener(final AdViewListener listener) {
        StandInAd.post(() -> listener.onAdReady(this));
        StandInAd.whenShown(this, () -> listener.onAdShow(new JSONObject()));
    }
}
