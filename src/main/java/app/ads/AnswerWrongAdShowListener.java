/*
 * Show callback for the answer-wrong dialog's ad. After a successful show, it asks AdLauncher to
 * show another ad with the key "info" from the same dialog. Dismiss and click only run the base
 * handler.
 */
package app.ads;

import com.drabelix.activity.AnswerWrongDialog;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdShowListener;

import app.ads2.AdLauncher;

/**
 * Ad show callbacks for the answer-wrong dialog.
 */
public class AnswerWrongAdShowListener extends OnAdShowListener {
    public final AnswerWrongDialog dialog;
    public AnswerWrongAdShowListener(AnswerWrongDialog dialog) {
        this.dialog=dialog;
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
