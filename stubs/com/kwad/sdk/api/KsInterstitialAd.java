package com.kwad.sdk.api;

import android.app.Activity;

import vendor.StandInAd;

/**
 * Stand-in for the Kuaishou ad SDK (no registry serves it): an interstitial: showing it shows and closes.
 */
public class KsInterstitialAd extends KsAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        final AdInteractionListener l = listener;
        StandInAd.post(l::onAdShow, l::onAdClosed);
    }
}
