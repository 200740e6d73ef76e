/*
 * Public read-only view of one ad's data: every getter forwards to the wrapped AdInfoImpl, so
 * setAdInfoImpl must run first, or any getter throws NullPointerException.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

/**
 * <pre>
 *     desc   : 对外暴露的广告信息，数据取自AdInfoImpl
 * </pre>
 */
@Keep
public class AdInfo {

    /**
     * 广告实际信息
     */
    private AdInfoImpl adInfoImpl;

    public AdInfoImpl getAdInfoImpl() {
        return adInfoImpl;
    }

    /**
     * Only the reference is kept, so later changes made through the impl's setters show up in
     * these getters.
     */
    public void setAdInfoImpl(AdInfoImpl adInfoImpl) {
        this.adInfoImpl = adInfoImpl;
    }

    /**
     * 返回广告来源
     */
    public int getAdSource() {
        return adInfoImpl.getAdSource();
    }

    /**
     * 获取广告实际位置id
     */
    public String getPlacementId() {
        return adInfoImpl.getPlacementId();
    }

    /**
     * 当前的ecpm
     */
    public String getPreEcpm() {
        return adInfoImpl.getPreEcpm();
    }

    /**
     * 当前的默认ecpm
     */
    public String getDefaultEcpm() {
        return adInfoImpl.getDefaultEcpm();
    }

    /**
     * 获取广告类型
     */
    public int getAdType() {
        return adInfoImpl.getAdType();
    }

    /**
     * 获取当前广告的请求ID
     */
    public String getRequestId() {
        return adInfoImpl.getRequestId();
    }
}
