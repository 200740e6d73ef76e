/*
 * Loads native express ads through the SDK's GMUnifiedNativeAd and shows one of them per render
 * request. doLoadAd builds the slot and starts the load. Its success callback passes the loaded
 * ads to setNativeAdList, which wraps each in a NativeAdHandler and publishes one AdInfoImpl per
 * handler before notifyAdLoadSucceed fires. doShowAd maps the render's AdInfoImpl back to its
 * handler by identity, and the handler attaches the SDK express view to the render container.
 * adHandlerList is assigned only in setNativeAdList, so doShowAd depends on a successful load
 * having run first.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.g_2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.base.TTBaseAd;
import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import app.ad.listener.gm.GmNativeExpressAdListener;
import app.ad.listener.gm.GmNativeExpressDislikeListener;

import app.core.common.util.AdCacheUtil;
import e.f.c.b.a.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Keep
public class GMNativeExpressAdapter extends GMBaseAdapter<GMUnifiedNativeAd> {
    /**
     * One handler per ad kept from the last load, in SDK order. It is not re-sorted when
     * adInfoList is, because lookups go by AdInfoImpl identity.
     */
    private List<NativeAdHandler> adHandlerList;

    public GMNativeExpressAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 8;
    }

    /**
     * Finds the handler that built the given AdInfoImpl by reference comparison, so the caller
     * must pass the very object from getAdInfoImplList, not an equal copy. When nothing matches,
     * the first handler is used.
     */
    private NativeAdHandler getAdHandler(AdInfoImpl adInfo) {
        for (NativeAdHandler adHandler : adHandlerList) {
            if (adHandler.adInfo == adInfo) {
                return adHandler;
            }
        }
        return adHandlerList.get(0);
    }

    /**
     * Prices one loaded ad for client bidding. It looks among the SDK's loaded TTBaseAd objects
     * for this ad's own TTBaseAd, and that ad must also be a server-bidding ad. The larger of its
     * load and show prices is then maxed with the network platform price. For example, load 10,
     * show 12 and platform "15" give max(12, 15) = 15, returned as "15.0". The result is null when
     * no match yields a positive price, and any exception along the way also yields null.
     */
    private String getBiddingEcpm(GMNativeAd nativeAd) {
        try {
            // The SDK keeps its loaded ads in an internal field, read here through reflection
            c_2 gmAdBase = (g_2) AdCacheUtil.getFieldValue(ad, GMUnifiedNativeAd.class, "b");
            if (gmAdBase != null) {
                List<TTBaseAd> ttBaseAdList = gmAdBase.q();
                if (ttBaseAdList != null && !ttBaseAdList.isEmpty()) {
                    for (TTBaseAd ttBaseAd : ttBaseAdList) {
                        if (nativeAd.getTTBaseAd() == ttBaseAd && ttBaseAd.isServerBiddingAd()) {
                            double biddingLoadCpm = ttBaseAd.getServerBiddingLoadCpm();
                            double biddingShowCpm = ttBaseAd.getServerBiddingShowCpm();
                            double biddingNetPlatCpm = -1;
                            try {
                                // A missing or non-numeric platform price stays at -1, so it never
                                // beats a non-negative bidding price.
                                biddingNetPlatCpm = Double.parseDouble(ttBaseAd.getNetWorkPlatFormCpm());
                            } catch (Exception ignore) {
                            }
                            double bestCpm = (biddingShowCpm >= biddingLoadCpm) ? Math.max(biddingShowCpm, biddingNetPlatCpm) : Math.max(biddingLoadCpm, biddingNetPlatCpm);
                            // A result of zero or less is skipped, for example when all prices are
                            // 0 and the platform price is unparseable.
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

    /**
     * There is no single price for a multi-ad load; each ad's price is set on its own AdInfoImpl
     * as the pre-ecpm.
     */
    @Override
    public String getAdEcpm() {
        return null;
    }

    @Override
    public List<AdInfoImpl> getAdInfoImplList() {
        return adInfoList;
    }

    private void setNativeAdList(List<GMNativeAd> newAdList) {
        adHandlerList = new ArrayList<>();
        adInfoList = new ArrayList<>();
        // When the requested count is below 2, only the first returned ad is wrapped, even if the
        // SDK returned more.
        if (localAdParams.getAdCount() < 2) {
            GMNativeAd nativeAd = newAdList.get(0);
            NativeAdHandler adHandler = new NativeAdHandler(nativeAd, isClientBidding() ? getBiddingEcpm(nativeAd) : null);
            adHandlerList.add(adHandler);
            adInfoList.add(adHandler.buildAdInfo());
        } else {
            for (GMNativeAd nativeAd : newAdList) {
                NativeAdHandler adHandler = new NativeAdHandler(nativeAd, isClientBidding() ? getBiddingEcpm(nativeAd) : null);
                adHandlerList.add(adHandler);
                adInfoList.add(adHandler.buildAdInfo());
            }
            // Under client bidding the infos are ordered by descending pre-ecpm, so the
            // highest-priced ad comes first.
            if (isClientBidding() && adInfoList.size() > 1) {
                Collections.sort(adInfoList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        AdInfoImpl i1 = (AdInfoImpl) o1;
                        AdInfoImpl i2 = (AdInfoImpl) o2;
                        float preEcpm1 = 0;
                        float preEcpm2 = 0;
                        // A null or non-numeric pre-ecpm counts as 0. For example, "3.5" against
                        // "abc" compares 3.5 with 0, so the priced ad sorts first.
                        try {
                            preEcpm1 = Float.parseFloat(i1.getPreEcpm());
                        } catch (Exception ignore) {
                        }
                        try {
                            preEcpm2 = Float.parseFloat(i2.getPreEcpm());
                        } catch (Exception ignore) {
                        }
                        return (preEcpm1 > preEcpm2 ? -1 : (preEcpm1 < preEcpm2 ? 1 : 0));
                    }
                });
            }
        }
    }

    @Override
    public boolean doShowAd(AdRenderImpl render) {
        NativeAdHandler adHandler = getAdHandler(render.getAdInfo());
        return adHandler.onShow(render.getAdContainer());
    }

    @Override
    public void doLoadAd() {
        GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setImageAdSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .setAdCount(localAdParams.getAdCount())
                .build();
        ad = new GMUnifiedNativeAd(context, cloudAdParams.getAdPlacementId());
        ad.loadAd(gmAdSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> loadAds) {
                // The list is built before notifyAdLoadSucceed, so anything reacting to the
                // success already sees the new infos.
                setNativeAdList(loadAds);
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError error) {
                notifyAdLoadFail(translateAdError(error));
            }
        });
    }

    /**
     * Holds one loaded ad and its view state. adView wraps the SDK express view once it is
     * created, adContainer is the container last assigned, and rendered marks that render() has
     * been requested. The handler itself is passed to the SDK listeners created in onShow.
     */
    public class NativeAdHandler {
        public final GMNativeExpressAdapter adapter = GMNativeExpressAdapter.this;

        public AdInfoImpl adInfo;
        public GMNativeAd nativeAd;
        public String biddingEcpm;
        public TTNativeAdView adView;
        public FrameLayout adContainer;
        public boolean rendered = false;

        public NativeAdHandler(GMNativeAd nativeAd, String biddingEcpm) {
            this.nativeAd = nativeAd;
            this.biddingEcpm = biddingEcpm;
        }

        public String getShowPreEcpm() {
            if (nativeAd != null && nativeAd.getShowEcpm() != null) {
                return nativeAd.getShowEcpm().getPreEcpm();
            }
            return null;
        }

        /**
         * Creates the AdInfoImpl on the first call and returns that same instance afterwards,
         * which keeps the identity lookup in getAdHandler working. Later calls only refresh the
         * pre-ecpm. The SDK show ecpm takes precedence, and the bidding price is used only when
         * the show ecpm is null.
         */
        public AdInfoImpl buildAdInfo() {
            if (adInfo == null) {
                adInfo = new AdInfoImpl();
                adInfo.setAdSource(getAdSource());
                adInfo.setAdType((nativeAd != null && nativeAd.isExpressAd()) ? 8 : 16);
                String showPreEcpm = getShowPreEcpm();
                if (showPreEcpm == null) {
                    showPreEcpm = biddingEcpm;
                }
                adInfo.setPreEcpm(showPreEcpm);
                adInfo.setDefaultEcpm(cloudAdParams.getDefaultEcpm());
            } else {
                String showPreEcpm = getShowPreEcpm();
                if (showPreEcpm == null) {
                    showPreEcpm = biddingEcpm;
                }
                adInfo.setPreEcpm(showPreEcpm);
            }
            return adInfo;
        }

        /**
         * On the first call, wraps the express view in a new TTNativeAdView, hooks up the
         * listeners, records the container and requests rendering. On later calls with a different
         * container, it moves the existing view there while rendered is false. While rendered is
         * true, it only records the new container.
         */
        public boolean onShow(FrameLayout container) {
            if (adView != null) {
                // Showing again in the same container is refused, which returns false without
                // touching the view.
                if (adContainer == container) return false;
                if (!rendered) {
                    if (adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    container.removeAllViews();
                    container.addView(adView, BaseAdapter.createLayoutParams());
                } else {
                    adContainer = container;
                }
                return true;
            }

            View expressView = nativeAd.getExpressView();
            if (expressView == null) {
                // The failure is reported with code -12001, and no view is created, so a later
                // call will try getExpressView again.
                notifyAdShowFail(buildAdInfo(),
                        translateAdError(-12001,
                                String.format(Locale.getDefault(), "广告源: %d未返回expressView", getAdSource())));
                return false;
            }

            adView = new TTNativeAdView(context);
            nativeAd.setNativeAdListener(new GmNativeExpressAdListener(this));
            nativeAd.setDislikeCallback((Activity) context, new GmNativeExpressDislikeListener(this));
            adView.addView(expressView, BaseAdapter.createLayoutParams());
            rendered = true;
            adContainer = container;
            nativeAd.render();
            return true;
        }
    }
}
