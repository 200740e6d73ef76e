package ad.loader;

import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import app.ad.callback.AdEventAdapter;

/**
 * Hands the show events of a cached ad that a unit's loader took for a show to that loader, each
 * to the helper that passes on the same event.
 */
public class CacheAdCallback extends AdEventAdapter {
    private final UnitAdLoader loader;

    public CacheAdCallback(UnitAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(AdInfoImpl adInfo) {
        loader.onAdClick(adInfo);
    }

    @Override
    public void onAdDismissed(AdInfoImpl adInfo) {
        loader.onAdDismiss(adInfo);
    }

    @Override
    public void onAdRewarded(AdInfoImpl adInfo) {
        loader.onAdReward(adInfo);
    }

    @Override
    public void onAdShowFailed(AdInfoImpl adInfo, AdError error) {
        loader.onShowFail(adInfo, error);
    }

    @Override
    public void onAdShown(AdInfoImpl adInfo) {
        loader.onShowSucceed(adInfo);
    }

    @Override
    public void onAdSkipped(AdInfoImpl adInfo) {
        loader.onAdSkip(adInfo);
    }

    @Override
    public void onDislikeDismissed(AdInfoImpl adInfo) {
        loader.onDislikeDismiss(adInfo);
    }

    @Override
    public void onDislikeSelected(AdInfoImpl adInfo, int code, String msg) {
        loader.onDislikeSelect(adInfo, code, msg);
    }

    @Override
    public void onDislikeShown(AdInfoImpl adInfo) {
        loader.onDislikeShow(adInfo);
    }
}
