/*
 * Loads one interstitial express ad through the ad SDK and shows it as an overlay on the adapter's
 * Activity. doLoadAd asks for exactly one ad sized from the local params and stores it once the
 * load callback fires. doShowAd needs that ad: it installs a listener and calls render, and the
 * listener then shows the ad, so show success, click, render failure and dismiss all reach the
 * base notifications from SDK callbacks rather than from the return value.
 */
package com.platform.adapter.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRenderImpl;

import java.util.List;

@Keep
public class TTInterstitialAdapter extends TTBaseAdAdapter {

    /**
     * Filled by the load callback; doShowAd uses it without re-checking, so loading has to finish
     * first.
     */
    private TTNativeExpressAd ad;

    public TTInterstitialAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    //<editor-fold desc="加载广告">
    //--------------------------------------------------------------------------------

    @Override
    public void doLoadAd() {
        // The count is always 1 here, whatever localAdParams says.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cloudAdParams.getAdPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        getTtAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override public void onError(int i, String s) {notifyAdLoadFail(translateError(i, s));}
            @Override public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad of the returned list is used.
                ad = list.get(0);
                notifyAdLoadSucceed();
            }
        });
    }

    //--------------------------------------------------------------------------------
    //</editor-fold>


    //<editor-fold desc="展示广告">
    //--------------------------------------------------------------------------------

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        // Each call installs a fresh listener on the same ad; render failures become show failures
        // through translateError.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            // The ad is shown once rendered. Show success comes from onAdShow.
            @Override public void onRenderSuccess(View view, float width, float height) {ad.showInteractionExpressAd((Activity)context);}
            @Override public void onAdShow(View view, int i) {notifyAdShowSucceed();}
            @Override public void onAdClicked(View view, int i) {notifyAdClick();}
            @Override public void onRenderFail(View view, String msg, int code) {notifyAdShowFail(translateError(code, msg));}

            @Override public void onAdDismiss() {notifyAdDismiss();}
        });
        // render() is asynchronous; its success shows the ad. context must be an Activity for the
        // cast.
        ad.render();
        // True only means rendering was requested; whether the ad really appears is reported
        // through the listener.
        return true;
    }

    //--------------------------------------------------------------------------------
    //</editor-fold>
    @Override public int getAdType() {return 4;}
}
