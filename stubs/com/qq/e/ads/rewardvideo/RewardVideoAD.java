package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import vendor.GdtAd;

/**
 * Stand-in for the Tencent GDT ad SDK (no registry serves it): a reward video: showing it plays to the end, rewards and closes.
 */
public class RewardVideoAD extends GdtAd {
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        ecpm = priceOf(posId);
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        post(listener::onADLoad, listener::onVideoCached);
    }

    public void showAD(Activity activity) {
        final Map<String, Object> reward = new HashMap<>();
        if (options != null) {
            reward.put("transId", options.userId + ":" + options.customData);
        }
        post(listener::onADShow, listener::onADExpose, listener::onVideoComplete, () -> listener.onReward(reward), listener::onADClose);
    }
}
