package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import vendor.StandInAd;

/**
 * Stand-in for the Kuaishou ad SDK (no registry serves it): its loads answer at once with one ad through the listener.
 */
public class KsLoadManager {
    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /**
     * Every load in this stub yields exactly one ad and never calls onError, whereas the SDK
     * requests ads over the network and can report an error.
     */
    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        final List<KsDrawAd> ads = Collections.singletonList(StandInAd.priced(new KsDrawAd(), scene.posId));
        StandInAd.post(() -> listener.onDrawAdLoad(ads));
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        final List<KsFullScreenVideoAd> ads = Collections.singletonList(StandInAd.priced(new KsFullScreenVideoAd(), scene.posId));
        StandInAd.post(() -> listener.onFullScreenVideoResult(ads), () -> listener.onFullScreenVideoAdLoad(ads));
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        final List<KsInterstitialAd> ads = Collections.singletonList(StandInAd.priced(new KsInterstitialAd(), scene.posId));
        StandInAd.post(() -> listener.onRequestResult(ads.size()), () -> listener.onInterstitialAdLoad(ads));
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        final List<KsNativeAd> ads = Collections.singletonList(StandInAd.priced(new KsNativeAd(), scene.posId));
        StandInAd.post(() -> listener.onNativeAdLoad(ads));
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        final List<KsFeedAd> ads = Collections.singletonList(StandInAd.priced(new KsFeedAd(), scene.posId));
        StandInAd.post(() -> listener.onFeedAdLoad(ads));
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final List<KsRewardVideoAd> ads = Collections.singletonList(StandInAd.priced(new KsRewardVideoAd(), scene.posId));
        StandInAd.post(() -> listener.onRewardVideoResult(ads), () -> listener.onRewardVideoAdLoad(ads));
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        final KsSplashScreenAd ad = StandInAd.priced(new KsSplashScreenAd(), scene.posId);
        StandInAd.post(() -> listener.onRequestResult(1), () -> listener.onSplashScreenAdLoad(ad));
    }
}
