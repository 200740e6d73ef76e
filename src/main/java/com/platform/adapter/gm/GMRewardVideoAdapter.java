/*
 * Loads and shows a rewarded video through the SDK's GMRewardAd and forwards SDK events to the
 * base adapter's notify methods. doLoadAd builds the slot from cloud and local parameters, creates
 * the ad with the context cast to an Activity, and records a bidding price on load when client
 * bidding is on. doShowAd installs the event listener and then shows the ad.
 * requireActivityContext reports true, which matches the Activity casts in both load and show.
 */
package com.platform.adapter.gm;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do.i_2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.base.TTBaseAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdRenderImpl;

import app.core.common.util.AdCacheUtil;
import e.f.c.b.a.c_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class GMRewardVideoAdapter extends GMBaseAdapter<GMRewardAd> {
    public GMRewardVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public int getAdType() {
        return 32;
    }

    @Override
    public boolean requireActivityContext() {
        return true;
    }

    /**
     * There is no per-ad match here. The first server-bidding loaded ad with a positive best price
     * decides, taking the larger of its load and show prices and then the max with the platform
     * price. For example, load 8, show 6 and an unparseable platform price (-1) give max(8, -1) =
     * 8, returned as "8.0". Any exception yields null.
     */
    private String getBiddingEcpm() {
        try {
            // The SDK keeps its loaded ads in an internal field, read here through reflection
            c_2 gmAdBase = (i_2) AdCacheUtil.getFieldValue(ad, GMRewardAd.class, "b");
            if (gmAdBase != null) {
                List<TTBaseAd> ttBaseAdList = gmAdBase.q();
                if (ttBaseAdList != null && !ttBaseAdList.isEmpty()) {
                    for (TTBaseAd ttBaseAd : ttBaseAdList) {
                        if (ttBaseAd.isServerBiddingAd()) {
                            double biddingLoadCpm = ttBaseAd.getServerBiddingLoadCpm();
                            double biddingShowCpm = ttBaseAd.getServerBiddingShowCpm();
                            double biddingNetPlatCpm = -1;
                            try {
                                biddingNetPlatCpm = Double.parseDouble(ttBaseAd.getNetWorkPlatFormCpm());
                            } catch (Exception ignore) {
                            }
                            double bestCpm = (biddingShowCpm >= biddingLoadCpm) ? Math.max(biddingShowCpm, biddingNetPlatCpm) : Math.max(biddingLoadCpm, biddingNetPlatCpm);
                            if (bestCpm > 0) {
                                return String.valueOf(bestCpm);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    @Override
    public String getAdEcpm() {
        // Returns null when no ad exists yet or when the SDK provides no show ecpm.
        if (ad != null && ad.getShowEcpm() != null) {
            return ad.getShowEcpm().getPreEcpm();
        }
        return null;
    }

    @Override
    public boolean checkValid() {
        // Delegates readiness to the SDK, which requires doLoadAd to have created ad.
        return ad.isReady();
    }

    @Override
    public boolean doShowAd(AdRenderImpl render) {
        // The listener is replaced on every show. Video complete, error and skip events are
        // ignored, and a reward is granted only on reward verification.
        ad.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onRewardClick() {
                notifyAdClick();
            }

            @Override
            public void onRewardedAdClosed() {
                notifyAdDismiss();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                notifyAdReward();
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardedAdShowFail(@NonNull AdError error) {
                notifyAdShowFail(translateAdError(error));
            }
        });
        // Returns true as soon as the show is requested; failures arrive later through
        // onRewardedAdShowFail.
        ad.showRewardAd((Activity) context);
        return true;
    }

    @Override
    public void doLoadAd() {
        // An orientation of 2 is passed through, and any other value becomes 1.
        GMAdSlotRewardVideo.Builder builder = new GMAdSlotRewardVideo.Builder()
                .setMuted(cloudAdParams.isMute())
                .setVolume(localAdParams.getVolume())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName(cloudAdParams.getRewardName())
                .setRewardAmount(cloudAdParams.getRewardCount())
                .setOrientation((cloudAdParams.getOrientation() == 2) ? 2 : 1);
        // Extras are split in two: "user_id" becomes the SDK user id, and every other entry goes
        // into one JSON object sent as the "pangle" custom data. For example, {user_id=u1,
        // level=3} sets user id u1 and custom data {"pangle":"{\"level\":\"3\"}"}.
        Map<String, String> extras = localAdParams.getExtras();
        if (extras != null && !extras.isEmpty()) {
            String userId = extras.get("user_id");
            if (userId != null) builder.setUserID(userId);
            JSONObject ext = new JSONObject();
            int size = 0;
            for (String key : extras.keySet()) {
                if (!"user_id".equals(key)) {
                    try {
                        ext.put(key, extras.get(key));
                        size++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Custom data is set only when at least one key other than user_id was added, so
            // extras holding only user_id send none.
            if (size > 0) {
                builder.setCustomData(new HashMap<String, String>() {
                    {
                        put("pangle", ext.toString());
                    }
                });
            }
        }
        GMAdSlotRewardVideo gmAdSlotRewardVideo = builder.build();
        ad = new GMRewardAd((Activity) context, cloudAdParams.getAdPlacementId());
        ad.loadAd(gmAdSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // The bidding price, which may be null, is stored before notifyAdLoadSucceed so it
                // is already available to whatever reacts to the success.
                if (isClientBidding()) {
                    setLoadEcpm(getBiddingEcpm());
                }
                notifyAdLoadSucceed();
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError cjmErr) {
                notifyAdLoadFail(translateAdError(cjmErr));
            }
        });
    }
}
