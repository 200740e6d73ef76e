/*
 * Loads a splash ad through the SDK's GMSplashAd and shows it inside the render container.
 * doLoadAd builds the slot and creates the ad with the context cast to an Activity. It maps the
 * success, failure and timeout callbacks to the base notify methods, storing a bidding price first
 * when client bidding is on. doShowAd installs the event listener before calling showAd and then
 * reports the render container.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.j_2;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.base.TTBaseAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRenderImpl;

import app.core.common.util.AdCacheUtil;
import e.f.c.b.a.c_2;

import java.util.List;

@Keep
public class GMSplashAdapter extends GMBaseAdapter<GMSplashAd> {
    public GMSplashAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 128;
    }

    @Override
    public boolean requireActivityContext() {
        return true;
    }

    /**
     * Uses the same pricing as the rewarded adapter: the first server-bidding loaded ad with a
     * positive best of its load, show and platform prices decides. For example, load 5, show 5 and
     * platform "7" give show >= load, so max(5, 7) = 7, returned as "7.0". Any exception yields
     * null.
     */
    private String getBiddingEcpm() {
        try {
            // The SDK keeps its loaded ads in an internal field, read here through reflection
            c_2 gmAdBase = (j_2) AdCacheUtil.getFieldValue(ad, GMSplashAd.class, "b");
            if (gmAdBase != null) {
                List<TTBaseAd> ttBaseAdList = gmAdBase.q();
                if (ttBaseAdList != null && !ttBaseAdList.isEmpty()) {
                    for (TTBaseAd ttBaseAd : ttBaseAdList) {
                        if (ttBaseAd.isServerBiddingAd()) {
                            double biddingLoadCpm = ttBaseAd.getServerBiddingLoadCpm();
                            double biddingShowCpm = ttBaseAd.getServerBiddingShowCpm();
                            double biddingNetPlatCpm = -1;
                            try {
                                biddingNetPlatCpm = Double.parseDouble(ttBaseAd.getNetWorkPlatFormCpm());
                            } catch (Exception ignore) {
                            }
                            double bestCpm = (biddingShowCpm >= biddingLoadCpm) ? Math.max(biddingShowCpm, biddingNetPlatCpm) : Math.max(biddingLoadCpm, biddingNetPlatCpm);
                            if (bestCpm > 0) {
                                return String.valueOf(bestCpm);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    @Override
    public void doLoadAd() {
        // Width and height from local params are converted from dp to pixels before being passed
        // to the SDK. The load timeout comes from the cloud params.
        GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.dp2px(context, localAdParams.getAdWidth()), UIUtils.dp2px(context, localAdParams.getAdHeight()))
                .setSplashPreLoad(true)
                .setMuted(localAdParams.isMute())
                .setVolume(localAdParams.getVolume())
                .setTimeOut(cloudAdParams.getLoadTimeout())
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();
        ad = new GMSplashAd((Activity) context, cloudAdParams.getAdPlacementId());
        ad.loadAd(gmAdSlotSplash, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                if (isClientBidding()) {
                    setLoadEcpm(getBiddingEcpm());
                }
                notifyAdLoadSucceed();
            }

            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                notifyAdLoadFail(translateAdError(adError));
            }

            // A timeout is reported through the same load-failure notification as an SDK error, so
            // callers see a single failure path.
            @Override
            public void onAdLoadTimeout() {
                notifyAdLoadFail(translateAdError(new AdError(10003, "load ad timeout")));
            }
        });
    }

    @Override
    public boolean doShowAd(AdRenderImpl render) {
        // Because the listener is set before showAd, events raised during the show call already
        // reach the adapter. Skip and dismiss are forwarded as separate notifications.
        ad.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                notifyAdShowFail(translateAdError(adError));
            }

            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onAdDismiss() {
                notifyAdDismiss();
            }

            @Override
            public void onAdSkip() {
                notifyAdSkip();
            }
        });
        ad.showAd(render.getAdContainer());
        // notifyAdRender follows showAd immediately, and true is returned without waiting for
        // onAdShow. Show failures arrive through onAdShowFail.
        notifyAdRender(render.getAdContainer());
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Returns null before the ad is created or when the SDK has no show ecpm.
        if (ad != null && ad.getShowEcpm() != null) {
            return ad.getShowEcpm().getPreEcpm();
        }
        return null;
    }
}
