package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import vendor.StandInAd;

/**
 * Stand-in for the Kuaishou ad SDK (no registry serves it): a splash: its view starts and ends the show once it is on screen.
 */
public class KsSplashScreenAd extends KsAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = StandInAd.view(context);
        StandInAd.whenShown(view, listener::onAdShowStart, listener::onAdShowEnd);
        return view;
    }
}
