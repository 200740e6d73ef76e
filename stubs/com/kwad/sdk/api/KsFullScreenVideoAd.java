package com.kwad.sdk.api;

import android.app.Activity;

import vendor.StandInAd;

/**
 * Stand-in for the Kuaishou ad SDK (no registry serves it): a full-screen video: showing it plays to the end and closes.
 */
public class KsFullScreenVideoAd extends KsAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final FullScreenVideoAdInteractionListener l = listener;
        StandInAd.post(l::onVideoPlayStart, l::onVideoPlayEnd, l::onPageDismiss);
    }
}
