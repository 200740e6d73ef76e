/*
 * Mutable holder of an ad's source, type, ECPM values, placement and request id, read by AdInfo;
 * fields are set and read through plain accessors with no validation.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

@Keep
public class AdInfoImpl {


    /**
     * Unset ints read as 0 and unset strings as null, which AdInfo passes on unchanged.
     */
    private int adSource;
    private int adType;
    /**
     * Both ECPM values are kept as strings and are never parsed here.
     */
    private String preEcpm;
    private String defaultEcpm;
    private String placementId;
    private NativeAdInfo nativeAdInfo;
    private String requestId;

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getDefaultEcpm() {
        return defaultEcpm;
    }

    public void setDefaultEcpm(String defaultEcpm) {
        this.defaultEcpm = defaultEcpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public void setPreEcpm(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
