/*
 * Loads KsAdSDK native ads and renders them into a layout supplied by the host, with one handler
 * per loaded ad. doLoadAd requests ads for the placement. On success, setNativeAdList wraps each
 * ad in a NativeAdHandler, builds its AdInfoImpl and, under client bidding, orders the info list
 * by price before load success is signalled. Later bidding and show calls map an AdInfoImpl back
 * to its handler by object identity. The handler binds title, description, icon, logo,
 * call-to-action and media into the views the render config names, caches the inflated view, and
 * registers it for click handling.
 */
package com.platform.adapter.ks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import app.ad.listener.ks.KsNativeInteractionListener;
import app.ad.listener.ks.KsVideoPlayListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Keep
public class KSNativeCustomAdapter extends KSBaseAdapter<KsNativeAd> {

    /**
     * Handlers kept in the order the SDK returned them. The list is rebuilt on each successful
     * load and read by every lookup, so bidding and show calls need a prior successful load.
     */
    private List<NativeAdHandler> adHandlerList;

    public KSNativeCustomAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfoImpl, int ecpm) {
        // Tells the SDK this ad lost the auction, passing the winning price in the failure reason.
        NativeAdHandler handler = getAdHandler(adInfoImpl);
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = ecpm;
        handler.ad.reportAdExposureFailed(2, reason);
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfoImpl, int ecpm) {
        // Passes the settled bid price to the ad that won.
        NativeAdHandler handler = getAdHandler(adInfoImpl);
        handler.ad.setBidEcpm(ecpm);
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        // Delegates to the handler; the result is true only when a view was attached to the
        // container by this call.
        NativeAdHandler handler = getAdHandler(adRender.getAdInfo());
        return handler.showAd(adRender.getAdContainer(), adRender);
    }

    /**
     * Matches by reference, not equals, so only AdInfoImpl objects built by this adapter's
     * handlers match. Anything else, including null, falls back to the first handler.
     */
    private NativeAdHandler getAdHandler(AdInfoImpl adInfoImpl) {
        for (NativeAdHandler adHandler : adHandlerList) {
            if (adHandler.adInfo == adInfoImpl) {
                return adHandler;
            }
        }
        return adHandlerList.get(0);
    }

    /**
     * Both lists are replaced on every load, dropping the handlers and infos of any earlier load.
     */
    private void setNativeAdList(List<KsNativeAd> ads) {
        adHandlerList = new ArrayList<>();
        adInfoList = new ArrayList<>();
        // With a requested count of 0 or 1, only the first returned ad is kept, even if the SDK
        // sent more.
        if (localAdParams.getAdCount() < 2) {
            KsNativeAd ad = ads.get(0);
            NativeAdHandler handler = new NativeAdHandler(ad, null);
            adHandlerList.add(handler);
            adInfoList.add(handler.buildAdInfo());
        } else {
            for (KsNativeAd ad : ads) {
                NativeAdHandler handler = new NativeAdHandler(ad, null);
                adHandlerList.add(handler);
                adInfoList.add(handler.buildAdInfo());
            }
            // Only adInfoList is sorted and adHandlerList keeps load order. That is harmless
            // because getAdHandler matches by identity rather than by index.
            if (isClientBidding() && adInfoList.size() > 1) {
                // 客户端bidding需要根据ecpm排序
                Collections.sort(adInfoList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        AdInfoImpl m1 = (AdInfoImpl) o1;
                        AdInfoImpl m2 = (AdInfoImpl) o2;
                        // A missing or unparseable price counts as 0, so such ads sort after any
                        // positive price; e.g. prices "120", "abc", "300" sort to 300, 120, then
                        // the unparseable one.
                        float e1 = 0, e2 = 0;
                        try {
                            e1 = Float.parseFloat(m1.getPreEcpm());
                        } catch (Exception e) {
                        }
                        try {
                            e2 = Float.parseFloat(m2.getPreEcpm());
                        } catch (Exception e) {
                        }
                        // Descending order, highest price first.
                        return e1 > e2 ? -1 : e1 < e2 ? 1 : 0;
                    }
                });
            }
        }
    }

    @Override
    public void doLoadAd() {
        // The placement id must be numeric; otherwise Long.parseLong throws NumberFormatException
        // before any request is sent.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId()));
        builder.adNum(localAdParams.getAdCount());
        KsAdSDK.getLoadManager().loadNativeAd(builder.build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                notifyAdLoadFail(translateError(code, msg));
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null or empty list is reported as a load failure with code -13001 rather than
                // as success.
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
        return 16;
    }

    @Override
    public String getAdEcpm() {
        // Returns null; each ad's price is carried on its own AdInfoImpl as preEcpm instead.
        return null;
    }

    @Override
    public List<AdInfoImpl> getAdInfoImplList() {
        return adInfoList;
    }

    /**
     * Pairs one SDK ad with its AdInfoImpl and the view rendered for it. The cached view lets a
     * later show reuse it instead of binding everything again.
     */
    public class NativeAdHandler {
        public final KSNativeCustomAdapter adapter = KSNativeCustomAdapter.this;

        public KsNativeAd ad;
        public AdInfoImpl adInfo;
        public String fallbackEcpm;
        public ViewGroup adView;

        public NativeAdHandler(KsNativeAd ksNativeAd, String s) {
            this.ad = ksNativeAd;
            this.fallbackEcpm = null;
        }

        /**
         * Creates the info once and afterwards only refreshes preEcpm. The same object identity
         * therefore survives repeated calls, and getAdHandler lookups keep matching. The price is
         * the SDK's ECPM as a string, e.g. 250 gives "250".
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

        /**
         * Returns true when this call attached the ad view to the container, and false when the
         * view was already that container's child.
         */
        public boolean showAd(FrameLayout container, AdRenderImpl adRender) {
            boolean needAttach = true;
            // A view rendered earlier is moved rather than rebuilt. It is detached from its
            // current parent, since a view can have only one parent, and then placed alone in this
            // container.
            if (adView != null) {
                // 已经渲染过,直接放到container中
                needAttach = adView.getParent() != container;
                if (!needAttach)
                    return false;
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                container.removeAllViews();
                container.addView(adView, BaseAdapter.createLayoutParams());
            } else {
                // First show: the configured layout is inflated against the container so it gets
                // layout params, without attaching. It is then added, leaving this ad as the
                // container's only child.
                container.removeAllViews();
                ViewGroup adview = (ViewGroup) LayoutInflater.from(context).inflate(adRender.getNativeAdRender().getLayoutId(), container, false);
                container.addView(adview);

                adView = adview;

                final Context context = KSNativeCustomAdapter.this.context;

                ViewGroup rootView = adview;
                KsNativeAd data = ad;
                TextView titleTextView = adview.findViewById(adRender.getNativeAdRender().getTitleId());
                TextView descriptionTextView = adview.findViewById(adRender.getNativeAdRender().getDescriptionTextId());
                TextView ctaTextView = adview.findViewById(adRender.getNativeAdRender().getCallToActionId());
                ImageView logoImageView = adview.findViewById(adRender.getNativeAdRender().getIconImageId());
                TextView sourceTextView = adview.findViewById(adRender.getNativeAdRender().getSourceId());
                // Each of these ids may be absent from the layout; every binding below checks for
                // null and skips views that are missing.
                ViewGroup logoLayout = adview.findViewById(adRender.getNativeAdRender().getLogoLayoutId());
                if (sourceTextView != null) {
                    sourceTextView.setText(data.getAdSource());
                    if (!TextUtils.isEmpty(data.getAdSource())) {
                        sourceTextView.setVisibility(View.VISIBLE);
                    } else {
                        sourceTextView.setVisibility(View.INVISIBLE);
                    }
                }
                if (logoLayout != null) {
                    // 显示logo
                    final String adSourceLogoUrl = data.getAdSourceLogoUrl(0);
                    if (!TextUtils.isEmpty(adSourceLogoUrl)) {
                        View logoView = LayoutInflater.from(context).inflate(R.layout.layout_ad_logo_ks, logoLayout, false);
                        Glide.with(context).load(adSourceLogoUrl).into((ImageView) logoView.findViewById(R.id.ad_logo_icon));
                        ((TextView) logoView.findViewById(R.id.ad_logo_text)).setText("广告");
                        logoLayout.addView(logoView);
                        logoLayout.setVisibility(View.VISIBLE);
                    } else {
                        logoLayout.setVisibility(View.INVISIBLE);
                    }
                }
                // Interaction type 1 uses the app name as title and other types use the product
                // name. An empty name clears the text without changing visibility.
                if (data.getInteractionType() == 1) {
                    // 应用安装
                    if (titleTextView != null) {
                        if (TextUtils.isEmpty(data.getAppName())) {
                            titleTextView.setText("");
                        } else {
                            titleTextView.setText(data.getAppName());
                            titleTextView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (titleTextView != null) {
                        if (TextUtils.isEmpty(data.getProductName())) {
                            titleTextView.setText("");
                        } else {
                            titleTextView.setText(data.getProductName());
                            titleTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (descriptionTextView != null) {
                    if (!TextUtils.isEmpty(data.getAdDescription())) {
                        descriptionTextView.setText(data.getAdDescription());
                        descriptionTextView.setVisibility(View.VISIBLE);
                    } else {
                        descriptionTextView.setText("");
                    }
                }
                if (logoImageView != null) {
                    if (!TextUtils.isEmpty(data.getAppIconUrl())) {
                        Glide.with(context).load(data.getAppIconUrl()).into(logoImageView);
                        logoImageView.setVisibility(View.VISIBLE);
                    } else {
                        logoImageView.setVisibility(View.INVISIBLE);
                    }
                }
                if (ctaTextView != null) {
                    String cta = data.getActionDescription();
                    // When the ad gives no action text, the default label is chosen by the same
                    // interaction-type split as the title.
                    if (TextUtils.isEmpty(cta)) {
                        if (data.getInteractionType() != 1) {
                            cta = "查看详情";
                        } else {
                            cta = "立即下载";
                        }
                    }
                    ctaTextView.setText(cta);
                    ctaTextView.setVisibility(View.VISIBLE);
                }
                // Reports the render with this handler's info before the media views are filled.
                notifyAdRender(adview, buildAdInfo());

                // Material 1 puts the SDK's video view into the media slot, while 2 and 3 load
                // images with Glide. Any other type binds no media.
                switch (data.getMaterialType()) {
                    case 1:
                        // 视频
                        FrameLayout mediaRootView = adview.findViewById(adRender.getNativeAdRender().getMediaViewId());
                        if (mediaRootView != null) {
                            data.setVideoPlayListener(new KsVideoPlayListener(this));
                            View mediaView = data.getVideoView(context, null);
                            mediaRootView.addView(mediaView, BaseAdapter.createLayoutParams());
                            mediaRootView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                    case 3:
                        // 图片或图片组
                        if (data.getImageList() != null && !data.getImageList().isEmpty()) {
                            ImageView main_image = adview.findViewById(adRender.getNativeAdRender().getMainImageId());
                            ImageView image1 = adview.findViewById(adRender.getNativeAdRender().getGroupImage1Id());
                            ImageView image2 = adview.findViewById(adRender.getNativeAdRender().getGroupImage2Id());
                            ImageView image3 = adview.findViewById(adRender.getNativeAdRender().getGroupImage3Id());
                            // Single image: it goes to the main image view, or to group slot 1
                            // when the layout has no main image view.
                            if (data.getMaterialType() == 2) {
                                KsImage image = data.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    if (main_image == null) {
                                        if (image1 != null)
                                            Glide.with(context).load(image.getImageUrl()).into(image1);
                                    } else
                                        Glide.with(context).load(image.getImageUrl()).into(main_image);
                                }
                            } else if (data.getMaterialType() == 3) {
                                int size = data.getImageList().size();
                                if (size > 0) {
                                    // Group images need both group slots 1 and 2; without both,
                                    // only the first image is loaded into the main image view.
                                    if (image1 == null || image2 == null) {
                                        if (main_image != null) {
                                            KsImage image = data.getImageList().get(0);
                                            if (image != null && image.isValid()) {
                                                Glide.with(context).load(image.getImageUrl()).into(main_image);
                                            }
                                        }
                                    } else {
                                        // Slots are filled in order, and the first invalid image
                                        // stops the filling. This break leaves the whole switch,
                                        // but the registration below still runs.
                                        KsImage image = data.getImageList().get(0);
                                        if (image != null && image.isValid()) {
                                            Glide.with(context).load(image.getImageUrl()).into(image1);
                                        } else {
                                            break;
                                        }
                                        if (size > 1) {
                                            image = data.getImageList().get(1);
                                            if (image != null && image.isValid()) {
                                                Glide.with(context).load(image.getImageUrl()).into(image2);
                                            } else {
                                                break;
                                            }
                                        }
                                        if (size > 2 && image3 != null) {
                                            image = data.getImageList().get(2);
                                            if (image != null && image.isValid()) {
                                                Glide.with(context).load(image.getImageUrl()).into(image3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
                // Registers the root view and the click views from the render config. The context
                // is cast to Activity, so it must be one here or a ClassCastException follows.
                data.registerViewForInteraction((Activity) context, rootView, adRender.getNativeAdRender().getClickViewList(rootView), new KsNativeInteractionListener(this));
            }
            return needAttach;
        }
    }

}
