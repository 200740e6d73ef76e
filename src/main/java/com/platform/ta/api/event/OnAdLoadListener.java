/*
 * No-op load callbacks; subclasses override only the outcomes they handle.
 */
package com.platform.ta.api.event;

import com.platform.ta.api.AdInfo;

public class OnAdLoadListener {
    public void onAdLoadSuccess(AdInfo adInfo) {
    }

    public void onAdLoadFail(AdError adError) {
    }
}
