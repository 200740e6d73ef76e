/*
 * Adapts the SDK's express native ads to the platform adapter. doLoadAd requests ads at a pixel
 * size converted from the local dp size, and the load callback wraps each returned ExpressResponse
 * in an AdHandler whose AdInfoImpl goes into adInfoList, which is sorted by ecpm for client
 * bidding. The platform later passes one of those AdInfoImpl objects back to show or bidding
 * calls, and getAdHandler maps it to its handler by reference. doShowAd builds and caches each
 * ad's view on first show and reattaches it on later shows.
 */
package com.platform.adapter.bd;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import app.ad.listener.bd.BdExpressDislikeListener;
import app.ad.listener.bd.BdExpressInteractionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Keep
public class BDNativeExpressAdapter extends BDBaseAdapter<ExpressResponse> {

    /**
     * Binds one ExpressResponse to its AdInfoImpl and, once shown, to its view; the public adapter
     * field exposes the enclosing adapter to code that holds only the handler, such as the
     * listeners built in doShowAd.
     */
    public class AdHandler {
        public final BDNativeExpressAdapter adapter = BDNativeExpressAdapter.this;

        public ExpressResponse expressResponse;
        /**
         * Null until the first doShowAd for this ad; kept so later shows move the same view
         * instead of fetching a new one.
         */
        public View adView;
        /**
         * Fallback ecpm, used only when the response reports no ECPM level.
         */
        public String ecpm;
        public AdInfoImpl adInfo;

        public AdHandler(ExpressResponse response, String ecpm) {
            this.expressResponse = response;
            this.ecpm = ecpm;
        }

        /**
         * Creates the AdInfoImpl once, with source, type and default ecpm, and on every call
         * refreshes its preEcpm from the response, falling back to the constructor ecpm, so a
         * level the response reports later is picked up; the returned object's identity matters
         * because getAdHandler compares it with ==.
         */
        public AdInfoImpl getAdInfo() {
            if (adInfo == null) {
                adInfo = new AdInfoImpl();
                adInfo.setAdSource(getAdSource());
                adInfo.setAdType(getAdType());
                String ecpm = null;
                if (expressResponse != null) {
                    ecpm = expressResponse.getECPMLevel();
                }
                if (ecpm == null && this.ecpm != null) {
                    ecpm = this.ecpm;
                }
                adInfo.setPreEcpm(ecpm);
                adInfo.setDefaultEcpm(cloudAdParams.getDefaultEcpm());
            } else {
                String ecpm = null;
                if (expressResponse != null) {
                    ecpm = expressResponse.getECPMLevel();
                }
                if (ecpm == null && this.ecpm != null) {
                    ecpm = this.ecpm;
                }
                adInfo.setPreEcpm(ecpm);
            }
            return adInfo;
        }
    }

    /**
     * Rebuilt by setNativeAdList on each successful load and kept in response order, while
     * adInfoList may be re-sorted.
     */
    private List<AdHandler> adHandlerList;

