package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import vendor.StandInAd;

/**
 * Stand-in for the Pangle ad SDK (no registry serves it): a reward video: showing it plays to the end, rewards the slot's user and closes.
 */
public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMsg);

        void onRewardArrived(boolean verified, int type, Bundle extra);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        final Bundle extra = new Bundle();
        extra.putString("user_id", slot.userId);
        StandInAd.post(l::onAdShow, l::onVideoComplete, () -> l.onRewardVerify(true, 1, "", 0, ""),
                () -> l.onRewardArrived(true, 0, extra), l::onAdClose);
    }
}
