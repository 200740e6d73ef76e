/*
 * Bridges the cacheAd proxy path back to an AdMore. AdMore registers it with ProxyManager under a
 * request id; onLoadProxyStarted loads through the started proxy, and onLoadProxyFailed, also
 * called directly by AdMore when the start throws, reports according to the cache flag.
 */
package com.platform.ta.api;

import com.platform.core.log.Logger;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnMultiAdLoadListener;
import com.platform.ta.api.proxy.AdLoadProxy;

import ad.lib.core.display.proxy.ProxyManager;

/**
 * <pre>
 *     desc   : cacheAd时等待AdLoadProxy启动的回调
 * </pre>
 */

public class CacheLoadCallback implements ProxyManager.LoadCallback {

    private final AdMore adMore;
    private final boolean cache;

    public CacheLoadCallback(AdMore adMore, boolean cache) {
        this.adMore = adMore;
        this.cache = cache;
    }

    @Override
    public void onLoadProxyFailed() {
        Logger.d("ta_ad_base", "cacheAd: AdLoadProxy启动失败");
        // With cache true the failure becomes load error -13005; otherwise listeners get a success
        // carrying null, multi-ad listeners through onMultiAdLoadSuccess, and a null listener
        // hears nothing.
        if (cache) {
            adMore.notifyAdLoadFail(new AdError(-13005, "缓存activity启动失败"));
        } else {
            OnAdLoadListener loadListener = adMore.getLoadListener();
            if (loadListener != null) {
                if (loadListener instanceof OnMultiAdLoadListener) {
                    ((OnMultiAdLoadListener) loadListener).onMultiAdLoadSuccess(null);
                } else {
                    loadListener.onAdLoadSuccess(null);
                }
            }
        }
    }

    @Override
    public void onLoadProxyStarted(AdLoadProxy proxy) {
        Logger.d("ta_ad_base", "cacheAd: AdLoadProxy启动成功");
        // Recorded first so the AdMore release step can drop it after the load ends; the proxy
        // then serves as the loading context.
        adMore.adLoadProxy = proxy;
        adMore.loadAd(proxy);
    }

}
