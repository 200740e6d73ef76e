/*
 * Loads a banner express ad through the ad SDK and places its view in the container supplied by
 * the renderer. doLoadAd builds the slot from the cloud placement id and the local ad count and
 * size, keeps the first returned ad, and reports load success or failure. doShowAd needs a
 * completed load: its first call fetches the ad's view, installs a listener that forwards click,
 * show, render and dismiss events, adds the view and starts rendering. Later calls reuse the
 * cached view and only move it between containers.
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
public class TTBannerAdapter extends TTBaseAdAdapter {

    /**
     * Set by the load callback and read by doShowAd, so a show has to follow a successful load.
     */
    private TTNativeExpressAd ad;
    /**
     * Cached from the first successful show; once set, later shows move this same view instead of
     * asking the ad for a new one.
     */
    private View expressView;

    public TTBannerAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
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
        getTtAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override public void onError(int i, String s) {notifyAdLoadFail(translateError(i, s));}
            @Override public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only index 0 is kept, even when the slot asked for several ads.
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
            // Already showing in this container: returns false and changes nothing.
            if (expressView.getParent() == frameLayout) {
                return false;
            }
            // A View can have only one parent, so it is detached from its old container first;
            // without this, addView throws IllegalStateException.
            if (expressView.getParent() instanceof ViewGroup) {
                ((ViewGroup)expressView.getParent()).removeView(expressView);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(expressView, BaseAdapter.createLayoutParams());
            return true;
        }

        expressView = ad.getExpressAdView();
        if (expressView == null) {
            // A missing view is reported as a show failure with this local code and a message
            // naming the ad source; expressView stays null, so a later call tries again.
            int errCode = -12001;
            String errMsg = String.format(Locale.getDefault(), "广告源: %d未返回expressView", getAdSource());
            notifyAdShowFail(translateError(errCode, errMsg));
            return false;
        }

        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override public void onAdClicked(View view, int i) {notifyAdClick();}
            @Override public void onAdShow(View view, int i) { notifyAdShowSucceed();}
            // The rendered view is passed on to notifyAdRender here, while the draw adapter leaves
            // this callback empty.
            @Override public void onRenderSuccess(View view, float width, float height) {notifyAdRender(view);}
            @Override public void onRenderFail(View view, String msg, int code) {notifyAdShowFail(translateError(code, msg));}

            @Override public void onAdDismiss() {notifyAdDismiss();}
        });

        frameLayout.removeAllViews();
        frameLayout.addView(expressView);
        // Returning true only means rendering has started; show success comes later through
        // onAdShow.
        ad.render();
        return true;
    }

    //--------------------------------------------------------------------------------
    //</editor-fold>


    @Override public int getAdType() {return 2;}
}
