/*
 * Turns the result of an ad-unit fetch into loader work. Each result first goes to the loader
 * (reportCode on success, reportError on failure), then a UnitSuccessTask or UnitFailTask is
 * posted through UnitAdLoader.runOnMainThread, and last a "unit_fetch" event is logged with status
 * 0 or 1. With a null holder, both callbacks do nothing.
 */
package app.ad.loader;

import app.ad.loader.fetch.UnitLoadCallback;
import com.ad.loader.holder.AdapterCallbackHolder;
import ad.loader.UnitAdLoader;
import ad.loader.UnitAdLoader.AdapterCallback;
import ad.loader.UnitFailTask;
import ad.loader.UnitSuccessTask;
import app.core.common.util.AdCacheUtil;
import com.platform.core.configure.AdUnit;
import com.platform.ta.api.event.AdError;

public class UnitFetchListener extends UnitLoadCallback {

    public UnitFetchListener(final AdLoaderSingleton holder, final AdapterCallbackHolder adapterCallbackHolder) {
        loadCallback = adapterCallbackHolder;
    }

    public final AdapterCallbackHolder loadCallback;

    @Override
    public void onSuccess(AdUnit adUnit) {
        if (loadCallback!=null) {
            // The holder is cast to AdapterCallback, so any other holder type throws
            // ClassCastException here.
            AdapterCallback callback = (AdapterCallback) loadCallback;
            callback.loader.reportCode(2, false);
            UnitAdLoader.runOnMainThread(callback.loader, new UnitSuccessTask(callback, adUnit));
            // The logged value records whether the fetched unit actually has an ad.
            AdCacheUtil.reportEvent(callback.context, "unit_fetch", 0,
                    callback.loader.unitId, adUnit.hasAd());
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (loadCallback!=null) {
            AdapterCallback callback = (AdapterCallback) loadCallback;
            AdError error = new AdError(code, msg);
            callback.loader.reportError(3, error, false);
            UnitAdLoader.runOnMainThread(callback.loader, new UnitFailTask(callback, error));
            AdCacheUtil.reportEvent(callback.context, "unit_fetch", 1,
                    callback.loader.unitId, code, msg);
        }
    }
}
