/*
 * Loads native ads through GMUnifiedNativeAd and later shows a chosen one inside a container
 * supplied by an AdRenderImpl. doLoadAd builds the slot from localAdParams, and on success
 * setNativeAdList wraps the returned GMNativeAds (only the first one when fewer than two were
 * requested) in NativeAdHandlers. Each handler's AdInfoImpl goes into adInfoList, which is sorted
 * by pre-ecpm when client bidding is on. doShowAd maps the render's AdInfoImpl back to its handler
 * by identity. It then either wraps the SDK's express view or inflates, fills and registers the
 * render layout. Each handler keeps its TTNativeAdView and container between calls, so a repeated
 * show moves or reuses the existing view instead of building a new one.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.g_2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.base.TTBaseAd;
import com.cy.androidacts.a.R;
import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import app.ad.listener.gm.GmNativeAdListener;
import app.ad.listener.gm.GmNativeCustomDislikeListener;
import app.ad.listener.gm.GmNativeCustomExpressListener;
import app.ad.listener.gm.GmVideoListener;
import app.core.common.util.AdCacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Native 广告
 */
@Keep
public class GMNativeCustomAdapter
        extends GMBaseAdapter<GMUnifiedNativeAd> {

    public GMNativeCustomAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * The class NativeAdHandler
     * <p>
     * Native广告handler
     */
    public class NativeAdHandler {
        /**
         * Lets anything holding a handler, such as the listeners built with it in doShowAd, reach
         * the adapter that owns it.
         */
        public final GMNativeCustomAdapter adapter = GMNativeCustomAdapter.this;

        public GMNativeAd nativeAd;
        /**
         * Fallback price from getBiddingEcpm. It is null when client bidding is off or no positive
         * price was found, and it is used only when the SDK's show ecpm has no pre-ecpm.
         */
        public String biddingEcpm;
        public AdInfoImpl adInfo;

        /**
         * Null until the first doShowAd for this ad. Once set, later shows move or reuse this
         * wrapper instead of building another.
         */
        public TTNativeAdView adView;
        /**
         * Express ads only: the FrameLayout last recorded for this ad, compared on the next show
         * to detect a repeat into the same container.
         */
        public FrameLayout container;
        /**
         * Set to R.id.ta_media_view only when a media view was created, so the view binder gets a
         * media view id only in that case.
         */
        public int mediaViewId = 0;
        /**
         * Set once the express view has been wrapped and render() has been requested.
         */
        public boolean rendered = false;

        public NativeAdHandler(GMNativeAd nativeAd, String preEcpm) {
            this.nativeAd = nativeAd;
            this.biddingEcpm = preEcpm;
        }

        /**
         * Returns null when either the ad or its show ecpm object is missing.
         */
        public String getShowPreEcpm() {
            if (nativeAd != null && nativeAd.getShowEcpm() != null) {
                return nativeAd.getShowEcpm().getPreEcpm();
            }
            return null;
        }

        /**
         * Creates the AdInfoImpl once and fixes its source, type and default ecpm. Every later
         * call only refreshes the pre-ecpm, so a value the SDK reports after loading replaces the
         * bidding fallback.
         */
        public AdInfoImpl getAdInfo() {
            if (adInfo == null) {
                adInfo = new AdInfoImpl();
                adInfo.setAdSource(getAdSource());

                // 8: express native ad, 16: self-rendered native ad
                if (nativeAd != null && nativeAd.isExpressAd()) {
                    adInfo.setAdType(8);
                } else {
                    adInfo.setAdType(16);
                }

                // Example: a show pre-ecpm of "12.5" wins over a biddingEcpm of "10.0". If the
                // show value is null, "10.0" is used, and with both null the pre-ecpm is set to
                // null.
                String preEcpm = getShowPreEcpm();
                if (preEcpm == null && biddingEcpm != null) {
                    preEcpm = biddingEcpm;
                }
                adInfo.setPreEcpm(preEcpm);
                adInfo.setDefaultEcpm(cloudAdParams.getDefaultEcpm());
            } else {
                String preEcpm = getShowPreEcpm();
                if (preEcpm == null && biddingEcpm != null) {
                    preEcpm = biddingEcpm;
                }
                adInfo.setPreEcpm(preEcpm);
            }
            return adInfo;
        }
    }

    /**
     * Rebuilt on each load and kept in load order. Only adInfoList is sorted, so handlers are
     * found by AdInfoImpl identity rather than by index.
     */
    private List<NativeAdHandler> adHandlerList;

    /**
     * Matches by reference, not equals. An unknown AdInfoImpl falls back to the first handler, so
     * a load must already have produced at least one handler.
     */
    private NativeAdHandler getAdHandler(AdInfoImpl adInfo) {
        for (NativeAdHandler nativeAdHandler : adHandlerList) {
            if (nativeAdHandler.adInfo == adInfo) {
                return nativeAdHandler;
            }
        }
        return adHandlerList.get(0);
    }

    /**
     * Native 广告供应商的竞价ecpm
     *
     * @param ad 广告实例
     * @return 供应商竞价ecpm
     */
    private String getBiddingEcpm(GMNativeAd ad) {
        // Reads the field named b of this adapter's loaded GMUnifiedNativeAd (this.ad, not the
        // parameter) and walks the list from its q(). It looks for the TTBaseAd that is the same
        // object as the given ad's, and only server-bidding entries count. Any exception along the
        // way yields null.
        try {
            g_2 gmUnifiedNativeAd = (g_2) AdCacheUtil.getFieldValue(this.ad, GMUnifiedNativeAd.class, "b");
            if (gmUnifiedNativeAd != null) {
                List<TTBaseAd> baseAdList = gmUnifiedNativeAd.q();
                if (baseAdList != null && !baseAdList.isEmpty()) {
                    for (TTBaseAd baseAd : baseAdList) {
                        if (ad.getTTBaseAd() == baseAd
                                && baseAd.isServerBiddingAd()) {
                            double currentCpm;
                            double showCpm = baseAd.getServerBiddingShowCpm();
                            double loadCpm = baseAd.getServerBiddingLoadCpm();
                            // Stays -1 when the network price is missing or not a number, so it
                            // can never win the max below.
                            double netPlatCpm = -1;
                            try {
                                netPlatCpm = Double.parseDouble(baseAd.getNetWorkPlatFormCpm());
                            } catch (Exception ignore) {
                            }
                            // Takes the larger of show and load price, preferring show on a tie,
                            // then the larger of that and the network price. Example: show 3.0,
                            // load 2.5, network "4.0" gives max(3.0, 4.0) = 4.0, returned as
                            // "4.0".
                            if (showCpm >= loadCpm) {
                                currentCpm = Math.max(showCpm, netPlatCpm);
                            } else {
                                currentCpm = Math.max(loadCpm, netPlatCpm);
                            }
                            // A zero or negative result is not returned. For example, show 0, load
                            // 0 and an unparsable network price give 0, and the method ends with
                            // null.
                            if (currentCpm > 0) {
                                return String.valueOf(currentCpm);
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
     * Replaces both lists, dropping handlers from any previous load. The SDK list must hold at
     * least one ad, because the single-ad branch reads index 0.
     */
    private void setNativeAdList(List<GMNativeAd> nativeAdList) {
        adHandlerList = new ArrayList<>();
        adInfoList = new ArrayList<>();
        // With an ad count below 2, only the first returned ad is kept even if the SDK returned
        // more.
        if (localAdParams.getAdCount() < 2) {
            GMNativeAd ad = nativeAdList.get(0);
            String ecpm = null;
            if (isClientBidding()) {
                ecpm = getBiddingEcpm(ad);
            }
            NativeAdHandler adHandler = new NativeAdHandler(ad, ecpm);
            adHandlerList.add(adHandler);
            adInfoList.add(adHandler.getAdInfo());
        } else {
            for (GMNativeAd nativeAd : nativeAdList) {
                String ecpm = null;
                if (isClientBidding()) {
                    ecpm = getBiddingEcpm(nativeAd);
                }
                NativeAdHandler adHandler = new NativeAdHandler(nativeAd, ecpm);
                adHandlerList.add(adHandler);
                adInfoList.add(adHandler.getAdInfo());
            }

            // Only adInfoList is reordered. Callers see the highest price first, while
            // adHandlerList stays in load order.
            if (isClientBidding() && adInfoList.size() > 1) {
                // sort by pre-ecpm, highest first
                Collections.sort(adInfoList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        AdInfoImpl adInfo1 = ((AdInfoImpl) o1);
                        AdInfoImpl adInfo2 = ((AdInfoImpl) o2);
                        float price1 = 0;
                        try {
                            price1 = Float.parseFloat(adInfo1.getPreEcpm());
                        } catch (Exception ignore) {
                        }
                        float price2 = 0;
                        try {
                            price2 = Float.parseFloat(adInfo2.getPreEcpm());
                        } catch (Exception ignore) {
                        }
                        if (price1 > price2) {
                            return -1;
                        }
                        if (price1 < price2) {
                            return 1;
                        }
                        return 0;
                    }
                });
            }
        }
    }

    @Override
    public void doLoadAd() {
        // Image size and ad count come from localAdParams. The same count later picks the
        // single-ad or multi-ad branch in setNativeAdList.
        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(2)
                .setImageAdSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .setAdCount(localAdParams.getAdCount())
                .build();
        // Stored in the inherited ad field because getBiddingEcpm reads the loaded ads back from
        // this instance.
        ad = new GMUnifiedNativeAd(context, cloudAdParams.getAdPlacementId());
        ad.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> list) {
                // Handlers and adInfoList are built before success is reported, so
                // getAdInfoImplList already returns them by then.
                setNativeAdList(list);
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // The SDK error is converted by translateAdError before it is passed on.
                notifyAdLoadFail(translateAdError(adError));
            }
        });
    }

    /**
     * Returns false when the ad is already in the requested container or when no express view is
     * available, and true otherwise.
     */
    @Override
    public boolean doShowAd(final AdRenderImpl adRender) {
        NativeAdHandler nativeAdHandler = getAdHandler(adRender.getAdInfo());
        if (nativeAdHandler.nativeAd.isExpressAd()) {
            final GMNativeAd nativeAd = nativeAdHandler.nativeAd;
            FrameLayout frameLayout = adRender.getAdContainer();
            FrameLayout adView = nativeAdHandler.adView;
            // Repeat show of an express ad. The same container returns false. When rendered is
            // set, only the new container is recorded and the view is not moved. Otherwise the
            // wrapper is detached from its old parent first, because Android refuses to add a view
            // that still has a parent.
            if (adView != null) {
                if (nativeAdHandler.container == frameLayout) {
                    return false;
                }
                if (nativeAdHandler.rendered) {
                    nativeAdHandler.container = frameLayout;
                } else {
                    if (adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) nativeAdHandler.adView.getParent()).removeView(nativeAdHandler.adView);
                    }
                    frameLayout.removeAllViews();
                    frameLayout.addView(nativeAdHandler.adView, BaseAdapter.createLayoutParams());
                }
                return true;
            }
            View expressView = nativeAd.getExpressView();
            // An express ad with no view is reported as a show failure with code -12001 and a
            // message naming the ad source.
            if (expressView == null) {
                notifyAdShowFail(nativeAdHandler.getAdInfo(), translateAdError(-12001,
                        String.format(Locale.getDefault(), "广告源: %d未返回expressView", getAdSource())));
                return false;
            }
            // The express view is wrapped in a new TTNativeAdView kept on the handler. The express
            // and dislike listeners are attached before render() is called.
            nativeAdHandler.adView = new TTNativeAdView(context);
            nativeAd.setNativeAdListener(new GmNativeCustomExpressListener(nativeAdHandler));
            // The context must be an Activity here, or this cast throws ClassCastException.
            nativeAd.setDislikeCallback((Activity) context, new GmNativeCustomDislikeListener(nativeAdHandler));
            nativeAdHandler.adView.addView(expressView, BaseAdapter.createLayoutParams());
            // rendered and container are set before render() and notifyAdRender, so a later show
            // of this ad takes the reuse path above.
            nativeAdHandler.rendered = true;
            nativeAdHandler.container = frameLayout;
            nativeAd.render();
            notifyAdRender(frameLayout, nativeAdHandler.getAdInfo());
            return true;
        }

        final GMNativeAd nativeAd = nativeAdHandler.nativeAd;
        FrameLayout frameLayout = adRender.getAdContainer();
        FrameLayout adView = nativeAdHandler.adView;
        // Repeat show of a self-rendered ad. The same parent returns false; otherwise the existing
        // wrapper is moved into the new container without being filled again.
        if (adView != null) {
            if (nativeAdHandler.adView.getParent() == frameLayout) {
                return false;
            }
            if (nativeAdHandler.adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeAdHandler.adView.getParent()).removeView(nativeAdHandler.adView);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(nativeAdHandler.adView, BaseAdapter.createLayoutParams());
            return true;
        }

        frameLayout.removeAllViews();
        // Inflated with the container as parent so its root layout params are created, but not
        // attached. The layout is added through the wrapper instead.
        ViewGroup layoutView = (ViewGroup) LayoutInflater.from(context).inflate(adRender.getNativeAdRender().getLayoutId(), frameLayout, false);

        FrameLayout.LayoutParams layoutParams = null;
        // Copies the width and height declared on the layout's root, so the wrapper takes the
        // layout's size. It falls back to the base params when the root has none.
        if (layoutView.getLayoutParams() != null) {
            layoutParams = new FrameLayout.LayoutParams(layoutView.getLayoutParams().width, layoutView.getLayoutParams().height);
        } else {
            layoutParams = BaseAdapter.createLayoutParams();
        }

        nativeAdHandler.adView = new TTNativeAdView(context);
        nativeAdHandler.adView.addView(layoutView);
        frameLayout.addView(nativeAdHandler.adView, layoutParams);

        // Each asset view is optional. A null lookup means the layout has no such view, and that
        // asset is skipped.
        TextView tvTitle = layoutView.findViewById(adRender.getNativeAdRender().getTitleId());
        TextView tvDescription = layoutView.findViewById(adRender.getNativeAdRender().getDescriptionTextId());
        TextView tvCallToAction = layoutView.findViewById(adRender.getNativeAdRender().getCallToActionId());
        ImageView ivIcon = layoutView.findViewById(adRender.getNativeAdRender().getIconImageId());
        TextView tvSource = layoutView.findViewById(adRender.getNativeAdRender().getSourceId());
        if (tvSource != null) {
            tvSource.setText(nativeAd.getSource());
            if (!TextUtils.isEmpty(nativeAd.getSource())) {
                tvSource.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the source view's space in the layout. An empty title or
                // description, by contrast, only clears the text and leaves visibility unchanged.
                tvSource.setVisibility(View.INVISIBLE);
            }
        }
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                tvTitle.setText(nativeAd.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setText("");
            }
        }
        if (tvDescription != null) {
            if (!TextUtils.isEmpty(nativeAd.getDescription())) {
                tvDescription.setText(nativeAd.getDescription());
                tvDescription.setVisibility(View.VISIBLE);
            } else {
                tvDescription.setText("");
            }
        }
        if (ivIcon != null) {
            if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
                // The icon is loaded asynchronously by Glide into the ImageView.
                com.bumptech.glide.Glide.with(context).load(nativeAd.getIconUrl()).into(ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setVisibility(View.INVISIBLE);
            }
        }
        // The button is shown only when the SDK supplies action text, and its final text is
        // buttonText.
        if (tvCallToAction != null) {
            if (!TextUtils.isEmpty(nativeAd.getActionText())) {
                String buttonText = nativeAd.getActionText();
                int interactionType = nativeAd.getInteractionType();
                switch (interactionType) {
                    case 2:
                    case 3:
                        if (TextUtils.isEmpty(buttonText)) {
                            buttonText = "查看详情";
                        }
                        break;
                    case 4:
                        if (TextUtils.isEmpty(buttonText)) {
                            buttonText = "立即下载";
                        }
                        break;
                    case 5:
                        tvCallToAction.setText("立即拨打");
                        break;
                    default:
                        break;
                }
                tvCallToAction.setText(buttonText);
                tvCallToAction.setVisibility(View.VISIBLE);
            }
        }
        // Render is reported with the inflated layout before images, the media view and view
        // registration are set up.
        notifyAdRender(layoutView, nativeAdHandler.getAdInfo());
        int adImageMode = nativeAd.getAdImageMode();
        // Modes 2, 3 and 16 load one image into the main view, or into group slot 1 when there is
        // no main view. Mode 4 spreads up to three images over the group slots. Mode 5 adds a
        // media view, and any other mode loads no image.
        switch (adImageMode) {
            case 2:
            case 3:
            case 4:
            case 16: {
                adImageMode = nativeAd.getAdImageMode();
                ImageView ivMainImage = layoutView.findViewById(adRender.getNativeAdRender().getMainImageId());
                ImageView ivGroupImage1 = layoutView.findViewById(adRender.getNativeAdRender().getGroupImage1Id());
                ImageView ivGroupImage2 = layoutView.findViewById(adRender.getNativeAdRender().getGroupImage2Id());
                ImageView ivGroupImage3 = layoutView.findViewById(adRender.getNativeAdRender().getGroupImage3Id());
                switch (adImageMode) {
                    case 2:
                    case 3:
                    case 16: {
                        if (ivMainImage == null) {
                            if (ivGroupImage1 != null) {
                                com.bumptech.glide.Glide.with(context).load(nativeAd.getImageUrl()).into(ivGroupImage1);
                            }
                        } else {
                            com.bumptech.glide.Glide.with(context).load(nativeAd.getImageUrl()).into(ivMainImage);
                        }
                        break;
                    }
                    case 4: {
                        if (nativeAd.getImageList() == null) {
                            break;
                        }
                        int size = nativeAd.getImageList().size();
                        if (size > 0) {
                            // Group slots are used only when slots 1 and 2 both exist; otherwise
                            // the first image goes to the main view. Example: two images fill
                            // slots 1 and 2 and leave slot 3 untouched.
                            if (ivGroupImage1 != null && ivGroupImage2 != null) {
                                com.bumptech.glide.Glide.with(context).load(nativeAd.getImageList().get(0)).into(ivGroupImage1);
                                if (size > 1) {
                                    com.bumptech.glide.Glide.with(context).load(nativeAd.getImageList().get(1)).into(ivGroupImage2);
                                }
                                if (size > 2 && ivGroupImage3 != null) {
                                    com.bumptech.glide.Glide.with(context).load(nativeAd.getImageList().get(2)).into(ivGroupImage3);
                                }
                            } else if (ivMainImage != null) {
                                com.bumptech.glide.Glide.with(context).load(nativeAd.getImageList().get(0)).into(ivMainImage);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 5:
                FrameLayout frameLayoutMedia = layoutView.findViewById(adRender.getNativeAdRender().getMediaViewId());
                if (frameLayoutMedia != null) {
                    frameLayoutMedia.removeAllViews();
                    FrameLayout.LayoutParams layoutParamMedia = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    TTMediaView mediaView = new TTMediaView(context);
                    // The id is recorded on the handler so the binder below can pass it on as the
                    // media view id.
                    nativeAdHandler.mediaViewId = R.id.ta_media_view;
                    mediaView.setId(R.id.ta_media_view);
                    // The media container gets a black background, and the TTMediaView fills it
                    // with MATCH_PARENT params.
                    frameLayoutMedia.setBackgroundColor(Color.BLACK);
                    frameLayoutMedia.addView(mediaView, layoutParamMedia);
                    nativeAd.setVideoListener(new GmVideoListener(nativeAdHandler));
                    frameLayoutMedia.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // The binder repeats the render's view ids so the SDK knows which view holds which asset.
        GMViewBinder.Builder binderBuilder = new GMViewBinder.Builder(adRender.getNativeAdRender().getLayoutId())
                .titleId(adRender.getNativeAdRender().getTitleId())
                .descriptionTextId(adRender.getNativeAdRender().getDescriptionTextId())
                .callToActionId(adRender.getNativeAdRender().getCallToActionId())
                .iconImageId(adRender.getNativeAdRender().getIconImageId())
                .mainImageId(adRender.getNativeAdRender().getMainImageId())
                .groupImage1Id(adRender.getNativeAdRender().getGroupImage1Id())
                .groupImage2Id(adRender.getNativeAdRender().getGroupImage2Id())
                .groupImage3Id(adRender.getNativeAdRender().getGroupImage3Id())
                .sourceId(adRender.getNativeAdRender().getSourceId())
                .logoLayoutId(adRender.getNativeAdRender().getLogoLayoutId());
        if (nativeAdHandler.mediaViewId > 0) {
            binderBuilder.mediaViewIdId(nativeAdHandler.mediaViewId);
        }
        Activity activity = (Activity) context;
        // Registers the wrapper together with click and creative views that the render picks from
        // the container. The native listener is attached after registration, and again the context
        // must be an Activity.
        nativeAd.registerView(activity, nativeAdHandler.adView, adRender.getNativeAdRender().getClickViewList(frameLayout),
                adRender.getNativeAdRender().getCreativeViewList(frameLayout),
                binderBuilder.build());
        nativeAd.setNativeAdListener(new GmNativeAdListener(nativeAdHandler));
        return true;
    }

    @Override
    public int getAdType() {
        // Same value as the self-rendered type in getAdInfo, whether or not the loaded ads are
        // express.
        return 16;
    }

    @Override
    public String getAdEcpm() {
        // No adapter-level price is given; prices are carried per ad in each AdInfoImpl's
        // pre-ecpm.
        return null;
    }

    @Override
    public List<AdInfoImpl> getAdInfoImplList() {
        // Returns the list built by setNativeAdList, which is highest price first when client
        // bidding sorted it.
        return adInfoList;
    }

}
