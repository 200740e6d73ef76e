/*
 * Lets the AdBaseActivity handle back again once its ad has failed to show at once, or 1500 ms
 * after it shows.
 */
package app.ad.scene;

import android.os.Handler;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;

public class EnableBackShowListener extends OnAdShowListener {
    public final AdBaseActivity dialog;

    public EnableBackShowListener(AdBaseActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError adError) {
        super.onAdShowFail(adInfo, adError);
        dialog.backAllowed = true;
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        // The Handler binds to the looper of the thread delivering this callback, so that thread
        // must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.backAllowed = true;
            }
        }, 1500);
    }

}
