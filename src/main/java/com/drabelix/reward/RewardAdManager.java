/*
 * newAd fills an AdMore with a unit id from AdConfigKeys.validateKey(scene), plus LocalAdParams
 * carrying the scene and an ad-type bit mask; InsertAdManager builds its handles through it too.
 * load and show share one cached handle: load fills it and show takes it. When show finds nothing
 * loaded, it loads a fresh handle and passes the caller's listener to RewardLoadListener.
 */
package com.drabelix.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.OnAdShowListener;

import app.ad.reward.RewardLoadListener;
import app.ad.reward.RewardShowListener;
import app.config.AdConfigKeys;

/**
 * Keeps one reward video ("reward_normal") loaded ahead and shows it, loading one on the spot when
 * none is ready.
 */
public class RewardAdManager {
    public static final RewardAdManager instance = new RewardAdManager();

    public final Handler handler = new Handler(Looper.getMainLooper());
    private AdMore cached;

    /**
     * A handle for the scene's unit that takes the given ad types.
     */
    public static AdMore newAd(String scene, int adTypes) {
        AdMore adMore = new AdMore();
        adMore.unitId = AdConfigKeys.validateKey(scene);
        LocalAdParams params = new LocalAdParams();
        params.setAdScene(scene);
        params.setSupportAdType(adTypes);
        adMore.adParams = params;
        return adMore;
    }

    public void load(Activity activity) {
        // A handle that exists but reports not loaded is replaced by a new one, not waited on.
        if (cached == null || !cached.isLoaded()) {
            cached = newAd("reward_normal", 32 | 64);
            cached.loadAd(activity);
        }
    }

    public void show(Activity activity, OnAdShowListener listener) {
        AdMore adMore = cached;
        // Cleared before the check, so after either branch cached is null and no later show reuses
        // this handle.
        cached = null;
        if (adMore != null && adMore.isLoaded()) {
            adMore.setShowListener(new RewardShowListener(this, listener, activity));
            adMore.showAd(activity, new AdRender());
        } else {
            adMore = newAd("reward_normal", 32 | 64);
            adMore.setLoadListener(new RewardLoadListener(this, activity, adMore, listener));
            adMore.loadAd(activity);
        }
    }
}
