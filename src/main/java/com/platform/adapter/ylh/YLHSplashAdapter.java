/*
 * Adapts the com.qq.e SDK's SplashAD to the YLHBaseAdapter contract. doLoadAd builds the ad for
 * the cloud placement id and only fetches it, while its listener turns SDK events into the base
 * class's notify calls for load, load failure, exposure, click and dismiss. doShowAd later records
 * the bidding result, shows the fetched ad in the render container and reports the render. Bidding
 * notices, checkValid and getAdEcpm all work on the same ad field that doLoadAd assigns; only
 * getAdEcpm checks it for null.
 */
package com.platform.adapter.ylh;

import android.content.Context;

import androidx.annotation.Keep;

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

@Keep
public class YLHSplashAdapter extends YLHBaseAdapter<SplashAD> {
    public YLHSplashAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 128;
    }

    @Override
    public void biddingFail(AdInfoImpl adInfo , int win, int reason , String s) {
        // Passes win, reason and s to the SDK unchanged; adInfo is not used.
        ad.sendLossNotification(win, reason, s);
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfo , int i) {
        // Passes i to the SDK unchanged; adInfo is not used.
        ad.sendWinNotification(i);
    }

    @Override
    public boolean checkValid() {
        return ad.isValid();
    }

    /**
     * The new SplashAD is stored in ad before fetchAdOnly runs, so listener callbacks and later
     * calls to doShowAd or checkValid use this instance; fetchAdOnly loads without showing and
     * leaves display to doShowAd.
     */
    @Override
    public void doLoadAd() {
        (ad = new SplashAD(context, cloudAdParams.getAdPlacementId(), new SplashADListener() {
            /**
             * 广告条目被点击时调用
             */
            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            /**
             * 广告展示结束时调用
             */
            @Override
            public void onADDismissed() {
                notifyAdDismiss();
            }

            /**
             * 广告曝光时调用
             */
            @Override
            public void onADExposure() {
                // Show success is taken from exposure, not from onADPresent, which does nothing
                // here, like onADTick.
                notifyAdShowSucceed();
            }

            /**
             * 广告加载成功时调用
             *
             * @param expireTimestamp 广告的过期时间戳
             */
            @Override
            public void onADLoaded(long expireTimestamp) {
                // expireTimestamp is dropped; whether the ad is still usable is asked later
                // through checkValid.
                notifyAdLoadSucceed();
            }

            /**
             * 广告已经进入应用内部广告位时调用
             */
            @Override
            public void onADPresent() {
            }

            /**
             * 广告倒计时回调
             *
             * @param millisUntilFinished 广告剩余展示时间
             */
            @Override
            public void onADTick(long millisUntilFinished) {
            }

            /**
             * 广告加载失败时调用
             *
             * @param adError 表示广告加载失败的具体原因
             */
            @Override
            public void onNoAD(AdError adError) {
                // The SDK error goes through the base class's translateError before the load
                // failure is reported.
                notifyAdLoadFail(translateError(adError));
            }
        })).fetchAdOnly();
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        setBiddingResult(adRender.getAdInfo(), 0, null);

        ad.showAd(adRender.getAdContainer());
        // Render is reported as soon as showAd returns, and the method returns true whatever
        // happens next; show success only arrives later through onADExposure.
        notifyAdRender(adRender.getAdContainer());

        return true;
    }

    @Override
    public String getAdEcpm() {
        if (ad == null) {
            return null;
        }

        int ecpm = ad.getECPM();
        // A positive price is returned as text, so 350 gives "350"; zero or a negative value falls
        // back to the SDK's eCPM level string.
        if (ecpm > 0) {
            return String.valueOf(ad.getECPM());
        }
        // 返回优量汇Ecpm等级
        return ad.getECPMLevel();
    }
}
