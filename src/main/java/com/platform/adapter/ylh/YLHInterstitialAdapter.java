/*
 * Wraps a UnifiedInterstitialAD shown with the plain load and show calls. doLoadAd creates the ad
 * for the Activity context and placement id, registers one listener for all later events, and
 * starts the load. doShowAd shows the ad on the same Activity. Load success is reported on render
 * success rather than on receive. A render failure counts as a load failure or a show failure,
 * depending on isLoad(). Validity, bidding and ecpm read the ad that doLoadAd created.
 */
package com.platform.adapter.ylh;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

@Keep //添加这个注解是为了避免代码系统混淆
public class YLHInterstitialAdapter extends YLHBaseAdapter<UnifiedInterstitialAD> {


    public YLHInterstitialAdapter(Context context, LocalAdParams params, CloudAdParams cloudAdParams) {
        super(context, params, cloudAdParams);
    }

    @Override
    public boolean checkValid() {
        // This reads the ad made in doLoadAd, so it needs a load to have been started.
        return ad.isValid();
    }

    @Override
    public void doLoadAd() {
        // The cast to Activity matches requireActivityContext returning true.
        ad = new UnifiedInterstitialAD((Activity) context, cloudAdParams.getAdPlacementId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                notifyAdLoadFail(translateError(adError));
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                notifyAdShowSucceed();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                notifyAdDismiss();
            }

            @Override
            public void onRenderSuccess() {
                // Load success waits for rendering. onADReceive does nothing.
                notifyAdLoadSucceed();
            }

            @Override
            public void onRenderFail() {
                // The same -13002 error is reported as a load failure before loading has
                // succeeded, and as a show failure after.
                if (!isLoad()) {
                    notifyAdLoadFail(new com.platform.ta.api.event.AdError(-13002, "渲染失败"));
                } else {
                    notifyAdShowFail(new com.platform.ta.api.event.AdError(-13002, "渲染失败"));
                }
            }
        });
        // The listener is already attached through the constructor, so no event from this load is
        // missed.
        ad.loadAD();
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        ad.show((Activity) context);
        return true;
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfo, int ecpm) {
        // The ecpm comes from the base class, which parses getAdEcpm and truncates it, or uses 0
        // if parsing fails.
        ad.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfo, int ecpm, int reason, String winBidder) {
        // The base class always calls this with ecpm 0, reason 1 and winner "0".
        ad.sendLossNotification(ecpm, reason, winBidder);
    }

    @Override
    public int getAdType() {
        return 4;
    }

    @Override
    public boolean requireActivityContext() {
        return true;
    }

    @Override
    public String getAdEcpm() {
        // A positive ecpm is returned as a number, for example 150 gives "150". Otherwise the ecpm
        // level string is returned, and the base parse may turn it into 0. Returns null before
        // load.
        return ad != null ? (ad.getECPM() > 0 ? String.valueOf(ad.getECPM()) : ad.getECPMLevel()) : null;
    }
}
