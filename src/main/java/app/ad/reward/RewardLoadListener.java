/*
 * Shows a reward ad as soon as it loads, installing a RewardShowListener that passes events on to
 * the caller's listener and schedules the next load.
 */
package app.ad.reward;

import android.app.Activity;

import com.drabelix.reward.RewardAdManager;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdShowListener;

public class RewardLoadListener extends OnAdLoadListener {
    public final RewardAdManager manager;
    public final Activity activity;
    public final AdMore adMore;
    public final OnAdShowListener listener;

    public RewardLoadListener(RewardAdManager manager, Activity activity, AdMore adMore, OnAdShowListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.adMore = adMore;
        this.listener = listener;
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        super.onAdLoadFail(adError);
        // A load failure reaches the caller as a show failure with null info and error, so that
        // listener must accept nulls.
        if (listener != null)
            listener.onAdShowFail(null, null);
    }
    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        AdRender render = new AdRender();
        // This replaces whatever show listener adMore had before, just ahead of showAd.
        adMore.setShowListener(new RewardShowListener(manager, listener, activity));
        adMore.showAd(activity, render);
    }

}
