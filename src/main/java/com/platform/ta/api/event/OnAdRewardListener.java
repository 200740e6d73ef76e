/*
 * No-op reward callback; override onAdReward to grant the reward.
 */
package com.platform.ta.api.event;

import com.platform.ta.api.AdInfo;

public class OnAdRewardListener {
    public void onAdReward(AdInfo adInfo) {
    }
}
