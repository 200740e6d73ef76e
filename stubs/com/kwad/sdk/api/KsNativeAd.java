/*
 * Answers a native ad's text and image queries with fixed values and fires its click and show
 * callbacks from the views the app registers.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import vendor.StandInAd;

/**
 * Stand-in for the Kuaishou ad SDK (no registry serves it): a native ad that the app renders: its texts, a show once its container is on screen, and a click
 * on each of its click views.
 */
public class KsNativeAd extends KsAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(android.content.DialogInterface.OnClickListener listener);
    }

    public interface VideoPlayListener {
        void onVideoPlayError(int what, int extra);

        void onVideoPlayStart();

        void onVideoPlayComplete();
    }

    public String getAdSource() {
        return "快手";
    }

    public String getAdSourceLogoUrl(int type) {
        return "";
    }

    public int getInteractionType() {
        return 2;
    }

    public String getAppName() {
        return "";
    }

    public String getProductName() {
        return "广告";
    }

    public String getAdDescription() {
        return "广告";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getActionDescription() {
        return "";
    }

    /** 2: a single image. */
    public int getMaterialType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    /**
     * The listener is dropped, so no video callbacks ever arrive.
     */
    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public View getVideoView(Context context, Object config) {
        return StandInAd.view(context);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        StandInAd.whenShown(container, () -> listener.onAdShow(this));
    }
}
