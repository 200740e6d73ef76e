/*
 * Loads and shows a single rewarded video ad through the qq.e ads SDK and forwards its lifecycle
 * callbacks as platform notifications. doLoadAd creates the ad, attaches server-side verification
 * options built from the local extras when there are any, then starts the load. doShowAd, the
 * price and the bidding reports all act on that one ad, so it must have been created first.
 */
package com.platform.adapter.ylh;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class YLHRewardVideoAdapter extends YLHBaseAdapter<RewardVideoAD> {

    public YLHRewardVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void doLoadAd() {
        ad = new RewardVideoAD(context, cloudAdParams.getAdPlacementId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                notifyAdLoadSucceed();
            }

            // Caching, exposure and completion send no notification; only show, reward, click,
            // close and error do.
            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                notifyAdReward();
            }

            @Override
            public void onADClick() {
                notifyAdClick();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                notifyAdDismiss();
            }

            @Override
            public void onError(AdError adError) {
                // Every SDK error, whenever it arrives, is reported as a load failure.
                notifyAdLoadFail(translateError(adError));
            }
        });
        // Options are built only when extras exist: "user_id" becomes the user ID and every other
        // entry goes into a JSON object sent as custom data, so {user_id=u1, level=3} gives user
        // ID u1 and custom data {"level":"3"}.
        Map<String, String> extras = localAdParams.getExtras();
        if (extras != null && !extras.isEmpty()) {
            String userId = extras.get("user_id");
            ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
            if (userId != null) {
                builder.setUserId(userId);
            }
            int params = 0;
            JSONObject customData = new JSONObject();
            for (String key : extras.keySet()) {
                if (!"user_id".equals(key)) {
                    try {
                        customData.put(key, extras.get(key));
                        params++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Custom data is attached only when at least one key besides user_id was stored.
            if (params > 0) {
                builder.setCustomData(customData.toString());
            }
            ad.setServerSideVerificationOptions(builder.build());
        }
        ad.loadAD();
    }

    @Override
    public boolean doShowAd(AdRenderImpl adRender) {
        // The stored context is cast to Activity, so this adapter must be created with an Activity
        // context or showing throws ClassCastException.
        ad.showAD((Activity) context);
        return true;
    }

    @Override
    public String getAdEcpm() {
        // A positive exact ECPM is returned as text, otherwise the SDK's ECPM level; null before
        // doLoadAd has created the ad.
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

    @Override
    public boolean checkValid() {
        return ad.isValid();
    }

    @Override
    public int getAdType() {
        return 32;
    }

    @Override
    public void biddingSucceed(AdInfoImpl target, int ecpm) {
        // The target is not used because this adapter holds only one ad; biddingFail below works
        // the same way.
        ad.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(AdInfoImpl target, int ecpm, int result, String adn) {
        ad.sendLossNotification(ecpm, result, adn);
    }
}
