/*
 * For each placement of the level, in list order, start first asks LevelCache for a hit under the
 * unit and placement ids. A hit goes to onCacheHit and that placement is not loaded. Otherwise
 * start builds an AdPlacementLoader that carries adId and a listener: a loaded ad list goes to
 * onPlacementLoaded, and a failure or a timeout goes to onPlacementFailed. Loads are started one
 * after another without waiting, so their outcomes arrive in any order. adId has to be set before
 * start, because each loader copies it when it is built.
 */
package app.ad.loader.dispatch;

import android.content.Context;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdUnit;
import com.platform.loader.AdPlacementLoader;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import java.util.List;

import app.ad.callback.AdEventAdapter;
import app.ad.loader.cache.CacheHit;
import app.ad.loader.cache.LevelCache;

/**
 * Starts the load of every placement of a level at once and reports each outcome; a placement's ad
 * kept from an earlier load is used instead of loading it again.
 */
public class LoadDispatcher {
    public String adId;
    private final Context context;
    private final AdUnit unit;
    private final AdLevel level;
    private final LocalAdParams params;
    private final Listener listener;

    public interface Listener {
        void onCacheHit(CacheHit hit);

        void onPlacementLoaded(AdPlacement placement, AdPlacementLoader loader);

        void onPlacementFailed(AdPlacement placement, AdError error);
    }

    public LoadDispatcher(Context context, AdUnit unit, AdLevel level, LocalAdParams params, Listener listener) {
        this.context = context;
        this.unit = unit;
        this.level = level;
        this.params = params;
        this.listener = listener;
    }

    public void start() {
        for (final AdPlacement placement : level.getPlacementList()) {
            // take removes the hit, so only this dispatch uses a kept ad. The next start loads
            // that placement afresh.
            CacheHit hit = LevelCache.Store.take(unit.getUnitId(), placement.getPlacementId());
            if (hit != null) {
                listener.onCacheHit(hit);
                continue;
            }
            final AdPlacementLoader loader = new AdPlacementLoader(context, unit, level, placement, params);
            // adId is read at this point, so changing it after start does not reach loaders
            // already built.
            loader.adId = adId;
            loader.adListener = new AdEventAdapter() {
                @Override
                public void onAdListLoaded(List<AdInfoImpl> adInfo) {
                    listener.onPlacementLoaded(placement, loader);
                }

                @Override
                public void onAdLoadFailed(AdError adError) {
                    listener.onPlacementFailed(placement, adError);
                }

                // A timeout is reported exactly like a failure, so the listener cannot tell the
                // two apart.
                @Override
                public void onAdLoadTimedOut(AdError adError) {
                    listener.onPlacementFailed(placement, adError);
                }
            };
            // The listener is attached before load, so an outcome reported during the load call
            // still reaches it.
            loader.load(context);
        }
    }
}
