/*
 * Show callback for the WeChat login dialog's ad. Once the ad has shown, it asks AdLauncher to
 * show another ad with the key "info" from the same dialog. Dismiss and click only run the base
 * handler.
 */
package app.ads;

import com.drabelix.activity.WxLoginDialog;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdShowListener;

import app.ads2.AdLauncher;

public class WxLoginAdShowListener extends OnAdShowListener {

    public final WxLoginDialog dialog;
    public WxLoginAdShowListener(WxLoginDialog dialog) {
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
