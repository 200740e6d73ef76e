/*
 * Loads a full-screen video ad through the ad SDK and shows it in the SDK's own screen on the
 * adapter's Activity. doLoadAd asks for the cloud placement with its orientation and reports
 * success as soon as the ad object arrives, keeping it in the ad field. doShowAd must follow a
 * successful load; it forwards bar clicks, show, skip and close to the base notifications.
 * getAdType returns 512 when the cloud ad type is the string "9" and 64 otherwise, including when
 * it is null.
 */
package com.platform.adapter.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRenderImpl;

@Keep
public class TTFullVideoAdapter extends TTBaseAdAdapter {

    private TTFullScreenVideoAd ad;

    public TTFullVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    //<editor-fold desc="加载广告">
    //--------------------------------------------------------------------------------

    @Override
    public void doLoadAd() {
        // The accepted express size is fixed at 500 by 500 rather than taken from localAdParams,
        // and no ad count is set.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cloudAdParams.getAdPlacementId())
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(cloudAdParams.getOrientation())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        getTtAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                notifyAdLoadFail(translateError(i, s));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Load success is reported here at once; both cached callbacks below are empty, so
                // caching is not waited for.
                ad = ttFullScreenVideoAd;
                notifyAdLoadSucceed();
            }

            @Override
            public void onFullScreenVideoCached() {}
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {}
        });
    }

    //--------------------------------------------------------------------------------
    //</editor-fold>


    //<editor-fold desc="展示广告">
    //--------------------------------------------------------------------------------

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        // adRender is not used, because the SDK shows the video itself.
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override public void onAdVideoBarClick() {notifyAdClick();}
            @Override public void onAdShow() {notifyAdShowSucceed();}
            @Override public void onVideoComplete() {}

            @Override public void onSkippedVideo() {notifyAdSkip();}
            @Override public void onAdClose() {notifyAdDismiss();}

        });
        // The cast throws ClassCastException unless the adapter was built with an Activity
        // context.
        ad.showFullScreenVideoAd((Activity) context);
        return true;
    }

    //--------------------------------------------------------------------------------
    //</editor-fold>


    @Override public int getAdType() {return TextUtils.equals(cloudAdParams.getCloudAdType(), "9") ? 512 : 64;}
}
