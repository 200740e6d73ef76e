/*
 * Each of the three show callbacks first runs the parent listener's handling, then logs one
 * "main_ad" event whose value is show, fail or dismiss. The kept activity is not read by any of
 * them.
 */
package app.core;

import com.drabelix.MainActivity;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;

import app.core.util.EventLogger;

/**
 * Logs how a full-screen ad of the home screen showed.
 */
public class AdShowListener extends OnAdShowListener {
    private final MainActivity activity;

    public AdShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        EventLogger.logEvent("main_ad", "show");
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError adError) {
        super.onAdShowFail(adInfo, adError);
        // Only the word "fail" is logged. The error itself is not recorded.
        EventLogger.logEvent("main_ad", "fail");
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
        EventLogger.logEvent("main_ad", "dismiss");
    }
}
