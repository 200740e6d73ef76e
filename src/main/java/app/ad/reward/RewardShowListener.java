/*
 * Forwards each show event to an optional listener and, after a successful show, schedules the
 * manager's next load 5000 ms later on the manager's handler.
 */
package app.ad.reward;

import android.app.Activity;

import com.drabelix.reward.RewardAdManager;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;

public class RewardShowListener extends OnAdShowListener {
    public final RewardAdManager manager;
    public final OnAdShowListener listener;
    public final Activity activity;

    public RewardShowListener(RewardAdManager manager, OnAdShowListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
        if (listener != null) {
            listener.onAdDismiss(adInfo);
        }
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError adError) {
        super.onAdShowFail(adInfo, adError);
        if (listener != null) {
            listener.onAdShowFail(adInfo, adError);
        }
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        if (listener != null) {
            listener.onAdShowSucceed(adInfo);
        }
        // Clearing the handler first and again when the task runs leaves only one pending reload;
        // a second success within the 5 s restarts the wait.
        manager.handler.removeCallbacksAndMessages(null);
        manager.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.handler.removeCallbacksAndMessages(null);
                // The reload uses the activity passed in at construction.
                manager.load(activity);
            }
        }, 5000L);
    }

    @Override
    public void onAdSkip(AdInfo adInfo) {
        super.onAdSkip(adInfo);
        if (listener != null) {
            listener.onAdSkip(adInfo);
        }
    }
}
