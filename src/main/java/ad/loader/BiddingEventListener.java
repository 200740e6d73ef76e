/*
 * Receives the ad events of the bidding winner once onAllBiddingSucceeded installs it on
 * currentLoader. Click, dismiss, reward, skip and dislike events are passed to the
 * BiddingAdLoader's adListener when one is set. A show or show failure first sends a
 * "bidding_show" event with status 0 or 1, the winning placement id and the winner's cloud params,
 * then reports a point and calls onShowSucceed or onShowFail.
 */
package ad.loader;

import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import app.ad.callback.AdEventAdapter;
import app.core.common.util.AdCacheUtil;

public class BiddingEventListener extends AdEventAdapter {

    public final BiddingAdLoader loader;

    public BiddingEventListener(BiddingAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(AdInfoImpl ad) {
        // A click marks the loader as exposed before it is forwarded.
        loader.hasExposed = true;
        if (loader.adListener != null) {
            loader.adListener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdDismissed(AdInfoImpl ad) {
        if (loader.adListener != null) {
            loader.adListener.onAdDismissed(ad);
        }
    }

    @Override
    public void onAdRewarded(AdInfoImpl ad) {
        if (loader.adListener != null) {
            loader.adListener.onAdRewarded(ad);
        }
    }

    @Override
    public void onAdShowFailed(AdInfoImpl ad, AdError error) {
        // Reads loader.adPlacement and loader.currentLoader, which hold the winner by the time
        // this listener is installed.
        AdCacheUtil.reportEvent(loader.context, "bidding_show", 1, loader.adPlacement.getPlacementId(), loader.currentLoader.buildCloudParams());
        loader.reportError(35, error, false);
        loader.onShowFail(ad, error);
    }

    @Override
    public void onAdShown(AdInfoImpl ad) {
        // Sends the same event as a show failure, with status 0 instead of 1.
        AdCacheUtil.reportEvent(loader.context, "bidding_show", 0, loader.adPlacement.getPlacementId(), loader.currentLoader.buildCloudParams());
        loader.reportCode(34, false);
        loader.onShowSucceed(ad);
    }

    @Override
    public void onAdSkipped(AdInfoImpl ad) {
        if (loader.adListener != null) {
            loader.adListener.onAdSkipped(ad);
        }
    }

    @Override
    public void onDislikeDismissed(AdInfoImpl ad) {
        if (loader.adListener != null) {
            loader.adListener.onDislikeDismissed(ad);
        }
    }

    @Override
    public void onDislikeSelected(AdInfoImpl ad, int code, String msg) {
        if (loader.adListener != null) {
            loader.adListener.onDislikeSelected(ad, code, msg);
        }
    }

    @Override
    public void onDislikeShown(AdInfoImpl ad) {
        if (loader.adListener != null) {
            loader.adListener.onDislikeShown(ad);
        }
    }

}
