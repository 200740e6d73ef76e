/*
 * Loads self-rendered native ads from the qq.e ads SDK and draws each one into a layout supplied
 * by the caller's AdRenderImpl. doLoadAd requests the ads, and the success callback wraps each
 * kept NativeUnifiedADData in a NativeCustomAdHandler. The handler's lazily built AdInfoImpl is
 * what the rest of the platform sees and passes back, and doShowAd, biddingSucceed and biddingFail
 * find the handler by that object's identity. A handler's first show inflates the layout, fills
 * text, icon, images or a video view and binds them to the SDK; later shows only move the
 * container already built.
 */
package com.platform.adapter.ylh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.core.log.Logger;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import app.ylh.listener.YlhNativeAdListener;
import app.ylh.listener.YlhNativeVideoListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Keep
public class YLHNativeCustomAdapter extends YLHBaseAdapter<NativeUnifiedAD> {

    private static final String TAG = "YLHNativeCustomAdapter";
    /**
     * Built by setNativeAdList in SDK load order and never re-sorted; it stays null until the
     * first successful load, so every lookup below depends on onADLoaded having run.
     */
    private List<NativeCustomAdHandler> adHandlerList;

    public YLHNativeCustomAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        // Handlers are built before notifyAdLoadSucceed, so anything reacting to that event can
        // already read getAdInfoImplList.
        ad = new NativeUnifiedAD(context, cloudAdParams.getAdPlacementId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                setNativeAdList(adList);
                notifyAdLoadSucceed();
            }

