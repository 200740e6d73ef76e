/*
 * Passes a winning loader's ad events one to one to the LevelAdLoader's own handlers; onWin
 * installs it. A show success or a show failure first reports point 18 or 19, then calls
 * onShowSucceed or onShowFail.
 */
package ad.loader;

import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import app.ad.callback.AdEventAdapter;

public class LevelEventListener extends AdEventAdapter {

    public final LevelAdLoader loader;

    public LevelEventListener(LevelAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(AdInfoImpl ad) {
        // Goes to the loader's own click handler; unlike the bidding listener, it sets nothing
        // here.
        loader.onAdClick(ad);
    }

    @Override
    public void onAdDismissed(AdInfoImpl ad) {
        loader.onAdDismiss(ad);
    }

    @Override
    public void onAdRewarded(AdInfoImpl ad) {
        loader.onAdReward(ad);
    }

    @Override
    public void onAdShowFailed(AdInfoImpl ad, AdError error) {
        loader.reportError(19, error, false);
        loader.onShowFail(ad, error);
    }

    @Override
    public void onAdShown(AdInfoImpl ad) {
        loader.reportCode(18, false);
        loader.onShowSucceed(ad);
    }

    @Override
    public void onAdSkipped(AdInfoImpl ad) {
       loader.onAdSkip(ad);
    }

    @Override
    public void onDislikeDismissed(AdInfoImpl ad) {
        loader.onDislikeDismiss(ad);
    }

    @Override
    public void onDislikeSelected(AdInfoImpl ad, int code, String msg) {
        loader.onDislikeSelect(ad, code, msg);
    }

    @Override
    public void onDislikeShown(AdInfoImpl ad) {
        loader.onDislikeShow(ad);
    }

}
