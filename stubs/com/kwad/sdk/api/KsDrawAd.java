package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import vendor.StandInAd;

/**
 * Stand-in for the Kuaishou ad SDK (no registry serves it): a draw video: its view reports the show once it is on screen.
 */
public class KsDrawAd extends KsAd {
    private View view;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public View getDrawView(Context context) {
        if (view == null) {
            view = StandInAd.view(context);
        }
        return view;
    }

    public void setAdInteractionListener(final AdInteractionListener listener) {
        StandInAd.whenShown(view, listener::onAdShow);
    }
}
