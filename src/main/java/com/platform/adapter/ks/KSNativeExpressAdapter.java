/*
 * Loads template feed ads from the KsAdSDK and shows the view the SDK builds inside a host
 * container. doLoadAd requests ads sized to the local width. On success, setNativeAdList wraps
 * each ad in a NativeExpressAdHandler, builds its AdInfoImpl and, under client bidding, sorts the
 * infos by price before load success is signalled. Bidding results and show calls find the handler
 * whose AdInfoImpl is the same object, falling back to the first. doShowAd caches the view per
 * handler, so a later show moves that view instead of asking the SDK again.
 */
package com.platform.adapter.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import app.ad.listener.ks.KsFeedInteractionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Keep
public class KSNativeExpressAdapter extends KSBaseAdapter<KsFeedAd> {

    /**
     * Rebuilt on each successful load in SDK order; lookups need a prior successful load.
     */
    private List<NativeExpressAdHandler> adHandlerList;

    public KSNativeExpressAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfoImpl, int ecpm) {
        // Reports the loss to the SDK with the winning price in the failure reason.
        NativeExpressAdHandler expressAdHandler = getAdHandler(adInfoImpl);
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = ecpm;
        expressAdHandler.ad.reportAdExposureFailed(2, reason);
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfoImpl, int ecpm) {
        NativeExpressAdHandler expressAdHandler = getAdHandler(adInfoImpl);
        expressAdHandler.ad.setBidEcpm(ecpm);
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        NativeExpressAdHandler handler = getAdHandler(adRender.getAdInfo());
        FrameLayout container = adRender.getAdContainer();
        // A cached view already in this container is left alone and the call returns false.
        // Otherwise the view is detached from its old parent, since a view can have only one
        // parent, and becomes the container's only child.
        if (handler.adView != null) {
            if (handler.adView.getParent() == container)
                return false;
            if (handler.adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) handler.adView.getParent()).removeView(handler.adView);
            }
            container.removeAllViews();
            container.addView(handler.adView, BaseAdapter.createLayoutParams());
        } else {
            // The listener is set and the view stored before attaching, and the render is reported
            // only after the view is in the container.
            View adview = handler.ad.getFeedView(context);
            if (adview != null) {
                handler.adView = adview;
                handler.ad.setAdInteractionListener(new KsFeedInteractionListener(handler));
                container.removeAllViews();
                container.addView(adview, BaseAdapter.createLayoutParams());
                notifyAdRender(adview, handler.buildAdInfo());
            } else {
                // When the SDK gives no view, this becomes a show failure with code -12001 naming
                // the ad source, and nothing is attached.
                notifyAdShowFail(handler.buildAdInfo(), translateError(-12001, String.format(Locale.getDefault(), "广告源: %d未返回expressView", getAdSource())));
                return false;
            }
        }
        return true;
    }

    /**
     * Reference match only; an unknown or null info falls back to the first handler.
     */
    private NativeExpressAdHandler getAdHandler(AdInfoImpl adInfoImpl) {
        for (NativeExpressAdHandler adHandler : adHandlerList) {
            if (adHandler.adInfo == adInfoImpl) {
                return adHandler;
            }
        }
        return adHandlerList.get(0);
    }

    private void setNativeAdList(List<KsFeedAd> ads) {
        adHandlerList = new ArrayList<>();
        adInfoList = new ArrayList<>();
        // A requested count below 2 keeps only the first returned ad.
        if (localAdParams.getAdCount() < 2) {
            KsFeedAd ad = ads.get(0);
            NativeExpressAdHandler handler = new NativeExpressAdHandler(ad, null);
            adHandlerList.add(handler);
            adInfoList.add(handler.buildAdInfo());
        } else {
            for (KsFeedAd ad : ads) {
                NativeExpressAdHandler handler = new NativeExpressAdHandler(ad, null);
                adHandlerList.add(handler);
                adInfoList.add(handler.buildAdInfo());
            }
            // Only the info list is reordered, highest price first. Handler order is untouched,
            // which is harmless since lookup is by identity.
            if (isClientBidding() && adInfoList.size() > 1) {
                // 客户端bidding需要根据ecpm排序
                Collections.sort(adInfoList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        AdInfoImpl m1 = (AdInfoImpl) o1;
                        AdInfoImpl m2 = (AdInfoImpl) o2;
                        // Unparseable or missing prices count as 0, the null case included through
                        // the caught exception; e.g. "80", null, "95" sorts to 95, 80, then the
                        // null one.
                        float e1 = 0, e2 = 0;
                        try {
                            e1 = Float.parseFloat(m1.getPreEcpm());
                        } catch (Exception e) {
                        }
                        try {
                            e2 = Float.parseFloat(m2.getPreEcpm());
                        } catch (Exception e) {
                        }
                        return e1 > e2 ? -1 : e1 < e2 ? 1 : 0;
                    }
                });
            }
        }
    }

    @Override
    public void doLoadAd() {
        // The placement id must parse as a long, or NumberFormatException is thrown before loading
        // starts.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId()));
        builder.width(localAdParams.getAdWidth());
        builder.adNum(localAdParams.getAdCount());
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyAdLoadFail(translateError(code, msg));
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                // A null or empty result is a load failure with code -13001.
                if (list != null && !list.isEmpty()) {
                    setNativeAdList(list);
                    notifyAdLoadSucceed();
                } else {
                    notifyAdLoadFail(translateError(-13001, "没有广告"));
                }
            }
        });
    }

    @Override
    public int getAdType() {
        return 8;
    }

    @Override
    public String getAdEcpm() {
        return null;
    }

    @Override
    public List<AdInfoImpl> getAdInfoImplList() {
        return adInfoList;
    }

    /**
     * Holds one feed ad, its AdInfoImpl and the view last shown for it.
     */
    public class NativeExpressAdHandler {
        public final KSNativeExpressAdapter adapter = KSNativeExpressAdapter.this;

        public KsFeedAd ad;
        public AdInfoImpl adInfo;
        public String fallbackEcpm;
        public View adView;

        public NativeExpressAdHandler(KsFeedAd ksFeedAd, String s) {
            this.ad = ksFeedAd;
            this.fallbackEcpm = null;
        }

        /**
         * Builds the info on the first call and later only refreshes preEcpm. Keeping the same
         * object lets identity lookups keep working; e.g. an ECPM of 90 becomes "90".
         */
        public AdInfoImpl buildAdInfo() {
            if (adInfo == null) {
                adInfo = new AdInfoImpl();
                adInfo.setAdSource(getAdSource());
                adInfo.setAdType(getAdType());
                String ecpm = ad == null ? null : String.valueOf(ad.getECPM());
                if (ecpm == null && fallbackEcpm != null) {
                    ecpm = fallbackEcpm;
                }
                adInfo.setPreEcpm(ecpm);
                adInfo.setDefaultEcpm(cloudAdParams.getDefaultEcpm());
            } else {
                String ecpm = ad == null ? null : String.valueOf(ad.getECPM());
                if (ecpm == null && fallbackEcpm != null) {
                    ecpm = fallbackEcpm;
                }
                adInfo.setPreEcpm(ecpm);
            }
            return adInfo;
        }
    }

}
