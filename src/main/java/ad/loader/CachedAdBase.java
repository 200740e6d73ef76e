/*
 * Maps each AbsAdLoader hook onto one step method that a level subclass fills in, so a subclass
 * writes its logic once under these names and the base class drives the order. A load enters
 * through doLoad, which prepares a fresh load only when tryUseCache returns false, and
 * loadInternal starts it. Show and render cross over: doShow calls the subclass's render, while
 * doRender calls the inherited show. release is routed to onTimeout, and the load duration goes to
 * reportConsume.
 */
package ad.loader;

import android.content.Context;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdUnit;
import com.platform.loader.AbsAdLoader;
import com.platform.loader.AdPlacementLoader;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;
import com.platform.ta.api.event.AdError;

import java.util.List;

import ad.display.AdInfoWrapper;
import sdk.ad.loader.level.BiddingLoadCallback;
import sdk.ad.loader.report.AdReport;

/**
 * A level of a unit (a waterfall level or the bidding level) whose winning placement's ad can be
 * cached and shown later. Its loader steps map onto the hooks below.
 */
public abstract class CachedAdBase extends AbsAdLoader {
    public final AdUnit adUnit;
    public final AdLevel adLevel;
    /**
     * The winning placement and its loader.
     */
    public AdPlacement adPlacement;
    public AdPlacementLoader currentLoader;
    public BiddingLoadCallback loadCallback;
    /**
     * The winning bid, 0 for a waterfall level.
     */
    public float winningEcpm;

    public CachedAdBase(Context context, AdUnit adUnit, AdLevel adLevel, LocalAdParams params) {
        super(context, params);
        this.adUnit = adUnit;
        this.adLevel = adLevel;
    }

    public abstract boolean isBidding();

    public abstract void setAdParams(LocalAdParams params);

    public abstract List<AdInfoImpl> getAdList();

    public abstract AdError getError();

    public abstract AdInfoWrapper getLoadInfo();

    /**
     * Finishes the load with an ad already at hand, if there is one.
     */
    public boolean tryUseCache() {
        // The default never finds a cached ad, so doLoad always goes on to prepareLoad unless a
        // subclass overrides this.
        return false;
    }

    public abstract void startLoad(Context context);

    public abstract void prepareLoad(Context context);

    public abstract void render(Context context, AdRenderImpl container);

    public abstract AdReport createLoadFailEvent(int reportPoint, AdError error);

    public abstract AdReport createLoadEvent(int reportPoint);

    public abstract String getLogTag();

    /**
     * This must call super.getLoadTimeout, the base class's value. The getLoadTimeout override
     * below returns getTimeout, so calling it here would recurse without end.
     */
    public int getTimeout() {
        return super.getLoadTimeout();
    }

    public abstract void onTimeout();

    public abstract void reportConsume(long consumeTime);

    /**
     * winningEcpm starts at 0 as a float field default, so a level that never records a bid
     * reports 0.
     */
    public float getEcpm() {
        return winningEcpm;
    }

    @Override
    public void setParams(LocalAdParams params) {
        setAdParams(params);
    }

    @Override
    public List<AdInfoImpl> getAdInfoList() {
        return getAdList();
    }

    @Override
    public AdInfoWrapper getAdLoadInfo() {
        return getLoadInfo();
    }

    @Override
    public void loadInternal(Context context) {
        startLoad(context);
    }

    @Override
    public void doLoad(Context context) {
        // A true from tryUseCache means the load has already been finished from the cache, so
        // prepareLoad is skipped.
        if (!tryUseCache()) {
            prepareLoad(context);
        }
    }

    @Override
    public void doShow(Context context, AdRenderImpl adRender) {
        // The names are swapped on purpose: the base's show step runs the subclass's render, and
        // the base's render step below runs show.
        render(context, adRender);
    }

    @Override
    public void doRender(Context context, AdRenderImpl container) {
        show(context, container);
    }

    @Override
    public AdReport buildErrorInfo(int state, AdError message) {
        return createLoadFailEvent(state, message);
    }

    @Override
    public AdReport buildCodeInfo(int state) {
        return createLoadEvent(state);
    }

    @Override
    public String getAdTag() {
        return getLogTag();
    }

    @Override
    public int getLoadTimeout() {
        return getTimeout();
    }

    @Override
    public AdError getLoadError() {
        return getError();
    }

    @Override
    public void release() {
        // Releasing the loader runs the same code as a timeout.
        onTimeout();
    }

    @Override
    public void onLoadDuration(long duration) {
        reportConsume(duration);
    }
}
