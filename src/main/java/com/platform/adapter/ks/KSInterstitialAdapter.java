/*
 * Loads an interstitial ad through KsAdSDK, keeps the first result in the inherited ad field, and
 * shows it over the current Activity. The bidding, eCPM and show methods all use that field, so a
 * successful load must come first. Exposure, click, skip and dismissal events reach the platform
 * through the listener installed on each show, and the return value of doShowAd carries none of
 * them.
 */
package com.platform.adapter.ks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import java.util.List;

@Keep
public class KSInterstitialAdapter extends KSBaseAdapter<KsInterstitialAd> {

    public KSInterstitialAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfoImpl, int winEcpm) {
        // ad is dereferenced directly, so this holds only after onInterstitialAdLoad has stored an
        // ad.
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
        return 4;
    }

    @Override
    public String getAdEcpm() {
        // Returns null until an ad is loaded, which the base class turns into a win price of 0.
        return ad == null ? null : String.valueOf(ad.getECPM());
    }

    @Override
    public void doLoadAd() {
        // Unlike the draw and full-screen adapters, no adNum is set, so the configured ad count is
        // not passed here. The placement id must still parse as a long.
        KsScene scene = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId())).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                notifyAdLoadFail(translateError(errorCode, errorMsg));
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                // A null or empty list is reported as a failure with code -13001.
                if (adList == null || adList.isEmpty()) {
                    notifyAdLoadFail(translateError(-13001, "没有广告"));
                    return;
                }
                ad = adList.get(0);
                notifyAdLoadSucceed();
            }
        });
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRenderImpl) {
        ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onAdShow() {
                // Show success is reported when the SDK signals exposure.
                notifyAdShowSucceed();
            }

            @Override
            public void onAdClosed() {
                // Both this and onPageDismiss report dismissal.
                notifyAdDismiss();
            }

            @Override
            public void onPageDismiss() {
                notifyAdDismiss();
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onSkippedAd() {
                notifyAdSkip();
            }
        });
        // A default-built play config is passed, with no options set.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
        // context must be an Activity, or the cast throws ClassCastException.
        ad.showInterstitialAd((Activity) context, videoPlayConfig);
        return true;
    }

}
