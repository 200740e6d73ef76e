/*
 * Adapts Baidu's ExpressInterstitialAd. doLoadAd creates the ad, attaches a listener and then
 * calls load. The listener reports load success from onADLoaded and load failure from both onNoAd
 * and onAdFailed. It reports show success or failure from the exposure callbacks, and it also
 * forwards click and close. Showing needs the constructor's Context to be an Activity, and every
 * method except getAdEcpm assumes doLoadAd has set ad.
 */
package com.platform.adapter.bd;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

/**
 * <pre>
 *  desc   : 百度插页广告适配
 * </pre>
 */
@Keep
public class BDInterstitialAdapter extends BDBaseAdapter<ExpressInterstitialAd> {

    public BDInterstitialAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 4;
    }

    @Override
    public boolean checkValid() {
        return ad.isReady();
    }

    @Override
    public void doLoadAd() {
        ad = new ExpressInterstitialAd(context, cloudAdParams.getAdPlacementId());
        ad.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onNoAd(int errorCode, String message) {
                // onNoAd and onAdFailed both end as a load failure carrying the SDK's own code and
                // message through translateError.
                notifyAdLoadFail(translateError(errorCode, message));
            }

            @Override
            public void onAdClose() {
                notifyAdDismiss();
            }

            @Override
            public void onAdClick() {
                notifyAdClick();
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdFailed(int i, String s) {
                notifyAdLoadFail(translateError(i, s));
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onADLoaded() {
                notifyAdLoadSucceed();
            }

            @Override
            public void onADExposureFailed() {
                // Exposure failure comes with no SDK code, so -1 and a fixed message are passed
                // instead.
                notifyAdShowFail(translateError(-1, "百度插屏展示失败"));
            }

            @Override
            public void onADExposed() {
                notifyAdShowSucceed();
            }
        });
        ad.load();
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRenderImpl) {
        // The cast throws ClassCastException if the adapter was built with a non-Activity Context,
        // such as the application context.
        ad.show((Activity) context);
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Returns null before loading so the base bidding path can call it at any time.
        return ad != null ? ad.getECPMLevel() : null;
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfoImpl, String ecpm) {
        ad.biddingSuccess(ecpm);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfoImpl, String lowerCode) {
        ad.biddingFail(lowerCode);
    }
}
