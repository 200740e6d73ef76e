/*
 * Show callback for the rain red packet screen's ad. Once the ad has shown, it asks AdLauncher to
 * show another ad with the key "info" from the same screen. Dismiss and click only run the base
 * handler.
 */
package app.ads;

import com.drabelix.activity.RainRedPacOpen;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdShowListener;

import app.ads2.AdLauncher;

/**
 * Ad show callbacks for the rain red packet screen.
 */
public class RainRedPacAdShowListener extends OnAdShowListener {
    public final RainRedPacOpen open;
    public RainRedPacAdShowListener(RainRedPacOpen open) {
        this.open = open;
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        AdLauncher.showAd("info",open);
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
