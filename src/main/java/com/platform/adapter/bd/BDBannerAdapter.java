/*
 * Wraps a Baidu AdView as a banner ad. doLoadAd creates the view for the cloud placement id, maps
 * its click, close, failure and show callbacks onto the base class notifications, and reports load
 * success right away. doShowAd later moves that same view into the container supplied by the
 * render object. The bidding hooks do nothing and no eCPM is reported, so the base bidding path
 * only ever passes null here.
 */
package com.platform.adapter.bd;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import org.json.JSONObject;

/**
 * <pre>
 *  desc   : 百度横幅广告适配
 * </pre>
 */
@Keep
public class BDBannerAdapter extends BDBaseAdapter<AdView> {

    public BDBannerAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public void doLoadAd() {
        // The view is built with the constructor's Context and kept in the inherited ad field,
        // which doShowAd reads, so showing before loading dereferences null.
        ad = new AdView(context, cloudAdParams.getAdPlacementId());
        ad.setListener(new AdViewListener() {

            @Override
            public void onAdClick(JSONObject jsonObject) {
                notifyAdClick();
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                notifyAdDismiss();
            }

            @Override
            public void onAdFailed(String s) {
                notifyAdLoadFail(translateError(s));
            }

            // Readiness is not forwarded; load success is reported below without waiting for this
            // callback.
            @Override
            public void onAdReady(AdView adView) {
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                notifyAdShowSucceed();
            }

            @Override
            public void onAdSwitch() {
            }
        });
        notifyAdLoadSucceed();
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRenderImpl) {
        FrameLayout parentView = adRenderImpl.getAdContainer();
        // When the view already sits in this container, false tells the caller that nothing was
        // rendered again.
        if (parentView == ad.getParent()) {
            return false;
        }
        // A view can have only one parent, so it is detached from any earlier container before
        // being added here.
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        parentView.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        parentView.addView(ad, layoutParams);
        notifyAdRender(ad);
        return true;
    }

    @Override
    public String getAdEcpm() {
        return null;
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfoImpl, String ecpm) {

    }

    @Override
    public void biddingFail(AdInfoImpl adInfoImpl, String lowerCode) {

    }
}
