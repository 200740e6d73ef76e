/*
 * Forwards the bidding loader's outcome into its LevelLoader: a loaded list becomes
 * onBiddingLoaded with that loader's own biddingLevel and biddingLoader, and a failure marks the
 * bidding side failed.
 */
package sdk.ad.loader.level;

import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import java.util.List;

import app.ad.callback.AdEventAdapter;

/**
 * Hands a bidding level's outcome to its level loader.
 */
public class BiddingEventListener extends AdEventAdapter {
    private final LevelLoader loader;

    public BiddingEventListener(LevelLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdListLoaded(List<AdInfoImpl> adInfo) {
        // The list passed in is dropped; the entry is built from the loader LevelLoader holds.
        loader.onBiddingLoaded(loader.biddingLevel, loader.biddingLoader);
    }

    @Override
    public void onAdLoadFailed(AdError adError) {
        loader.onBiddingFailed(adError);
    }
}
