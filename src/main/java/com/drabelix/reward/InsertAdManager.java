package com.drabelix.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;

import app.ad.reward.InsertShowListener;

/**
 * Keeps one interstitial ("insert_normal") loaded ahead and shows it when asked.
 */
public class InsertAdManager {
    public static final InsertAdManager instance = new InsertAdManager();

    public final Handler handler = new Handler(Looper.getMainLooper());
    private AdMore cached;

    public void load(Activity activity) {
        if (cached == null || !cached.isLoaded()) {
            cached = RewardAdManager.newAd("insert_normal", 4 | 512);
            cached.loadAd(activity);
        }
    }

    /**
     * Without a loaded interstitial, the listener is told the show failed and one is loaded.
     */
    public void show(Activity activity, OnAdShowListener listener) {
        AdMore adMore = cached;
        cached = null;
        if (adMore != null && adMore.isLoaded()) {
            adMore.setShowListener(new InsertShowListener(this, listener, activity));
            adMore.showAd(activity, new AdRender());
        } else {
            listener.onAdShowFail(null, new AdError(-13006, "插屏广告未加载"));
            load(activity);
        }
    }
}
