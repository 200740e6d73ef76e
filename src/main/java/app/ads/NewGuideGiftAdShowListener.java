/*
 * Show callback for the new guide gift screen's ad. After a successful show, it asks AdLauncher to
 * show another ad with the key "info" from the same screen. Dismiss and click only run the base
 * handler.
 */
package app.ads;

import com.drabelix.activity.NewGuideGift;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.OnAdShowListener;

import app.ads2.AdLauncher;

/**
 * Ad show callbacks for the new guide gift screen.
 */
public class NewGuideGiftAdShowListener extends OnAdShowListener {
    public final NewGuideGift gift;
    public NewGuideGiftAdShowListener(NewGuideGift gift) {
        this.gift = gift;
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        AdLauncher.showAd("info",gift);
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
