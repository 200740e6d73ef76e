package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import vendor.StandInAd;

/**
 * Stand-in for the Kuaishou ad SDK (no registry serves it): a feed ad rendered by the SDK: its view reports the show once it is on screen.
 */
public class KsFeedAd extends KsAd {
    private View view;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = StandInAd.view(context);
        }
        return view;
    }

    public void setAdInteractionListener(final AdInteractionListener listener) {
        StandInAd.whenShown(view, listener::onAdShow);
    }
}
