/*
 * Load here always succeeds, and show always reports a verified reward and a full play, never a
 * failure or skip, unlike the real SDK.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): a reward video: showing it plays to the end, rewards and closes.
 */
public class RewardVideoAd extends BdAd {
    private final RewardVideoAdListener listener;
    public String userId;
    public String extraInfo;

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onRewardVerify(boolean verified);

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);
    }

    public RewardVideoAd(Context context, String placementId, RewardVideoAdListener listener) {
        ecpm = priceOf(placementId);
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void load() {
        post(() -> loaded = true, listener::onAdLoaded, listener::onVideoDownloadSuccess);
    }

    public void show() {
        post(listener::onAdShow, listener::playCompletion, () -> listener.onRewardVerify(true), () -> listener.onAdClose(1f));
    }
}