            @Override
            public void onNoAD(AdError adError) {
                notifyAdLoadFail(translateError(adError));
            }
        });
        // The requested count also decides in setNativeAdList whether one ad or all returned ads
        // are kept.
        ad.loadData(localAdParams.getAdCount());
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        // An AdInfoImpl that belongs to no handler falls back to the first handler, so this always
        // draws some loaded ad.
        NativeCustomAdHandler handler = getAdHandler(adRender.getAdInfo());
        FrameLayout adContainer = adRender.getAdContainer();
        // A handler that was shown before keeps its NativeAdContainer and its SDK bindings, so it
        // is only re-parented; showing it again in the container that already holds it returns
        // false and changes nothing.
        if (handler.container != null) {
            if (handler.container.getParent() == adContainer) {
                return false;
            }
            // A view can have only one parent, so it must leave its old one first, or the addView
            // below would throw.
            if (handler.container.getParent() instanceof ViewGroup) {
                ((ViewGroup) (handler.container.getParent())).removeView(handler.container);
            }
            adContainer.removeAllViews();
            adContainer.addView(handler.container, createLayoutParams());
        } else {
            adContainer.removeAllViews();
            // Passing adContainer as parent with attachToRoot false lets the layout's own root
            // params be parsed; only their width and height are copied into the FrameLayout params
            // below, so margins and gravity are dropped.
            ViewGroup adView = (ViewGroup) LayoutInflater.from(context).inflate(adRender.getNativeAdRender().getLayoutId(), adContainer, false);
            ViewGroup.LayoutParams params = adView.getLayoutParams();
            FrameLayout.LayoutParams layoutParams;
            if (params != null) {
                layoutParams = new FrameLayout.LayoutParams(params.width, params.height);
            } else {
                layoutParams = createLayoutParams();
            }
            // The inflated view is wrapped in a NativeAdContainer and the SDK is bound to that
            // wrapper, so the wrapper, not adView, goes into adContainer.
            handler.container = new NativeAdContainer(context);
            handler.container.addView(adView);
            adContainer.addView(handler.container, layoutParams);

            handler.ad.setNativeAdEventListener(new YlhNativeAdListener(handler));
            Context context = YLHNativeCustomAdapter.this.context;
            NativeUnifiedADData ad = handler.ad;

            TextView titleTextView = adView.findViewById(adRender.getNativeAdRender().getTitleId());
            TextView descriptionText = adView.findViewById(adRender.getNativeAdRender().getDescriptionTextId());
            TextView ctaTextView = adView.findViewById(adRender.getNativeAdRender().getCallToActionId());
            ImageView iconImageView = adView.findViewById(adRender.getNativeAdRender().getIconImageId());
            TextView sourceTextView = adView.findViewById(adRender.getNativeAdRender().getSourceId());
            ViewGroup logoLayoutView = adView.findViewById(adRender.getNativeAdRender().getLogoLayoutId());
            // Source and logo are hidden with INVISIBLE rather than GONE, so they keep their space
            // in the layout.
            if (sourceTextView != null) {
                sourceTextView.setVisibility(View.INVISIBLE);
            }
            if (logoLayoutView != null) {
                logoLayoutView.setVisibility(View.INVISIBLE);
            }
            if (titleTextView != null) {
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    titleTextView.setText(ad.getTitle());
                    titleTextView.setVisibility(View.VISIBLE);
                } else {
                    // An empty title only clears the text; its visibility stays as the layout set
                    // it. The description below follows the same rule.
                    titleTextView.setText("");
                }
            }
            if (descriptionText != null) {
                if (!TextUtils.isEmpty(ad.getDesc())) {
                    descriptionText.setText(ad.getDesc());
                    descriptionText.setVisibility(View.VISIBLE);
                } else {
                    descriptionText.setText("");
                }
            }
            if (iconImageView != null) {
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    Glide.with(context).load(ad.getIconUrl()).into(iconImageView);
                    iconImageView.setVisibility(View.VISIBLE);
                } else {
                    // Without an icon URL the icon is hidden but keeps its space.
                    iconImageView.setVisibility(View.INVISIBLE);
                }
            }
            // The CTA view is bound and filled only when the ad has CTA text; otherwise it is left
            // as the layout defines it.
            if (ctaTextView != null && !TextUtils.isEmpty(ad.getCTAText())) {
                ArrayList<View> ctaViewList = new ArrayList<>();
                ctaViewList.add(ctaTextView);
                ad.bindCTAViews(ctaViewList);
                ctaTextView.setText(ad.getCTAText());
                ctaTextView.setVisibility(View.VISIBLE);
            }

            // Click and creative view lists come from the caller's render description; the render
            // notification that follows reports adView, not the wrapper, and is sent before any
            // image or video binding.
            ad.bindAdToView(context, handler.container, null,
                    adRender.getNativeAdRender().getClickViewList(adView),
                    adRender.getNativeAdRender().getCreativeViewList(adView));
            notifyAdRender(adView, handler.getAdInfo());
            Logger.v(TAG, "image mode: " + handler.ad.getAdPatternType());
            // The pattern type picks how media is bound; values other than 1, 2, 3 and 4 bind no
            // media at all.
            switch (handler.ad.getAdPatternType()) {
                // 图片广告
                case 1:
                case 3:
                case 4:
                    Context imageContext = YLHNativeCustomAdapter.this.context;
                    int imagePatternType = handler.ad.getAdPatternType();
                    NativeUnifiedADData imageAd = handler.ad;

                    ImageView mainImageView = adView.findViewById(adRender.getNativeAdRender().getMainImageId());
                    ImageView pic1ImageView = adView.findViewById(adRender.getNativeAdRender().getGroupImage1Id());
                    ImageView pic2ImageView = adView.findViewById(adRender.getNativeAdRender().getGroupImage2Id());
                    ImageView pic3ImageView = adView.findViewById(adRender.getNativeAdRender().getGroupImage3Id());
                    // 可点击的控件集合
                    ArrayList<ImageView> clickableViews = new ArrayList<>();
                    // 创意控件，如调loadImage的控件
                    ImageView showImageView = null;
                    // Type 4, or an ad with an empty image list, binds one view: the main image,
                    // or the first group image when the layout has no main image.
                    if (imagePatternType == 4
                            || imageAd.getImgList().isEmpty()) {
                        if (mainImageView != null) {
                            clickableViews.add(mainImageView);
                            showImageView = mainImageView;
                        } else if (pic1ImageView != null) {
                            clickableViews.add(pic1ImageView);
                            showImageView = pic1ImageView;
                        }
                    } else {
                        // A group needs both the first and second group views. For example, with
                        // three URLs and all three views present, pic1, pic2 and pic3 are bound;
                        // with two URLs only pic1 and pic2. Without a usable group the main image
                        // is used alone.
                        int picNum = imageAd.getImgList().size();
                        if (picNum <= 0) {
                            // 没有图
                        } else if (pic1ImageView != null && pic2ImageView != null) {
                            clickableViews.add(pic1ImageView);
                            showImageView = pic1ImageView;
                            if (picNum > 1) {
                                clickableViews.add(pic2ImageView);
                            }
                            if (picNum > 2 && pic3ImageView != null) {
                                clickableViews.add(pic3ImageView);
                            }
                        } else if (mainImageView != null) {
                            clickableViews.add(mainImageView);
                            showImageView = mainImageView;
                        }
                    }
                    // When the layout has none of the image views, bindImageViews is not called.
                    if (!clickableViews.isEmpty()) {
                        imageAd.bindImageViews(clickableViews, 0);
                    }
                    if (showImageView != null) {
                        // Glide fills the chosen view only for types 1 and 3 when the image list
                        // is empty and a single image URL exists; in every other case this code
                        // loads no URL into the view itself.
                        if (imagePatternType == 1 || imagePatternType == 3) {
                            List<String> urlList = imageAd.getImgList();
                            if (urlList.isEmpty()) {
                                String imgUrl = imageAd.getImgUrl();
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    Glide.with(imageContext).load(imgUrl).into(showImageView);
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    Context videoContext = YLHNativeCustomAdapter.this.context;
                    NativeUnifiedADData videoAd = handler.ad;
                    FrameLayout mediaView = adView.findViewById(adRender.getNativeAdRender().getMediaViewId());
                    // Without a media view in the layout nothing more happens for the video,
                    // though the ad is already bound and its render already notified.
                    if (mediaView == null) {
                        break;
                    }
                    // The placeholder is emptied so it holds only the new MediaView, which fills
                    // it; the opaque black background shows behind the video.
                    mediaView.removeAllViews();
                    FrameLayout.LayoutParams layoutParamsVideo = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    MediaView videoView = new MediaView(videoContext);
                    mediaView.setBackgroundColor(0xFF000000);
                    mediaView.addView(videoView, layoutParamsVideo);
                    // Autoplay starts with sound on, and playback events go to a listener tied to
                    // this handler.
                    videoAd.bindMediaView(videoView,
                            new VideoOption.Builder()
                                    .setAutoPlayMuted(false)
                                    .setAutoPlayPolicy(1)
                                    .build(),
                            new YlhNativeVideoListener(handler));
                    mediaView.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Reached whenever the handler's container was attached, whether freshly built or moved.
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Returns null; each ad's price travels instead on its AdInfoImpl as preEcpm.
        return null;
    }

    @Override
    public boolean checkValid() {
        // Null matches no handler's info, so this checks the first ad in load order, which after
        // client-bidding sorting need not be the first entry of adInfoList.
        return getAdHandler(null).ad.isValid();
    }

    @Override
    public List<AdInfoImpl> getAdInfoImplList() {
        return adInfoList;
    }

    @Override
    public int getAdType() {
        return 16;
    }

    @Override
    public void biddingSucceed(AdInfoImpl target, int ecpm) {
        // An unknown target falls back to the first handler, so the win notice still goes to a
        // loaded ad; biddingFail below does the same.
        NativeCustomAdHandler handler = getAdHandler(target);
        handler.ad.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(AdInfoImpl target, int ecpm, int result, String adn) {
        NativeCustomAdHandler handler = getAdHandler(target);
        handler.ad.sendLossNotification(ecpm, result, adn);
    }

    /**
     * Matches by reference, so only the exact object returned by getAdInfo finds its handler; null
     * or any other AdInfoImpl yields the first handler. Needs at least one handler in the list.
     */
    private NativeCustomAdHandler getAdHandler(AdInfoImpl info) {
        for (NativeCustomAdHandler handler : adHandlerList) {
            if (handler.adInfo == info) {
                return handler;
            }
        }
        return adHandlerList.get(0);
    }

    private void setNativeAdList(List<NativeUnifiedADData> nativeAdList) {
        adHandlerList = new ArrayList<>();
        adInfoList = new ArrayList<>();

        // With fewer than two ads requested only the first returned ad is kept, even if the SDK
        // delivers more, and nothing is sorted; the list must hold at least one ad.
        if (localAdParams.getAdCount() < 2) {
            NativeUnifiedADData ad = nativeAdList.get(0);
            NativeCustomAdHandler handler = new NativeCustomAdHandler(ad, null);
            adHandlerList.add(handler);
            adInfoList.add(handler.getAdInfo());
        } else {
            for (NativeUnifiedADData ad : nativeAdList) {
                NativeCustomAdHandler handler = new NativeCustomAdHandler(ad, null);
                adHandlerList.add(handler);
                adInfoList.add(handler.getAdInfo());
            }
            // use client bidding, sort ecpm.
            if (isClientBidding() && adInfoList.size() > 1) {
                // Only adInfoList is sorted, highest preEcpm first, and a null or non-numeric
                // value counts as 0; for example "12.5", "abc" and "30" end up as "30", "12.5",
                // "abc". adHandlerList keeps load order.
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

    /**
     * Pairs one SDK ad with its view container and the AdInfoImpl that stands for it outside this
     * class; the container stays null until the ad's first show.
     */
    public class NativeCustomAdHandler {
        public final YLHNativeCustomAdapter adapter = YLHNativeCustomAdapter.this;


        public NativeUnifiedADData ad;
        public NativeAdContainer container;
        public String fallbackEcpm;
        public AdInfoImpl adInfo;

        public NativeCustomAdHandler(NativeUnifiedADData ad, String fallbackEcpm) {
            this.ad = ad;
            this.fallbackEcpm = null;
        }

        /**
         * A positive exact ECPM is returned as text, so 350 gives "350"; otherwise the SDK's ECPM
         * level string is returned, which may be null. A null ad gives null.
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
         * The AdInfoImpl is built once and the same instance is returned on every call, which the
         * identity lookups rely on; later calls only recompute preEcpm, while source, type and
         * default ECPM keep their first values. A non-null fallbackEcpm is used only when
         * computePreEcpm yields null.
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
