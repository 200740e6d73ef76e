/*
 * A Runnable that delivers a unit already in hand, unless another holder of the shared OnceFlag
 * has already delivered one. On delivery it clears the flag and logs a "unit_get" success under
 * source, marked "local".
 */
package app.ad.loader.fetch;

import com.ad.base.config.AdAppConfig;
import app.core.common.util.AdCacheUtil;

import com.platform.core.configure.AdUnit;

public final class UnitDeliverTask implements Runnable {
    public final UnitLoadCallback callback;
    public final OnceFlag flag;
    public final AdUnit unit;
    public final String source;

    public UnitDeliverTask(UnitLoadCallback callback, OnceFlag flag, AdUnit unit,
                    String source) {
        this.callback = callback;
        this.flag = flag;
        this.unit = unit;
        this.source = source;
    }

    @Override
    public void run() {
        // The flag is cleared only after onSuccess returns, so if onSuccess throws, the flag stays
        // set.
        if (callback!=null && flag.pending) {
            callback.onSuccess(unit);
            flag.pending = false;
            AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get", 0,
                    source, "local");
        }
    }
}
