/*
 * Loads template-rendered native ads from the qq.e ads SDK, where the SDK draws each ad itself
 * inside a NativeExpressADView. Each loaded view is wrapped in a NativeExpressAdHandler whose
 * AdInfoImpl identifies it to the platform. doShowAd places the view in the caller's container and
 * calls render, and the SDK's render, exposure, click and close callbacks are mapped back to their
 * handler by view identity to send the matching platform notifications.
 */
package com.platform.adapter.ylh;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Keep
public class YLHNativeExpressAdapter extends YLHBaseAdapter<NativeExpressAD> {

    /**
     * Filled in SDK load order by setNativeAdList and null until the first load succeeds, so
     * lookups need onADLoaded to have run.
     */
    private List<NativeExpressAdHandler> adHandlerList;

    public YLHNativeExpressAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        // A configured height of 0 is sent as WRAP_CONTENT; the width is passed as given.
        ADSize adSize = new ADSize(localAdParams.getAdWidth(),
                localAdParams.getAdHeight() == 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : localAdParams.getAdHeight());
        ad = new NativeExpressAD(context, adSize, cloudAdParams.getAdPlacementId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                setNativeAdList(list);
                notifyAdLoadSucceed();
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                NativeExpressAdHandler handler = getAdHandlerByAd(nativeExpressADView);
                // A render failure is reported as a show failure for that ad's info, with a fixed
                // error code.
                notifyAdShowFail(handler.getAdInfo(), new com.platform.ta.api.event.AdError(-13002, "渲染失败"));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // Passes the SDK's own view to the render callback, with that ad's info.
                notifyAdRender(nativeExpressADView, getAdHandlerByAd(nativeExpressADView).getAdInfo());
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                NativeExpressAdHandler handler = getAdHandlerByAd(nativeExpressADView);
                notifyAdShowSucceed(handler.getAdInfo());
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                NativeExpressAdHandler handler = getAdHandlerByAd(nativeExpressADView);
                notifyAdClick(handler.getAdInfo());
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // A close is reported first as a dislike selection with index 0, then as a dismiss
                // of the matching ad, in that order.
                notifyDislikeSelect(0, "关闭广告");
                NativeExpressAdHandler handler = getAdHandlerByAd(nativeExpressADView);
                notifyAdDismiss(handler.getAdInfo());
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                notifyAdLoadFail(translateError(adError));
            }
        });
        // The count also decides in setNativeAdList whether one returned view or all of them are
        // kept.
        ad.loadAD(localAdParams.getAdCount());
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        NativeExpressAdHandler handler = getAdHandler(adRender.getAdInfo());
        FrameLayout adContainer = adRender.getAdContainer();
        // An ad shown before is only moved, and showing it again in the container that already
        // holds it returns false.
        if (handler.container != null) {
            if (handler.container.getParent() == adContainer) {
                return false;
            }
            if (handler.container.getParent() instanceof ViewGroup) {
                ((ViewGroup) (handler.container.getParent())).removeView(handler.container);
            }
            adContainer.removeAllViews();
            adContainer.addView(handler.container, createLayoutParams());
        } else {
            // The first show wraps the SDK view, attaches it and then calls render; the outcome
            // arrives later through onRenderSuccess or onRenderFail.
            handler.container = new NativeAdContainer(context);
            handler.container.addView(handler.ad, createLayoutParams());

            adContainer.removeAllViews();
            adContainer.addView(handler.container, createLayoutParams());
            handler.ad.render();
        }
        return true;
    }

    @Override
    public String getAdEcpm() {
        return null;
    }

    @Override
    public boolean checkValid() {
        // Null matches no handler's info, so this checks the first ad in load order.
        return getAdHandler(null).ad.isValid();
    }

    @Override
    public List<AdInfoImpl> getAdInfoImplList() {
        return adInfoList;
    }

    @Override
    public int getAdType() {
        return 8;
    }

    @Override
    public void biddingSucceed(AdInfoImpl target, int ecpm) {
        NativeExpressAdHandler handler = getAdHandler(target);
        handler.ad.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(AdInfoImpl target, int ecpm, int result, String adn) {
        NativeExpressAdHandler handler = getAdHandler(target);
        handler.ad.sendLossNotification(ecpm, result, adn);
    }

    /**
     * Matches by reference; null or an unknown AdInfoImpl yields the first handler, and the list
     * must not be empty.
     */
    private NativeExpressAdHandler getAdHandler(AdInfoImpl info) {
        for (NativeExpressAdHandler handler : adHandlerList) {
            if (handler.adInfo == info) {
                return handler;
            }
        }
        return adHandlerList.get(0);
    }

    /**
     * Maps an SDK callback's view to its handler by reference; an unknown view falls back to the
     * first handler, so its notifications carry the first ad's info.
     */
    private NativeExpressAdHandler getAdHandlerByAd(NativeExpressADView ad) {
        for (NativeExpressAdHandler handler : adHandlerList) {
            if (handler.ad == ad) {
                return handler;
            }
        }
        return adHandlerList.get(0);
    }

    private void setNativeAdList(List<NativeExpressADView> nativeAdList) {
        adHandlerList = new ArrayList<>();
        adInfoList = new ArrayList<>();

        // Fewer than two requested ads keeps only the first returned view and skips sorting; the
        // list must hold at least one view.
        if (localAdParams.getAdCount() < 2) {
            NativeExpressADView ad = nativeAdList.get(0);
            NativeExpressAdHandler handler = new NativeExpressAdHandler(ad, null);
            adHandlerList.add(handler);
            adInfoList.add(handler.getAdInfo());
        } else {
            for (NativeExpressADView ad : nativeAdList) {
                NativeExpressAdHandler handler = new NativeExpressAdHandler(ad, null);
                adHandlerList.add(handler);
                adInfoList.add(handler.getAdInfo());
            }
            // use client bidding, sort ecpm.
            if (isClientBidding() && adInfoList.size() > 1) {
                // Sorts only adInfoList, highest preEcpm first, with null or non-numeric values
                // counted as 0; adHandlerList keeps load order.
                Collections.sort(adInfoList, new Comparator<AdInfoImpl>() {
                    @Override
                    public int compare(AdInfoImpl o1, AdInfoImpl o2) {
                        float ecpm1 = 0, ecpm2 = 0;
                        try {
                            ecpm1 = Float.parseFloat(o1.getPreEcpm());
                        } catch (Exception e) {
                            // Nothing
                        }
                        try {
                            ecpm2 = Float.parseFloat(o2.getPreEcpm());
                        } catch (Exception e) {
                            // Nothing
                        }
                        return ecpm1 > ecpm2 ? -1 : (ecpm1 < ecpm2 ? 1 : 0);
                    }
                });
            }
        }
    }

    public class NativeExpressAdHandler {
        public NativeExpressADView ad;
        public NativeAdContainer container;
        public String fallbackEcpm;
        public AdInfoImpl adInfo;

        public NativeExpressAdHandler(NativeExpressADView ad, String fallbackEcpm) {
            this.ad = ad;
            this.fallbackEcpm = null;
        }

        /**
         * A positive exact ECPM is returned as text, otherwise the SDK's ECPM level string, which
         * may be null.
         */
        public String computePreEcpm() {
            // 优先取SDK的ecpm
            String ecpm = null;
            if (ad != null) {
                if (ad.getECPM() > 0) {
                    ecpm = String.valueOf(ad.getECPM());
                } else {
                    ecpm = ad.getECPMLevel();
                }
            }
            return ecpm;
        }

        /**
         * Builds the AdInfoImpl once and returns that same instance afterwards, as the identity
         * lookups need; later calls only recompute preEcpm, using a non-null fallbackEcpm when the
         * SDK gives none.
         */
        public AdInfoImpl getAdInfo() {
            if (adInfo == null) {
                adInfo = new AdInfoImpl();
                adInfo.setAdSource(getAdSource());
                adInfo.setAdType(getAdType());
                String preEcpm = computePreEcpm();
                if (preEcpm == null && fallbackEcpm != null) {
                    preEcpm = fallbackEcpm;
                }
                adInfo.setPreEcpm(preEcpm);
                adInfo.setDefaultEcpm(cloudAdParams.getDefaultEcpm());
            } else {
                String preEcpm = computePreEcpm();
                if (preEcpm == null && fallbackEcpm != null) {
                    preEcpm = fallbackEcpm;
                }
                adInfo.setPreEcpm(preEcpm);
            }
            return adInfo;
        }
    }
}
