package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vendor.StandInAd;

/**
 * Stand-in for the Pangle ad SDK (no registry serves it): loads ads: each load answers at once through its listener, with as many express ads as the slot asks.
 */
public class TTAdNative {
    private final Context context;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Unlike the SDK, which requests ads over the network and can report onError, this stub never
     * fails, and a count of 0 or less still yields one ad.
     */
    private void loadExpress(AdSlot slot, final NativeExpressAdListener listener) {
        final List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new TTNativeExpressAd(context));
        }
        StandInAd.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    /**
     * All four express loads share one path in this stub, so banner, draw, interstitial and feed
     * ads come out alike.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        StandInAd.post(() -> listener.onFullScreenVideoAdLoad(ad), listener::onFullScreenVideoCached, () -> listener.onFullScreenVideoCached(ad));
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        final TTRewardVideoAd ad = new TTRewardVideoAd(slot);
        StandInAd.post(() -> listener.onRewardVideoAdLoad(ad), listener::onRewardVideoCached, () -> listener.onRewardVideoCached(ad));
    }
}
