/*
 * Drives a unit's waterfall: loadLevels starts one LevelAdLoader at a time, and a level's failure
 * or timeout calls it again, so levels run strictly in list order. The bidding level is loaded
 * elsewhere and reports in through onBiddingLoaded and onBiddingFailed. Each level that loads, on
 * either side, goes to the listener with a new or preset CacheEntry. onAllFailed fires only when
 * the waterfall has run out, the bidding level, if any, has failed, and nothing has loaded.
 */
package sdk.ad.loader.level;

import android.content.Context;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdUnit;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import java.util.List;

import ad.loader.BiddingAdLoader;
import ad.loader.LevelAdLoader;
import app.ad.callback.AdEventAdapter;
import sdk.ad.loader.cache.CacheEntry;

/**
 * Loads a unit's waterfall, one level after another until one loads, beside its bidding level.
 * Every level that loads is handed on; all failing, on both sides, is one failure.
 */
public class LevelLoader {
    public String adId;
    public boolean canceled;
    public boolean started;
    public final Context context;
    public final AdUnit unit;
    public final LocalAdParams params;
    public final AdLevel biddingLevel;
    public CacheEntry biddingEntry;
    public BiddingAdLoader biddingLoader;
    private final List<AdLevel> levels;
    private final LevelLoadListener listener;
    /**
     * Index of the next level to start; it only grows, so each level is tried at most once.
     */
    private int nextLevel;
    private boolean levelsFailed;
    private boolean biddingFailed;
    private boolean loaded;
    /**
     * Reported if the level list is empty; otherwise each failing level replaces it, so the end of
     * the waterfall reports the last level's error.
     */
    private AdError lastError = new AdError(-10001, "没有可加载的层级");

    public interface LevelLoadListener {
        void onLevelLoaded(AdLevel level, CacheEntry entry, boolean cached);

        void onAllFailed(AdError error);
    }

    public LevelLoader(Context context, AdUnit unit, LocalAdParams params, AdLevel biddingLevel, List<AdLevel> levels, LevelLoadListener listener) {
        this.context = context;
        this.unit = unit;
        this.params = params;
        this.biddingLevel = biddingLevel;
        this.levels = levels;
        this.listener = listener;
    }

    public void onBiddingLoaded(AdLevel level, BiddingAdLoader loader) {
        // A biddingEntry set beforehand is reused; otherwise the entry takes the level's number
        // and the current time.
        CacheEntry entry = biddingEntry != null ? biddingEntry : new CacheEntry(level.getLevel(), loader, System.currentTimeMillis());
        loaded = true;
        listener.onLevelLoaded(level, entry, true);
    }

    void onBiddingFailed(AdError error) {
        biddingFailed = true;
        checkAllFailed(error);
    }

    public void loadLevels() {
        // A canceled loader starts no further level, so this path never reaches onAllFailed after
        // a cancel.
        if (canceled) {
            return;
        }
        // Past the last level, the waterfall side is done; it counts as all failed only if the
        // bidding side is also out.
        if (nextLevel >= levels.size()) {
            levelsFailed = true;
            checkAllFailed(lastError);
            return;
        }
        // Advanced before the load starts, so a failure callback that calls loadLevels again moves
        // on to the next level.
        final AdLevel level = levels.get(nextLevel++);
        final LevelAdLoader loader = new LevelAdLoader(context, unit, level, params);
        loader.adId = adId;
        loader.adListener = new AdEventAdapter() {
            // A level may report both a failure and a timeout; only the first one advances the
            // waterfall, so no level is skipped.
            private boolean failed;

            @Override
            public void onAdListLoaded(List<AdInfoImpl> adInfo) {
                // Setting loaded keeps a later bidding failure from reporting all failed; the
                // waterfall itself stops because a success doesn't call loadLevels.
                loaded = true;
                listener.onLevelLoaded(level, new CacheEntry(level.getLevel(), loader, System.currentTimeMillis()), true);
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                onLevelFailed(adError);
            }

            @Override
            public void onAdLoadTimedOut(AdError adError) {
                onLevelFailed(adError);
            }

            private void onLevelFailed(AdError adError) {
                if (!failed) {
                    failed = true;
                    lastError = adError;
                    loadLevels();
                }
            }
        };
        loader.load(context);
    }

    private void checkAllFailed(AdError error) {
        // Example: both levels have failed and bidding is still pending, so levelsFailed is true
        // but biddingFailed is false, and nothing is reported until onBiddingFailed calls here
        // again; with biddingLevel null, the waterfall alone decides.
        if (!loaded && levelsFailed && (biddingLevel == null || biddingFailed)) {
            listener.onAllFailed(error);
        }
    }
}
