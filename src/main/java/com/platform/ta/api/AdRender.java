package com.platform.ta.api;

import android.widget.FrameLayout;

/**
 * Where the app shows an ad: the container, and for self-rendered native ads the renderer.
 */
public class AdRender {
    private FrameLayout adContainer;
    private NativeAdRender nativeAdRender;

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    public NativeAdRender getNativeAdRender() {
        return nativeAdRender;
    }

    public void setNativeAdRender(NativeAdRender nativeAdRender) {
        this.nativeAdRender = nativeAdRender;
    }
}
