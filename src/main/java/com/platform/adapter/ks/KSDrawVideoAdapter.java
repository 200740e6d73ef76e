/*
 * Loads one draw video ad through KsAdSDK and shows it by placing the SDK-built view into the
 * container that the renderer supplies. doLoadAd stores the first returned ad in the inherited ad
 * field. The bidding, eCPM and show methods all read that field, so they rely on a load having
 * succeeded first. doShowAd builds the view once and reuses it, and clicks and exposure reach the
 * platform through the interaction listener.
 */
package com.platform.adapter.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import java.util.List;
import java.util.Locale;

@Keep
public class KSDrawVideoAdapter extends KSBaseAdapter<KsDrawAd> {

    /**
     * Set on the first show and reused after that. If getDrawView returns null it stays null, so
     * the next show tries again.
     */
    private View expressView;

    public KSDrawVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * Uses ad with no null check, so bidding results must arrive only after a successful load.
     */
    @Override
    public void biddingSucceed(AdInfoImpl adInfoImpl, int winEcpm) {
        ad.setBidEcpm(winEcpm);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfoImpl, int winEcpm) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        // This is the price from extras that the base class has already truncated to an int, or 0
        // if none was given.
        adExposureFailedReason.winEcpm = winEcpm;
        ad.reportAdExposureFailed(2, adExposureFailedReason);
    }

    @Override
    public int getAdType() {
        return 256;
    }

    @Override
    public String getAdEcpm() {
        // Returns null before a load, and the base class turns that into a win price of 0.
        return ad == null ? null : String.valueOf(ad.getECPM());
    }

    @Override
    public void doLoadAd() {
        // The placement id must parse as a long, or parseLong throws before any request is made.
        // adNum asks for the configured count, but only the first ad is kept.
        KsScene scene = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId())).adNum(localAdParams.getAdCount()).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                // A null or empty result is reported as a load failure with code -13001, not as a
                // success with no ad.
                if (adList == null || adList.isEmpty()) {
                    notifyAdLoadFail(translateError(-13001, "没有广告"));
                    return;
                }
                ad = adList.get(0);
                notifyAdLoadSucceed();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                notifyAdLoadFail(translateError(errorCode, errorMsg));
            }
        });
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRenderImpl) {
        FrameLayout nativeAdContainer = adRenderImpl.getAdContainer();
        // The listener is attached only when the view is first built, so showing the ad again does
        // not add another listener.
        if (expressView == null) {
            expressView = ad.getDrawView(context);
            if (expressView == null) {
                notifyAdShowFail(translateError(-12001, String.format(Locale.getDefault(), "广告源: %d未返回expressView", getAdSource())));
                return false;
            }
            ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    notifyAdClick();
                }

                @Override
                public void onAdShow() {
                    // Show success is reported from this exposure callback, not from the true that
                    // doShowAd returns.
                    notifyAdShowSucceed();
                }

                @Override
                public void onVideoPlayStart() {
                }

                @Override
                public void onVideoPlayPause() {
                }

                @Override
                public void onVideoPlayResume() {
                }

                @Override
                public void onVideoPlayEnd() {
                }

                @Override
                public void onVideoPlayError() {
                }
            });
        } else if (expressView.getParent() == nativeAdContainer) {
            // The view is already in this container, so the layout is left alone and false is
            // returned.
            return false;
        } else if (expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        // A view can have only one parent, so it was detached from any other ViewGroup above.
        // Clearing the container makes the ad its only child.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(expressView, BaseAdapter.createLayoutParams());
        return true;
    }

}
