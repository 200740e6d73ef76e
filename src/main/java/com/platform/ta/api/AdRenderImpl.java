/*
 * Pairs an AdRender with the AdInfoImpl it draws; container and native-render access pass straight
 * through to the AdRender.
 */
package com.platform.ta.api;

import android.widget.FrameLayout;

import androidx.annotation.Keep;

/**
 * <pre>
 *     desc   : 广告渲染信息，包含渲染器和广告信息
 * </pre>
 */
@Keep
public class AdRenderImpl {

    private AdInfoImpl adInfoImpl;

    private AdRender adRender;

    public AdRenderImpl(AdRender adRender, AdInfoImpl adInfoImpl) {
        this.adRender = adRender;
        this.adInfoImpl = adInfoImpl;
    }

    public FrameLayout getAdContainer() {
        return adRender.getAdContainer();
    }

    public AdInfoImpl getAdInfo() {
        return adInfoImpl;
    }

    public NativeAdRender getNativeAdRender() {
        return adRender.getNativeAdRender();
    }

    /**
     * AdMore calls this to move rendering into a show proxy's container before showing.
     */
    public void setAdContainer(FrameLayout adContainer) {
        adRender.setAdContainer(adContainer);
    }
}
