/*
 * Show callback for the HUserDialog ad. When the ad shows, it opens CenterToast with a message
 * about withdrawing after watching the video. On dismiss it closes the dialog with result code 1.
 */
package app.ads;

import com.drabelix.activity.CenterToast;
import com.drabelix.activity.HUserDialog;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdShowListener;

public class HUserAdShowListener extends OnAdShowListener {
    public final HUserDialog dialog;

    public HUserAdShowListener(HUserDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        CenterToast.startActivity(dialog,"看完视频即可提现一次");
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
        // The result is set before finish so that it is delivered to the caller.
        dialog.setResult(1);
        dialog.finish();
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
    }
}
