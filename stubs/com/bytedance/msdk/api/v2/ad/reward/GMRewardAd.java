package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.base.TTBaseAd;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.i_2;
import vendor.StandInAd;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): a mediated reward video: showing it plays to the end, gives the slot's reward and closes.
 */
public class GMRewardAd {
    /** The loader behind it, which keeps the networks' ads it loaded. */
    private final i_2 b = new i_2();
    /** The price of its unit's ads. */
    private final int price;
    private GMAdSlotRewardVideo slot;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        price = StandInAd.priceOf(adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        b.ads.add(new TTBaseAd());
        StandInAd.post(callback::onRewardVideoAdLoad, callback::onRewardVideoCached);
    }

    public boolean isReady() {
        return slot != null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(String.valueOf(price));
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener l = listener;
        final RewardItem item = new RewardItem(slot.rewardName, slot.rewardAmount);
        StandInAd.post(l::onRewardedAdShow, l::onVideoComplete, () -> l.onRewardVerify(item), l::onRewardedAdClosed);
    }
}
