/*
 * Keeps each placement's first outcome in results. After every new outcome it walks placements in
 * list order, stops at the first one without a result, and picks the first one that loaded,
 * carrying the last error meanwhile. So a winner is declared only when every earlier placement has
 * failed, and onAllFailed fires only after every placement has reported. started and finished make
 * onStart and the final call happen once each. The strategy argument is not kept.
 */
package app.ad.loader.bid;

import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdStrategy;
import com.platform.loader.AdPlacementLoader;
import com.platform.ta.api.event.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a waterfall level's winner: the first placement in the level's order that loads, once every
 * placement before it has failed.
 */
public class LevelBidder {
    private final List<AdPlacement> placements;
    private final Listener listener;
    private final Map<AdPlacement, Result> results = new HashMap<>();
    private boolean started;
    private boolean finished;

    public interface Listener {
        void onStart();

        void onWin(AdPlacement placement, AdPlacementLoader loader, boolean cached);

        void onAllFailed(AdError error);
    }

    private static class Result {
        final boolean cached;
        final AdPlacementLoader loader;
        final AdError error;

        Result(boolean cached, AdPlacementLoader loader, AdError error) {
            this.cached = cached;
            this.loader = loader;
            this.error = error;
        }
    }

    public LevelBidder(List<AdPlacement> placements, AdStrategy strategy, Listener listener) {
        this.placements = placements;
        this.listener = listener;
    }

    /**
     * A placement's outcome: its loader when it loaded, else the error.
     */
    public void onResult(boolean cached, AdPlacement placement, AdPlacementLoader loader, AdError error) {
        // This drops a second outcome for the same placement and any outcome after the decision.
        if (finished || results.containsKey(placement)) {
            return;
        }
        if (!started) {
            started = true;
            listener.onStart();
        }
        results.put(placement, new Result(cached, loader, error));
        AdError lastError = null;
        // For example, with placements A, B and C, a load of B first stops the walk at A, which
        // has no result yet. A failure of A then lets the walk pass A, so B wins even though C has
        // not reported.
        for (AdPlacement candidate : placements) {
            Result result = results.get(candidate);
            if (result == null) {
                return;
            }
            if (result.loader != null) {
                finished = true;
                listener.onWin(candidate, result.loader, result.cached);
                return;
            }
            // The value is overwritten at each failed placement, so onAllFailed receives the error
            // of the last placement in the list.
            lastError = result.error;
        }
        finished = true;
        listener.onAllFailed(lastError);
    }
}
