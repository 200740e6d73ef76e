package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

import vendor.GdtAd;

/**
 * Stand-in for the Tencent GDT ad SDK (no registry serves it): a native ad that the app renders: its texts, an exposure once its container is on screen, and a
 * click on each of its click views.
 */
public class NativeUnifiedADData extends GdtAd {
    private NativeADEventListener listener;

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "广告";
    }

    public String getIconUrl() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    /** 1: a single image. */
    public int getAdPatternType() {
        return 1;
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public String getImgUrl() {
        return "";
    }

    public void bindCTAViews(List<View> views) {
    }

    public void bindImageViews(List<ImageView> views, int defaultImage) {
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> ctaViews) {
        for (View view : clickViews) {
            view.setOnClickListener(clicked -> listener.onADClicked());
        }
        whenShown(container, () -> listener.onADExposed());
    }
}
