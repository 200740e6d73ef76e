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
    public void onAdLoaded(AdInfoImpl adInfo) {
        loader.onAdExposure(adInfo);
    }

    @Override
    public void onAdShown(AdInfoImpl adInfo) {
        loader.onAdDismiss(adInfo);
    }

    @Override
    public void onAdClicked(AdInfoImpl adInfo) {
        loader.onAdPreloaded(adInfo);
    }

    @Override
    public void onAdRenderFailed(AdInfoImpl adInfo, AdError error) {
        loader.onShowFail(adInfo, error);
    }

    @Override
    public void onAdClosed(AdInfoImpl adInfo) {
        loader.onShowSucceed(adInfo);
    }

    @Override
    public void onAdRewarded(AdInfoImpl adInfo) {
        loader.onAdClick(adInfo);
    }

    @Override
    public void onAdCompleted(AdInfoImpl adInfo) {
        loader.onAdClose(adInfo);
    }

    @Override
    public void onAdCallbackFailed(AdInfoImpl adInfo, int eCode, String eMsg) {
        loader.onAdBiddingResult(adInfo, eCode, eMsg);
    }

    @Override
    public void onAdSkipped(AdInfoImpl adInfo) {
        loader.onAdRender(adInfo);
    }
}
