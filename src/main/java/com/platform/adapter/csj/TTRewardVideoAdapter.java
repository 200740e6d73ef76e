/*
 * Loads a rewarded video ad through the ad SDK and plays it on the adapter's Activity. doLoadAd
 * builds the slot from the cloud placement id and orientation and the local size, and turns
 * localAdParams extras into a user id and a JSON media-extra string. The loaded ad is kept in the
 * ad field; doShowAd, which must come after a successful load, wires show, skip, close and
 * verified-reward callbacks to the base notifications and then starts playback.
 */
package com.platform.adapter.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRenderImpl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class TTRewardVideoAdapter extends TTBaseAdAdapter {

    private TTRewardVideoAd ad;

    public TTRewardVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    //<editor-fold desc="加载广告">
    //--------------------------------------------------------------------------------

    @Override
    public void doLoadAd() {
        // No deep-link flag or ad count is set on this builder, unlike the other adapters.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(cloudAdParams.getAdPlacementId())
                .setExpressViewAcceptedSize(localAdParams.getAdWidth(), localAdParams.getAdHeight())
                .setOrientation(cloudAdParams.getOrientation())
                .setAdLoadType(TTAdLoadType.LOAD);

        Map<String, String> extras = localAdParams.getExtras();
        // Null or empty extras leave the slot with neither a user id nor a media extra.
        if (extras != null && !extras.isEmpty()) {
            String userId = extras.get("user_id");
            if (userId != null) {
                adSlotBuilder.setUserID(userId);
            }
            JSONObject jsonObject = new JSONObject();
            int count = 0;
            // Every key except user_id goes into the JSON, so {user_id=u1, level=3} sets user id
            // u1 and media extra {"level":"3"}.
            for (String key : extras.keySet()) {
                if (!"user_id".equals(key)) {
                    try {
                        jsonObject.put(key, extras.get(key));
                        count++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If user_id was the only key, count stays 0 and no media extra is sent.
            if (count > 0) {
                adSlotBuilder.setMediaExtra(jsonObject.toString());
            }
        }

        AdSlot adSlot = adSlotBuilder.build();
        getTtAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                notifyAdLoadFail(translateError(i, s));
            }

            @Override
            public void onRewardVideoCached() {}

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Success is reported when the ad object arrives; both cached callbacks are empty.
                ad = ttRewardVideoAd;
                notifyAdLoadSucceed();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {}

        });
    }

    //--------------------------------------------------------------------------------
    //</editor-fold>


    //<editor-fold desc="展示广告">
    //--------------------------------------------------------------------------------

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // Bar clicks are not forwarded, so this adapter never calls notifyAdClick.
            @Override public void onAdVideoBarClick() { }
            @Override public void onAdShow() { notifyAdShowSucceed(); }
            @Override public void onVideoComplete() {}
            @Override public void onVideoError() {}

            @Override public void onSkippedVideo() {notifyAdSkip();}
            @Override public void onAdClose() {notifyAdDismiss();}

            // The reward is notified only when verified is true; amount, name and error details
            // are ignored, and onRewardArrived does nothing.
            @Override public void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMsg) {if (verified) {notifyAdReward();}}
            @Override public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {}
        });
        // The SDK plays the video itself; the cast throws ClassCastException unless context is an
        // Activity.
        ad.showRewardVideoAd((Activity)context);
        return true;
    }

    //--------------------------------------------------------------------------------
    //</editor-fold>

    @Override public int getAdType() {return 32;}
}
