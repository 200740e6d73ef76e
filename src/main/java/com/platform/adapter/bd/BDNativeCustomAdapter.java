/*
 * Renders Baidu native feed ads into a layout chosen by the host's render object. doLoadAd
 * requests a feed through BaiduNativeManager. On success, setNativeAdList wraps each response in a
 * NativeAdHandler and builds the public adInfoList; each handler owns its response, its inflated
 * view, its AdInfoImpl and a fallback eCPM. doShowAd finds the handler for the AdInfoImpl being
 * shown, inflates and fills its view once and then reuses it, while fillAdView binds text, logos,
 * images or video and registers interaction. Bidding results are routed to the matching handler's
 * response by AdInfoImpl identity.
 */
package com.platform.adapter.bd;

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

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.cy.androidacts.a.R;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import app.ad.listener.bd.BdNativeInteractionListener;
import app.ad.listener.bd.NativeVideoListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <pre>
 *  desc   : 百度自渲染原生广告适配
 * </pre>
 */
@Keep
public class BDNativeCustomAdapter extends BDBaseAdapter<NativeResponse> {

    /**
     * Null until a feed loads, so getAdHandler, checkValid, showing and the bidding hooks all
     * depend on onNativeLoad having run.
     */
    private List<NativeAdHandler> adHandlerList;

    public class NativeAdHandler {
        /**
         * Lets code that holds only a handler reach the adapter that owns it.
         */
        public final BDNativeCustomAdapter adapter = BDNativeCustomAdapter.this;

        public NativeResponse response;
        public ViewGroup adView;
        public AdInfoImpl adInfo;
        /**
         * A fallback price that buildAdInfo uses only when the response has none; every handler
         * built in this file starts with null.
         */
        public String ecpm;

        /**
         * The first call creates the AdInfoImpl with source, type, price and the cloud default
         * eCPM. Later calls only refresh the price and keep the same object, so reference lookups
         * in getAdHandler still match.
         */
        public AdInfoImpl buildAdInfo() {
            if (adInfo == null) {
                adInfo = new AdInfoImpl();
                adInfo.setAdSource(getAdSource());
                adInfo.setAdType(getAdType());
                String ecpm = response != null ? response.getECPMLevel() : null;
                // The response's eCPM level wins; the handler's own ecpm is used only when the
                // response returns null.
                if (ecpm == null && this.ecpm != null) {
                    ecpm = this.ecpm;
                }
                adInfo.setPreEcpm(ecpm);
                adInfo.setDefaultEcpm(cloudAdParams.getDefaultEcpm());
            } else {
                String ecpm = response != null ? response.getECPMLevel() : null;
                if (ecpm == null && this.ecpm != null) {
                    ecpm = this.ecpm;
                }
                adInfo.setPreEcpm(ecpm);
            }
            return adInfo;
        }

        public NativeAdHandler(NativeResponse response, String ecpm) {
            this.response = response;
            this.ecpm = ecpm;
        }
    }

    public BDNativeCustomAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * Matches by reference, not equals. When nothing matches, the first handler is returned;
     * because every handler's adInfo is set as the list is built, a null argument also lands on
     * the first handler.
     */
    private NativeAdHandler getAdHandler(AdInfoImpl adInfoImpl) {
        for (NativeAdHandler adHandler : adHandlerList) {
            if (adHandler.adInfo == adInfoImpl) {
                return adHandler;
            }
        }
        // Throws IndexOutOfBoundsException if the SDK delivered an empty list.
        return adHandlerList.get(0);
    }

    @Override
    public int getAdType() {
        return 16;
    }

    @Override
    public List<AdInfoImpl> getAdInfoImplList() {
        // Returns the list built by setNativeAdList, which under client bidding is ordered by
        // price rather than by response order.
        return adInfoList;
    }

    @Override
    public boolean checkValid() {
        // Passing null resolves to the first handler, so only the first response's availability is
        // checked.
        NativeAdHandler adHandler = getAdHandler(null);
        return adHandler.response.isAdAvailable(context);
    }

