/*
 * Wraps the SDK's rewarded video ad. doLoadAd creates the ad with a listener that turns SDK
 * callbacks into the adapter's notify calls, passes user and extra parameters, then loads it.
 * Show, validity and bidding calls all act on that single ad object, so they depend on doLoadAd
 * having run first.
 */
package com.platform.adapter.bd;

import android.content.Context;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class BDRewardVideoAdapter extends BDBaseAdapter<RewardVideoAd> {

    public BDRewardVideoAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfo,String i) {
        ad.biddingFail(i);
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfo,String i) {
        ad.biddingSuccess(i);
    }

    @Override
    public boolean checkValid() {
        return ad.isReady();
    }

    @Override
    public void doLoadAd() {
        ad = new RewardVideoAd(context, cloudAdParams.getAdPlacementId(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void playCompletion() {

            }

            @Override
            public void onAdShow() {
                notifyAdShowSucceed();
            }

            @Override
            public void onAdClick() {
                notifyAdClick();
            }

            @Override
            public void onRewardVerify(boolean result) {
                // A reward is reported only when the SDK verifies it; a false result is dropped
                // without any notification.
                if (result) {
                    notifyAdReward();
                }
            }

            @Override
            public void onAdClose(float v) {
                notifyAdDismiss();
            }

            @Override
            public void onAdFailed(String i) {
                // Always reported as a load failure, whenever this callback arrives.
                notifyAdLoadFail(translateError(i));
            }

            @Override
            public void onAdLoaded() {
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdSkip(float v) {
                notifyAdSkip();
            }

        });

        // The user_id extra goes to setUserId and every other key is packed into one JSON string;
        // for example, {user_id=u1, scene=home} gives user u1 and extra info {"scene":"home"}.
        Map<String, String> map = localAdParams.getExtras();
        if (map != null && !map.isEmpty()) {
            String userId = map.get("user_id");
            if (userId != null) {
                ad.setUserId(userId);
            }
            boolean hasExtraInfo = false;
            JSONObject object = new JSONObject();
            for (String key : map.keySet()) {
                if ("user_id".equals(key)) {
                    continue;
                }
                try {
                    object.put(key, map.get(key));
                    hasExtraInfo = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Extra info is set only if at least one other key was added, so a map holding just
            // user_id sends none.
            if (hasExtraInfo) {
                ad.setExtraInfo(object.toString());
            }
        }

        ad.load();
    }

    @Override
    public boolean doShowAd(AdRenderImpl renderImpl) {
        // renderImpl is not used here, and true is always returned.
        ad.show();
        return true;
    }

    @Override
    public String getAdEcpm() {
        // Returns null before doLoadAd has created the ad.
        if (ad != null) {
            return ad.getECPMLevel();
        }
        return null;
    }

    @Override
    public int getAdType() {
        return 32;
    }
}
