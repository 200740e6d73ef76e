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

    /**
     * After this ad shows, the "info" ad is launched over the same screen. Dismiss and click only
     * forward to the base listener.
     */
    @Override
    public void onAdShowSucceed(AdInfo ai) {
        super.onAdShowSucceed(ai);
        AdLauncher.showAd("info",open);
    }

    @Override
    public void onAdDismiss(AdInfo ai) {
        super.onAdDismiss(ai);
    }

    @Override
    public void onAdClick(AdInfo ai) {
        super.onAdClick(ai);
    }
}
