package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import vendor.StandInAd;

/**
 * Stand-in for the Pangle ad SDK (no registry serves it): a full-screen video: showing it plays to the end and closes.
 */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        StandInAd.post(l::onAdShow, l::onVideoComplete, l::onAdClose);
    }
}
