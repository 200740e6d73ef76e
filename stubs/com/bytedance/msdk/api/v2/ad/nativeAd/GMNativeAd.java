package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.Collections;
import java.util.List;

import vendor.StandInAd;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): a mediated native ad, rendered by the SDK (express) or by the app: it shows once its view is on screen and a listener is set, and
 * reports a click on each of its click views.
 */
public class GMNativeAd {
    private final TTBaseAd baseAd = new TTBaseAd();
    private final View expressView;
    private final int price;
    private GMNativeAdListener listener;
    private ViewGroup registered;

    GMNativeAd(Context context, boolean express, int price) {
        expressView = express ? StandInAd.view(context) : null;
        this.price = price;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(String.valueOf(price));
    }

    public boolean isExpressAd() {
        return expressView != null;
    }

    public TTBaseAd getTTBaseAd() {
        return baseAd;
    }

    public View getExpressView() {
        return expressView;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
        if (registered != null) {
            StandInAd.whenShown(registered, listener::onAdShow);
        }
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void render() {
        final GMNativeExpressAdListener l = (GMNativeExpressAdListener) listener;
        StandInAd.post(() -> l.onRenderSuccess(-1, -2));
        StandInAd.whenShown(expressView, l::onAdShow);
    }

    public String getSource() {
        return "穿山甲";
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescription() {
        return "广告";
    }

    public String getIconUrl() {
        return "";
    }

    public String getActionText() {
        return "";
    }

    /** 2: opens a page. */
    public int getInteractionType() {
        return 3;
    }

    /** 3: a large image. */
    public int getAdImageMode() {
        return 3;
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public void setVideoListener(GMVideoListener listener) {
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        registered = container;
        for (View view : clickViews) {
            view.setOnClickListener(clicked -> listener.onAdClick());
        }
    }
}
