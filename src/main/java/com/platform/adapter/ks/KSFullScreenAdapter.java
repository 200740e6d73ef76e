/*
 * Loads a full-screen video ad through KsAdSDK, keeps the first result in the inherited ad field,
 * and plays it in its own screen. Bidding, eCPM and show all read that field, so they need a
 * successful load first. Playback start, click, skip and page dismissal are reported to the
 * platform through the listener set at show time.
 */
package com.platform.adapter.ks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import java.util.List;

@Keep
public class KSFullScreenAdapter extends KSBaseAdapter<KsFullScreenVideoAd> {

    public KSFullScreenAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfoImpl, int winEcpm) {
        // Uses ad with no null check, so it relies on setBiddingResult coming after a load
        // succeeded.
        ad.setBidEcpm(winEcpm);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfoImpl, int winEcpm) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = winEcpm;
        ad.reportAdExposureFailed(2, adExposureFailedReason);
    }

    @Override
    public int getAdType() {
        return 64;
    }

    @Override
    public String getAdEcpm() {
        // Returns null before a load, and the base class turns that into a win price of 0.
        return ad == null ? null : String.valueOf(ad.getECPM());
    }

    @Override
    public void doLoadAd() {
        // The placement id must be a decimal long, or parseLong throws. Several ads may be
        // requested, but only the first is used.
        KsScene scene = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId())).adNum(localAdParams.getAdCount()).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                notifyAdLoadFail(translateError(errorCode, errorMsg));
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                // An empty or null list becomes a load failure with code -13001.
                if (adList == null || adList.isEmpty()) {
                    notifyAdLoadFail(translateError(-13001, "没有广告"));
                    return;
                }
                ad = adList.get(0);
                notifyAdLoadSucceed();
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }
        });
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRenderImpl) {
        // A new listener is set on every show and replaces the one from any earlier call.
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onPageDismiss() {
                notifyAdDismiss();
            }

            @Override
            public void onSkippedVideo() {
                notifyAdSkip();
            }

            @Override
            public void onVideoPlayStart() {
                // Show success is tied to the start of playback rather than to the show request.
                notifyAdShowSucceed();
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
            }
        });
        // context must be an Activity, or this cast throws. No play config is passed.
        ad.showFullScreenVideoAd((Activity) context, null);
        // true means only that playback was requested, and the real outcome arrives through the
        // listener.
        return true;
    }

}
