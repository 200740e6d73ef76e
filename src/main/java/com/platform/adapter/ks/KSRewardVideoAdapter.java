/*
 * Wraps the KsAdSDK reward video ad for the KSBaseAdapter lifecycle. doLoadAd builds a scene from
 * the numeric cloud placement id and the local ad count, passes the local extras on as reward
 * callback data, and keeps the first loaded ad in the inherited ad field. doShowAd, the bidding
 * hooks and getAdEcpm all read that field, so they rely on a load having succeeded, and only
 * getAdEcpm checks it for null. SDK callbacks are mapped onto the notify methods for load, show,
 * click, dismiss and reward.
 */
package com.platform.adapter.ks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class KSRewardVideoAdapter extends KSBaseAdapter<KsRewardVideoAd> {


    public KSRewardVideoAdapter(Context context, LocalAdParams params, CloudAdParams cloudAdParams) {
        super(context, params, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        // Long.parseLong throws NumberFormatException if the placement id is not numeric, so the
        // load fails before any request is made.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(cloudAdParams.getAdPlacementId()))
                .adNum(localAdParams.getAdCount());

        Map<String, String> extras = localAdParams.getExtras();
        if (extras != null && !extras.isEmpty()) {
            HashMap<String, String> rewardCallbackExtraData = new HashMap<>();
            JSONObject thirdExtraData = new JSONObject();
            int count = 0;
            // Null values are dropped and user_id is sent on its own as thirdUserId; each other
            // key goes into one JSON object. For example, {user_id: "u1", level: "3"} becomes
            // thirdUserId "u1" and extraData {"level":"3"}.
            for (String key : extras.keySet()) {
                String value = extras.get(key);
                if (value == null) {
                    continue;
                }

                if ("user_id".equals(key)) {
                    rewardCallbackExtraData.put("thirdUserId", value);
                    continue;
                }

                try {
                    // A JSONException is swallowed, so that key is lost and count does not grow
                    // for it.
                    thirdExtraData.put(key, extras.get(key));
                    count++;
                } catch (JSONException e) {
                }
            }

            // The count check keeps an empty "{}" out of the map when user_id was the only usable
            // key.
            if (count > 0) {
                rewardCallbackExtraData.put("extraData", thirdExtraData.toString());
            }

            // The builder only gets callback data when at least one entry was collected.
            if (!rewardCallbackExtraData.isEmpty()) {
                builder.rewardCallbackExtraData(rewardCallbackExtraData);
            }
        }

        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                notifyAdLoadFail(translateError(i, s));
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // A null or empty list is reported as a load failure with code -13001.
                if (list == null || list.isEmpty()) {
                    notifyAdLoadFail(translateError(-13001, "没有广告"));
                    return;
                }

                // Only the first ad is kept, even when the requested count is above one.
                ad = list.get(0);
                notifyAdLoadSucceed();
            }
        });
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        // The listener is set before showing, so that playback events reach the notify methods.
        ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyAdClick();
            }

            @Override
            public void onPageDismiss() {
                notifyAdDismiss();
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {
                // The show is counted as a success when the video starts playing.
                notifyAdShowSucceed();
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
            }

            @Override
            public void onRewardVerify() {
                // The reward is granted only on onRewardVerify. Step verification does nothing.
                notifyAdReward();
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {

            }
        });
        // The context is cast to Activity, so this adapter must be built with an Activity context.
        ad.showRewardVideoAd((Activity) context, null);
        return true;
    }


    @Override
    public void biddingSucceed(AdInfoImpl adInfo, int ecpm) {
        //bidECPM 胜出后ecpm
        ad.setBidEcpm(ecpm);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfo, int ecpm) {
        //winECPM 最高出价的ecpm loseReason 失败原因
        AdExposureFailedReason loseReason = new AdExposureFailedReason();
        // The loss report carries the ecpm passed in as the winning price.
        loseReason.winEcpm = ecpm;
        ad.reportAdExposureFailed(2, loseReason);
    }

    @Override
    public int getAdType() {
        return 32;
    }

    @Override
    public String getAdEcpm() {
        // Returns null until an ad is loaded. After that it returns the SDK's ecpm as text.
        return ad != null ? String.valueOf(ad.getECPM()) : null;
    }
}
