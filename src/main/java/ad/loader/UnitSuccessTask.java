/*
 * Runs once a unit's config has arrived. A unit with no ad ends the load with error -10002.
 * Otherwise the unit is stored on the loader before tryLoad runs with the callback's context.
 */
package ad.loader;

import com.platform.core.configure.AdUnit;
import com.platform.ta.api.event.AdError;

/**
 * Goes on with a unit's load once its config is at hand.
 */
public class UnitSuccessTask implements Runnable {
    private final UnitAdLoader.AdapterCallback callback;
    private final AdUnit unit;

    public UnitSuccessTask(UnitAdLoader.AdapterCallback callback, AdUnit unit) {
        this.callback = callback;
        this.unit = unit;
    }

    @Override
    public void run() {
        UnitAdLoader loader = callback.loader;
        if (!unit.hasAd()) {
            loader.onLoadFail(new AdError(-10002, "广告位没有配置广告"));
            return;
        }
        loader.unit = unit;
        loader.tryLoad(callback.context);
    }
}
