/*
 * Loads a draw-feed express ad through the ad SDK and shows its view inside the renderer's
 * container. doLoadAd uses the cloud placement id and the local count and size, stores only the
 * first returned ad, and reports load success or failure. The first doShowAd after a load takes
 * the ad's view, sets a listener for click, show, render failure and dismiss, adds the view with
 * the shared layout params and calls render. Later calls keep the cached view and just move it to
 * the new container.
 */
package com.platform.adapter.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRenderImpl;

import java.util.List;
import java.util.Locale;

@Keep
public class TTDrawVideoAdapter extends TTBaseAdAdapter {

    /**
     * Written by the load callback; doShowAd dereferences it, so it must run after a successful
     * load.
     */
    private TTNativeExpressAd ad;
    /**
     * Non-null after the first successful show, which switches doShowAd to the move-only path.
     */
    private View expressView;

    public TTDrawVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    //<editor-fold desc="加载广告">
    //--------------------------------------------------------------------------------

    @Override
    public void doLoadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cloudAdParams.getAdPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(localAdParams.getAdCount())
                .setExpressViewAcceptedSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        getTtAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                notifyAdLoadFail(translateError(i, s));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Any ads after index 0 are dropped.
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
        FrameLayout frameLayout = adRender.getAdContainer();
        if (expressView != null) {
            // The view is already inside this container, so nothing is done and false is returned.
            if (expressView.getParent() == frameLayout) {
                return false;
            }
            // Removing the view from its previous parent avoids the IllegalStateException addView
            // throws for a child that already has one.
            if (expressView.getParent() instanceof ViewGroup) {
                ((ViewGroup)expressView.getParent()).removeView(expressView);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(expressView, BaseAdapter.createLayoutParams());
            return true;
        }

        expressView = ad.getExpressAdView();
        if (expressView == null) {
            // With no view from the SDK, a show failure is sent with this local code and a message
            // containing the ad source; the field stays null so a retry fetches again.
            int errCode = -12001;
            String errMsg = String.format(Locale.getDefault(), "广告源: %d未返回expressView", getAdSource());
            notifyAdShowFail(translateError(errCode, errMsg));
            return false;
        }

        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override public void onAdClicked(View view, int i) {notifyAdClick();}
            @Override public void onAdShow(View view, int i) { notifyAdShowSucceed();}
            // Render success is not forwarded here; show success is reported only through
            // onAdShow.
            @Override public void onRenderSuccess(View view, float width, float height) {}
            @Override public void onRenderFail(View view, String msg, int code) {notifyAdShowFail(translateError(code, msg));}

            @Override public void onAdDismiss() {notifyAdDismiss();}
        });

        frameLayout.removeAllViews();
        frameLayout.addView(expressView, BaseAdapter.createLayoutParams());
        // True means the view was attached and rendering requested; failures arrive later through
        // onRenderFail.
        ad.render();
        return true;
    }

    //--------------------------------------------------------------------------------
    //</editor-fold>


    @Override public int getAdType() {return 256;}
}