    public BDNativeExpressAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfo, String i) {
        // Forwards the bidding result to the response behind this AdInfoImpl, or to the first
        // response if none matches.
        getAdHandler(adInfo).expressResponse.biddingFail(i);
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfo, String i) {
        getAdHandler(adInfo).expressResponse.biddingSuccess(i);
    }

    @Override
    public boolean checkValid() {
        // A null adInfo matches no handler whose getAdInfo has run, so this checks the first
        // handler's response.
        return getAdHandler(null).expressResponse.isAdAvailable();
    }

    @Override
    public void doLoadAd() {
        // Local width and height are in dp and are converted to pixels for the request, truncated
        // by the cast; a 360 dp width at density 3.0 becomes 1080 px.
        BaiduNativeManager nativeManager = new BaiduNativeManager(context, cloudAdParams.getAdPlacementId());
        nativeManager.loadExpressAd(new RequestParameters.Builder()
                        .setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, localAdParams.getAdWidth(), context.getResources().getDisplayMetrics()))
                        .setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, localAdParams.getAdHeight(), context.getResources().getDisplayMetrics()))
                        .downloadAppConfirmPolicy(1)
                        .build(),
                new BaiduNativeManager.ExpressAdListener() {

                    @Override
                    public void onNoAd(int i, String s) {
                        // Both the no-fill and the failure callback end as a load failure carrying
                        // the SDK's code and message.
                        notifyAdLoadFail(translateError(i, s));
                    }

                    @Override
                    public void onNativeLoad(List<ExpressResponse> list) {
                        // Handlers must exist before success is reported, because show and bidding
                        // calls look them up in adHandlerList.
                        setNativeAdList(list);
                        notifyAdLoadSucceed();
                    }

                    @Override
                    public void onLpClosed() {

                    }

                    @Override
                    public void onNativeFail(int i, String s) {

                        notifyAdLoadFail(translateError(i, s));
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                    }
                }
        );
    }

    @Override
    public boolean doShowAd(AdRenderImpl renderImpl) {
        AdHandler adHandler = getAdHandler(renderImpl.getAdInfo());
        FrameLayout adContainer = renderImpl.getAdContainer();
        // Reuse path: an already created view is moved into this container; if it is already
        // there, nothing is re-added and false is returned.
        if (adHandler.adView != null) {
            if (adHandler.adView.getParent() == adContainer) {
                return false;
            }
            // A view can have only one parent, so Android's addView would throw if the old parent
            // still held it.
            if (adHandler.adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adHandler.adView.getParent()).removeView(adHandler.adView);
            }
            adContainer.removeAllViews();
            adContainer.addView(adHandler.adView, BaseAdapter.createLayoutParams());
        } else {
            // First show: fetch the view, attach the listeners, add the view to the container,
            // then render it.
            adHandler.adView = adHandler.expressResponse.getExpressAdView();
            if (adHandler.adView == null) {
                notifyAdShowFail(translateError(-12001,
                        String.format(Locale.getDefault(), "广告源: %d未返回expressView", getAdSource())));
                return false;
            }
            adHandler.expressResponse.setInteractionListener(new BdExpressInteractionListener(adHandler));
            adHandler.expressResponse.setAdDislikeListener(new BdExpressDislikeListener(adHandler));
            adContainer.removeAllViews();
            adContainer.addView(adHandler.adView, BaseAdapter.createLayoutParams());
            adHandler.expressResponse.render();
        }
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Per-ad ecpm is carried on each AdInfoImpl's preEcpm rather than at adapter level.
        return null;
    }

    @Override
    public int getAdType() {
        return 8;
    }

    /**
     * Matches by reference, not equals; an unmatched or null adInfo falls back to the first
     * handler.
     */
    private AdHandler getAdHandler(AdInfoImpl adInfo) {
        for (AdHandler adHandler : adHandlerList) {
            if (adHandler.adInfo == adInfo) {
                return adHandler;
            }
        }
        return adHandlerList.get(0);
    }

    @Override
    public List<AdInfoImpl> getAdInfoImplList() {
        return adInfoList;
    }

    private void setNativeAdList(List<ExpressResponse> list) {
        adHandlerList = new ArrayList<>();
        adInfoList = new ArrayList<>();
        // 将每条广告直接回传，没有竞价信息则使用默认ecpm
        if (localAdParams.getAdCount() < 2) {
            AdHandler adHandler = new AdHandler(list.get(0), null);
            adHandlerList.add(adHandler);
            adInfoList.add(adHandler.getAdInfo());
        } else {
            for (ExpressResponse response : list) {
                AdHandler adHandler = new AdHandler(response, null);
                adHandlerList.add(adHandler);
                adInfoList.add(adHandler.getAdInfo());
            }
            // 若是客户端竞价则此时进行排序
            if (isClientBidding() && adInfoList.size() > 1) {
                // Sorts highest ecpm first; a null or non-numeric preEcpm counts as 0, so "12.5"
                // against "abc" compares 12.5 with 0, and "12.5" comes first.
                Collections.sort(adInfoList, new Comparator<AdInfoImpl>() {
                    @Override
                    public int compare(AdInfoImpl o1, AdInfoImpl o2) {
                        float ecpm1 = 0;
                        float ecpm2 = 0;
                        try {
                            ecpm1 = Float.parseFloat(o1.getPreEcpm());
                        } catch (Exception e) {
                        }
                        try {
                            ecpm2 = Float.parseFloat(o2.getPreEcpm());
                        } catch (Exception e) {
                        }
                        return ecpm1 > ecpm2 ? -1 : ecpm1 < ecpm2 ? 1 : 0;
                    }

                });
            }
        }
    }
}
