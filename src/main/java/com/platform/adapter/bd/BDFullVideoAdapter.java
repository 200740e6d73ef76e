/*
 * Adapts Baidu's FullScreenVideoAd. doLoadAd builds the ad for the cloud placement id with a
 * listener that maps show, click, close, skip, failure and load callbacks to base notifications,
 * then starts loading. Success is reported only from onAdLoaded. checkValid, doShowAd and the
 * bidding hooks all call the ad in the inherited field, so doLoadAd must run before any of them.
 */
package com.platform.adapter.bd;

import android.content.Context;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

/**
 * <pre>
 *  desc   : 百度全屏广告适配
 * </pre>
 */
@Keep
public class BDFullVideoAdapter extends BDBaseAdapter<FullScreenVideoAd> {

    public BDFullVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 64;
    }


    @Override
    public boolean checkValid() {
        // Validity is the SDK's own readiness; without a prior doLoadAd this throws because ad is
        // null.
        return ad.isReady();
    }

    @Override
    public void doLoadAd() {
        ad = new FullScreenVideoAd(context, cloudAdParams.getAdPlacementId(), new FullScreenVideoAd.FullScreenVideoAdListener() {

            @Override
            public void onAdShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onAdClick() {
                notifyAdClick();

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onAdClose(float v) {
                notifyAdDismiss();
            }

            @Override
            public void playCompletion() {

            }

            @Override
            public void onAdFailed(String error) {
                notifyAdLoadFail(translateError(error));
            }

            @Override
            public void onAdLoaded() {
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdSkip(float v) {
                notifyAdSkip();
            }
        });
        // The listener is supplied in the constructor, so it is in place before loading starts.
        ad.load();
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRenderImpl) {
        // The render object is unused, because the SDK presents the ad itself; true is returned
        // without checking readiness.
        ad.show();
        return true;
    }

    @Override
    public String getAdEcpm() {
        // The null check lets the base bidding path ask for a price before the ad exists.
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
