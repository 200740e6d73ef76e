package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): a native ad that the app renders: its texts, an exposure once its container is on screen, and a click on
 * each of its click views.
 */
public class NativeResponse extends BdAd {
    public enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    public interface AdInteractionListener {
        void onAdUnionClick();

        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();
    }

    public boolean isAdAvailable(Context context) {
        return true;
    }

    public String getAdLogoUrl() {
        return "";
    }

    public String getBaiduLogoUrl() {
        return "";
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "广告";
    }

    public String getIconUrl() {
        return "";
    }

    /** 1: opens a page. */
    public int getAdActionType() {
        return 1;
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(clicked -> listener.onAdClick());
        }
        whenShown(container, listener::onADExposed);
    }
}
