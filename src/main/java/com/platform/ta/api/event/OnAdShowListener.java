/*
 * Show lifecycle callbacks with empty bodies, so a subclass overrides only the events it needs.
 */
package com.platform.ta.api.event;

import com.platform.ta.api.AdInfo;

public class OnAdShowListener {
    public void onAdShowSucceed(AdInfo adInfo) {
    }

    public void onAdShowFail(AdInfo adInfo, AdError adError) {
    }

    public void onAdClick(AdInfo adInfo) {
    }

    public void onAdDismiss(AdInfo adInfo) {
    }

    public void onAdSkip(AdInfo adInfo) {
    }
}
