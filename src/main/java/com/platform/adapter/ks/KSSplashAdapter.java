/*
 * Loads and shows a KsAdSDK splash screen ad. doLoadAd requests an ad for the numeric placement id
 * with the mini window turned off, and stores it in the inherited ad field. doShowAd builds the
 * ad's view with an interaction listener, adds it to the render's container and reports it as
 * rendered. The show, bidding and ecpm calls read the stored ad, so they rely on a load having
 * succeeded. Both the natural end of the splash and a user skip are reported as a skip.
 */
package com.platform.adapter.ks;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

@Keep //添加这个注解是为了避免代码系统混淆
public class KSSplashAdapter extends KSBaseAdapter<KsSplashScreenAd> {


    public KSSplashAdapter(Context context, LocalAdParams params, CloudAdParams cloudAdParams) {
        super(context, params, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        // Long.parseLong throws on a placement id that is not numeric. needShowMiniWindow(false)
        // turns off the small window.
        KsScene scene = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId())).needShowMiniWindow(false).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                notifyAdLoadFail(translateError(i, s));
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                // A null ad is reported as a load failure with code -13001, the same code the
                // reward adapter uses.
                if (ksSplashScreenAd == null) {
                    notifyAdLoadFail(translateError(-13001, "没有广告"));
                    return;
                }
                ad = ksSplashScreenAd;
                notifyAdLoadSucceed();
            }
        });
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        // The listener is passed to getView, so every splash event for this view reaches the
        // notify methods.
        View view = ad.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onAdShowError(int i, String s) {
                notifyAdShowFail(translateError(i, s));
            }

            @Override
            public void onAdShowStart() {
                notifyAdShowSucceed();
            }

            @Override
            public void onAdShowEnd() {
                // The natural end is also reported through notifyAdSkip, so callers see the same
                // closing event whether or not the user skipped.
                notifyAdSkip();
            }

            @Override
            public void onSkippedAd() {
                notifyAdSkip();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });
        // The view is attached to the container from adRender before notifyAdRender passes it on.
        adRender.getAdContainer().addView(view);
        notifyAdRender(view);
        return true;
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfo, int ecpm) {
        ad.setBidEcpm(ecpm);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfo, int ecpm) {
        //winECPM 最高出价的ecpm loseReason 失败原因
        AdExposureFailedReason loseReason = new AdExposureFailedReason();
        // The loss report carries the ecpm passed in as the winning price.
        loseReason.winEcpm = ecpm;
        ad.reportAdExposureFailed(2, loseReason);
    }

    @Override
    public int getAdType() {
        return 128;
    }

    @Override
    public String getAdEcpm() {
        // Returns null until an ad is loaded. After that it returns the SDK's ecpm as text.
        return ad != null ? String.valueOf(ad.getECPM()) : null;
    }
}
