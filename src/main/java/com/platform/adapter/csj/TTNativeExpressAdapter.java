/*
 * Loads one or more native express ads through the ad SDK and shows each in the container that the
 * renderer asks for. After a load, setNativeAdList wraps each kept ad in a
 * CsjNativeExpressAdSession and builds a matching AdInfoImpl, exposed through getAdInfoImplList.
 * The renderer passes one of those infos back to doShowAd, which finds the owning session by
 * object identity. A session caches its view, so the first show renders it and attaches listeners
 * that hold the session, and later shows only move it.
 */
package com.platform.adapter.csj;

import android.app.Activity;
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
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import app.ad.listener.csj.CsjDislikeListener;
import app.ad.listener.csj.CsjExpressInteractionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Keep
public class TTNativeExpressAdapter extends TTBaseAdAdapter {

    /**
     * One session per kept ad, in the same order as adInfoList; each load replaces both lists.
     */
    private List<CsjNativeExpressAdSession> adHandlerList;

    public TTNativeExpressAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * Matches by identity, not equals, so it needs the very object that obtainAdInfo returned;
     * with no match, or a null adInfo, the first session is used.
     */
    private CsjNativeExpressAdSession getAdHandler(AdInfoImpl adInfo) {
        for (CsjNativeExpressAdSession adInfoSession: adHandlerList) {
            if (adInfoSession.adInfo == adInfo) {
                return adInfoSession;
            }
        }
        return adHandlerList.get(0);
    }

    private void setNativeAdList(List<TTNativeExpressAd> nativeAdList) {
        adHandlerList = new ArrayList<>();
        adInfoList = new ArrayList<>();
        // An ad count below 2, for example 1 or 0, wraps only the first returned ad even if more
        // came back; otherwise every returned ad gets a session and an info entry.
        if (localAdParams.getAdCount() < 2){
            CsjNativeExpressAdSession adHandler = new CsjNativeExpressAdSession(nativeAdList.get(0), null);
            adHandlerList.add(adHandler);
            adInfoList.add(adHandler.obtainAdInfo());
        }else {
            for (TTNativeExpressAd ad : nativeAdList) {
                CsjNativeExpressAdSession adHandler = new CsjNativeExpressAdSession(ad, null);
                adHandlerList.add(adHandler);
                adInfoList.add(adHandler.obtainAdInfo());
            }
        }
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
        getTtAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override public void onError(int i, String s) {
                notifyAdLoadFail(translateError(i, s));
            }

            @Override public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // The lists must be built before notifyAdLoadSucceed so that listeners reading
                // getAdInfoImplList see the new ads.
                setNativeAdList(list);
                notifyAdLoadSucceed();
            }
        });
    }
    //--------------------------------------------------------------------------------
    //</editor-fold>

    @Override public int getAdType() {return 8;}

    /**
     * Returns the list built at load; its entries are what getAdHandler later compares by
     * identity.
     */
    @Override public List<AdInfoImpl> getAdInfoImplList() {return adInfoList;}

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        CsjNativeExpressAdSession adHandler = getAdHandler(adRender.getAdInfo());
        FrameLayout frameLayout = adRender.getAdContainer();
        // The view is cached per session, so each ad of a multi-ad load is rendered once and after
        // that only moved.
        View expressView = adHandler.expressView;

        if ( expressView != null) {
            // Already in this container: returns false without touching anything.
            if (expressView.getParent() == frameLayout) {
                return false;
            }
            // Detaching first keeps addView from throwing IllegalStateException for a view that
            // already has a parent.
            if (expressView.getParent() instanceof ViewGroup) {
                ((ViewGroup)expressView.getParent()).removeView(expressView);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(expressView, BaseAdapter.createLayoutParams());
        }else{
            expressView = adHandler.ad.getExpressAdView();
            if (expressView == null) {
                // No view from the SDK becomes a show failure with this local code and a message
                // naming the ad source; the session keeps a null view so a later call tries again.
                int errCode = -12001;
                String errMsg = String.format(Locale.getDefault(), "广告源: %d未返回expressView", getAdSource());
                notifyAdShowFail(translateError(errCode, errMsg));
                return false;
            }
            adHandler.expressView = expressView;
            adHandler.ad.setExpressInteractionListener(new CsjExpressInteractionListener(adHandler));
            // setDislikeCallback needs an Activity; any other context makes this cast throw
            // ClassCastException.
            adHandler.ad.setDislikeCallback((Activity) context, new CsjDislikeListener(adHandler));

            frameLayout.removeAllViews();
            frameLayout.addView(expressView, BaseAdapter.createLayoutParams());
            // Rendering starts after the view is in the container; its events reach
            // CsjExpressInteractionListener together with the session.
            adHandler.ad.render();
        }

        return true;
    }

    public class CsjNativeExpressAdSession {
        /**
         * Gives code holding only a session, such as the two listeners, a path back to the owning
         * adapter.
         */
        public final TTNativeExpressAdapter adapter = TTNativeExpressAdapter.this;

        public View expressView;
        public TTNativeExpressAd ad;
        public AdInfoImpl adInfo;
        public String fallbackEcpm;

        public CsjNativeExpressAdSession(TTNativeExpressAd ttNativeExpressAd, String fallbackEcpm) {
            ad = ttNativeExpressAd;
            this.fallbackEcpm = null;
        }

        /**
         * The first call creates the info with source, type, pre-ECPM and default ECPM; later
         * calls return the same object and only refresh pre-ECPM, which keeps the identity match
         * in getAdHandler working. When getAdEcpm returns null, fallbackEcpm is used if set, so
         * null plus "3.5" gives "3.5"; with both null, pre-ECPM stays null.
         */
        public AdInfoImpl obtainAdInfo() {
            if (adInfo == null) {
                adInfo = new AdInfoImpl();
                adInfo.setAdSource(getAdSource());
                adInfo.setAdType(getAdType());
                String realEcpm = getAdEcpm();
                if (realEcpm == null) {
                    realEcpm = fallbackEcpm == null ? realEcpm : fallbackEcpm;
                }
                adInfo.setPreEcpm(realEcpm);
                adInfo.setDefaultEcpm(cloudAdParams.getDefaultEcpm());
            }else {
                String realEcpm = getAdEcpm();
                if (realEcpm == null) {
                    realEcpm = fallbackEcpm == null ? realEcpm : fallbackEcpm;
                }
                adInfo.setPreEcpm(realEcpm);
            }
            return adInfo;

        }
    }

}
