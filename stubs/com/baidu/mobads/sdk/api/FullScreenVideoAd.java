package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): a full-screen video: showing it plays to the end and closes.
 */
public class FullScreenVideoAd extends BdAd {
    private final FullScreenVideoAdListener listener;

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdClose(float playScale);

        void playCompletion();

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);
    }

    public FullScreenVideoAd(Context context, String placementId, FullScreenVideoAdListener listener) {
        ecpm = priceOf(placementId);
        this.listener = listener;
    }

    public void load() {
        post(() -> loaded = true, listener::onAdLoaded, listener::onVideoDownloadSuccess);
    }

    public void show() {
        post(listener::onAdShow, listener::playCompletion, () -> listener.onAdClose(1f));
    }
}
