/*
 * Waits for one ad load result and moves the cache manager to its end state on the first success
 * or failure. Any later callback is ignored, and the constructor does not keep the task it is
 * given.
 */
package app.ads2;

import com.drabelix.cache.CacheManager;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

public class AdLoadCallback extends OnAdLoadListener {

    public final CacheManager cacheManager;

    public boolean loaded = false;
    public boolean failed = false;


    @Override
    public void onAdLoadFail(final AdError adError) {
        super.onAdLoadFail(adError);
        // Together the two flags allow the end transition at most once, whichever callback arrives
        // first.
        if (!this.loaded && !this.failed) {
            this.failed = true;
            this.cacheManager.setState(CacheManager.State.end);
        }
    }

    @Override
    public void onAdLoadSuccess(final AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        if (!this.loaded && !this.failed) {
            this.loaded = true;
            this.cacheManager.setState(CacheManager.State.end);
        }
    }

    public AdLoadCallback(final CacheManager cacheManager, final CacheManager.LoadTask taskRunnable) {
        this.cacheManager = cacheManager;
    }
}