    private void setNativeAdList(List<NativeResponse> responseList) {
        this.adHandlerList = new ArrayList<>();
        this.adInfoList = new ArrayList<>();
        // With an ad count below 2, only the first response is kept even if the SDK returned more;
        // an empty list throws here.
        if (localAdParams.getAdCount() < 2) {
            NativeAdHandler adHandler = new NativeAdHandler(responseList.get(0), null);
            adHandlerList.add(adHandler);
            adInfoList.add(adHandler.buildAdInfo());
        } else {
            for (NativeResponse nativeResponse : responseList) {
                NativeAdHandler adHandler = new NativeAdHandler(nativeResponse, null);
                adHandlerList.add(adHandler);
                adInfoList.add(adHandler.buildAdInfo());
            }
            // Only adInfoList is sorted, while adHandlerList keeps response order; this is
            // harmless because handlers are found by AdInfoImpl identity.
            if (isClientBidding() && adInfoList.size() > 1) {
                // 按预估价格从高到低排序
                Collections.sort(adInfoList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        AdInfoImpl item1 = (AdInfoImpl) o1;
                        AdInfoImpl item2 = (AdInfoImpl) o2;
                        // A missing or unparsable price counts as 0, so the prices "30", "abc" and
                        // "12.5" end up in the order "30", "12.5", "abc".
                        float price1 = 0;
                        float price2 = 0;
                        try {
                            price1 = Float.parseFloat(item1.getPreEcpm());
                        } catch (Exception e) {
                        }
                        try {
                            price2 = Float.parseFloat(item2.getPreEcpm());
                        } catch (Exception e) {
                        }
                        // Returning -1 for the higher price puts it first. Equal prices return 0
                        // and keep their relative order, since Collections.sort is stable.
                        return price1 > price2 ? -1 : price1 < price2 ? 1 : 0;
                    }
                });
            }
        }
    }

    @Override
    public void doLoadAd() {
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, cloudAdParams.getAdPlacementId());

        RequestParameters requestParameter = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();

        baiduNativeManager.loadFeedAd(requestParameter, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                notifyAdLoadFail(translateError(errorCode, message));
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // Handlers and adInfoList are built before success is reported, so
                // getAdInfoImplList and doShowAd already see the new responses when the caller
                // reacts.
                setNativeAdList(list);
                notifyAdLoadSucceed();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                notifyAdLoadFail(translateError(errorCode, message));
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRenderImpl) {
        NativeAdHandler adHandler = getAdHandler(adRenderImpl.getAdInfo());
        FrameLayout parentView = adRenderImpl.getAdContainer();

        // Later shows reuse the view that was already filled instead of inflating and binding it
        // again.
        if (adHandler.adView != null) {
            // If the view is already in this container there is nothing to do, and false reports
            // that no render happened.
            if (adHandler.adView.getParent() == parentView) {
                return false;
            }
            // A view can have only one parent, so it is detached from the previous container
            // first.
            if (adHandler.adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adHandler.adView.getParent()).removeView(adHandler.adView);
            }

            parentView.removeAllViews();
            parentView.addView(adHandler.adView, createLayoutParams());
        } else {
            // On the first show, the host layout is inflated with attachToRoot false, so the
            // container supplies only layout params. The view is then added explicitly and filled.
            parentView.removeAllViews();
            // 使用自渲染的layout
            adHandler.adView = (ViewGroup) LayoutInflater.from(context).inflate(adRenderImpl.getNativeAdRender().getLayoutId(), parentView, false);
            parentView.addView(adHandler.adView);
            fillAdView(adHandler, adRenderImpl, parentView);
        }
        return true;
    }

    private void fillAdView(NativeAdHandler adHandler, AdRenderImpl adRenderImpl, ViewGroup adContainer) {
        Context activity = context;
        View contentView = adHandler.adView;
        NativeResponse adItem = adHandler.response;
        TextView title = (TextView) contentView.findViewById(adRenderImpl.getNativeAdRender().getTitleId());
        TextView desc = (TextView) contentView.findViewById(adRenderImpl.getNativeAdRender().getDescriptionTextId());
        TextView cta = (TextView) contentView.findViewById(adRenderImpl.getNativeAdRender().getCallToActionId());
        ImageView icon = (ImageView) contentView.findViewById(adRenderImpl.getNativeAdRender().getIconImageId());
        TextView source = (TextView) contentView.findViewById(adRenderImpl.getNativeAdRender().getSourceId());

        ViewGroup logoLayout = (ViewGroup) contentView.findViewById(adRenderImpl.getNativeAdRender().getLogoLayoutId());

        // The source label is hidden whatever the ad contains.
        if (source != null) {
            source.setVisibility(View.INVISIBLE);
        }

        // With an ad logo URL, the code uses a two-icon layout (the Baidu logo plus the ad logo)
        // when both URLs exist, and a plain ImageView for the ad logo otherwise. Without an ad
        // logo URL, the area is hidden even if a Baidu logo URL exists.
        if (logoLayout != null) {
            String adLogoUrl = adItem.getAdLogoUrl();
            String baiduLogoUrl = adItem.getBaiduLogoUrl();
            if (!TextUtils.isEmpty(adLogoUrl)) {
                if (!TextUtils.isEmpty(baiduLogoUrl)) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.layout_ad_logo_bd, logoLayout, false);
                    ImageView logo1 = (ImageView) view.findViewById(R.id.ad_logo_icon);
                    Glide.with(activity).load(baiduLogoUrl).into(logo1);
                    ImageView logo2 = (ImageView) view.findViewById(R.id.ad_logo_text_icon);
                    Glide.with(activity).load(adLogoUrl).into(logo2);
                    logoLayout.addView(view);
                } else {
                    ImageView logo = new ImageView(activity);
                    logoLayout.addView(logo);
                    Glide.with(activity).load(adLogoUrl).into(logo);
                }
                logoLayout.setVisibility(View.VISIBLE);
            } else {
                logoLayout.setVisibility(View.INVISIBLE);
            }
        }

        // An empty title only clears the text and leaves visibility as the layout set it; the
        // description below works the same way.
        if (title != null) {
            if (!TextUtils.isEmpty(adItem.getTitle())) {
                title.setText(adItem.getTitle());
                title.setVisibility(View.VISIBLE);
            } else {
                title.setText("");
            }
        }

        if (desc != null) {
            if (!TextUtils.isEmpty(adItem.getDesc())) {
                desc.setText(adItem.getDesc());
                desc.setVisibility(View.VISIBLE);
            } else {
                desc.setText("");
            }
        }

        if (icon != null) {
            if (!TextUtils.isEmpty(adItem.getIconUrl())) {
                Glide.with(activity).load(adItem.getIconUrl()).into(icon);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
        }

        if (cta != null) {
            String cta_desc = null;
            // Action types 1 and 3 share one label and type 2 gets another. Any other type leaves
            // cta_desc null, so the view shows empty text but is still made visible.
            int actionType = adItem.getAdActionType();
            if (actionType == 1) {
                cta_desc = "查看详情";
            } else if (actionType == 2) {
                cta_desc = "立即下载";
            } else if (actionType == 3) {
                cta_desc = "查看详情";
            }
            cta.setText(cta_desc);
            cta.setVisibility(View.VISIBLE);
        }

        // Render is reported with the handler's AdInfoImpl before the media is bound and
        // interaction is registered, and the buildAdInfo call here also refreshes its price.
        notifyAdRender(adHandler.adView, adHandler.buildAdInfo());

        // 按素材类型的序号渲染：1 为视频，0 和 2 为图片
        switch (adHandler.response.getMaterialType().ordinal()) {
            case 1: {
                // The media view must be a FrameLayout, or the cast fails; if the layout has none,
                // no video is added.
                FrameLayout mediaViewLayout = (FrameLayout) contentView.findViewById(adRenderImpl.getNativeAdRender().getMediaViewId());
                if (mediaViewLayout != null) {
                    XNativeView videoView = new XNativeView(activity);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // These margins are raw pixels, not dp.
                    layoutParams.setMargins(10, 10, 10, 10);
                    videoView.setLayoutParams(layoutParams);
                    videoView.setShowProgress(true);
                    videoView.setProgressBarColor(Color.GRAY);
                    videoView.setProgressBackgroundColor(Color.BLACK);
                    videoView.setProgressHeightInDp(1);//设置进度条的高度大小
                    videoView.setNativeVideoListener(new NativeVideoListener(adHandler));
                    // 绑定数据
                    videoView.setNativeItem(adItem);

                    mediaViewLayout.addView(videoView);
                    mediaViewLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 0:
            case 2: {
                ImageView main_image = (ImageView) contentView.findViewById(adRenderImpl.getNativeAdRender().getMainImageId());
                ImageView group_image_1 = (ImageView) contentView.findViewById(adRenderImpl.getNativeAdRender().getGroupImage1Id());
                ImageView group_image_2 = (ImageView) contentView.findViewById(adRenderImpl.getNativeAdRender().getGroupImage2Id());
                ImageView group_image_3 = (ImageView) contentView.findViewById(adRenderImpl.getNativeAdRender().getGroupImage3Id());

                // A single image URL goes to the main image, or to the first group slot when the
                // layout has no main image.
                if (!TextUtils.isEmpty(adItem.getImageUrl())) {
                    if (main_image != null) {
                        Glide.with(activity).load(adItem.getImageUrl()).into(main_image);
                    } else if (group_image_1 != null) {
                        Glide.with(activity).load(adItem.getImageUrl()).into(group_image_1);
                    }
                } else {
                    if (adItem.getMultiPicUrls() != null && !adItem.getMultiPicUrls().isEmpty()) {
                        int urlSize = adItem.getMultiPicUrls().size();

                        if (urlSize > 0) {
                            // Multiple pictures fill group slots only when slots 1 and 2 both
                            // exist, and slot 3 is used only with a third URL. Otherwise the first
                            // URL goes to the main image, so three URLs in a layout with only a
                            // main image show just the first.
                            if (group_image_1 != null && group_image_2 != null) {
                                Glide.with(activity).load(adItem.getMultiPicUrls().get(0)).into(group_image_1);

                                if (urlSize > 1) {
                                    Glide.with(activity).load(adItem.getMultiPicUrls().get(1)).into(group_image_2);
                                }

                                if (urlSize > 2 && group_image_3 != null) {
                                    Glide.with(activity).load(adItem.getMultiPicUrls().get(2)).into(group_image_3);
                                }
                            } else if (main_image != null) {
                                Glide.with(activity).load(adItem.getMultiPicUrls().get(0)).into(main_image);
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        // Interaction is registered on the whole container, with the click and creative view lists
        // resolved by the render object from this handler's view.
        adHandler.response.registerViewForInteraction(adContainer, adRenderImpl.getNativeAdRender().getClickViewList(adHandler.adView), adRenderImpl.getNativeAdRender().getCreativeViewList(adHandler.adView), new BdNativeInteractionListener(adHandler));
    }

    @Override
    public String getAdEcpm() {
        // Always null, so the base setBiddingResult hands null to biddingSucceed for a won bid.
        return null;
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfoImpl, String ecpm) {
        // The handler is looked up by the bid's AdInfoImpl, falling back to the first one, and
        // only that response is told the result.
        getAdHandler(adInfoImpl).response.biddingSuccess(ecpm);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfoImpl, String lowerCode) {
        getAdHandler(adInfoImpl).response.biddingFail(lowerCode);
    }
}
