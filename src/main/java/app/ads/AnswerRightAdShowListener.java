/*
 * Show callback for the answer-right dialog's ad. Once the ad has shown, it asks AdLauncher to
 * show another ad with the key "info" from the same dialog. Dismiss and click only run the base
 * handler.
 */
package app.ads;

import com.drabelix.activity.AnswerRightDialog;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdShowListener;

import app.ads2.AdLauncher;

/**
 * Ad show callbacks for the answer-right dialog.
 */
public class AnswerRightAdShowListener extends OnAdShowListener {
    public final AnswerRightDialog dialog;
    public AnswerRightAdShowListener(AnswerRightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        AdLauncher.showAd("info",dialog);
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
    }
}
