/*
 * Ad handle that can load and show even when its Context is not a usable Activity. cacheAd loads
 * directly on a usable Activity; otherwise it registers a CacheLoadCallback with ProxyManager
 * under a fresh request id, starts AdLoadProxy with that id and queues a 20-second timeout
 * message. doShowAd does the same with AdShowProxy for ad types 4, 512 and 128 on an unusable
 * Activity, then shows in the proxy's container or falls back to the original Activity. The notify
 * overrides drop proxy references after load, dismiss and failure events.
 */
package com.platform.ta.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import androidx.annotation.Keep;

import com.drabelix.App;
import com.platform.core.base.LocalAdParams;
import com.platform.core.log.Logger;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.proxy.AdLoadProxy;
import com.platform.ta.api.proxy.AdShowProxy;

import app.core.common.util.AdCacheUtil;
import ad.display.AdController;
import ad.display.AdInfoWrapper;
import app.ad.display.base.dislike.DislikeListener;
import ad.lib.core.display.proxy.ProxyManager;
import ad.support.launch.ActivityStarter;

/**
 * <pre>
 *     desc   : 全兼容的广告handle
 *
 *              全兼容：context不是可用的Activity时，借助代理Activity来加载和展示
 * </pre>
 */
@Keep
public final class AdMore extends AdController {

    /**
     * Set by CacheLoadCallback once the load proxy starts; cleared after load success, load or
     * show failure, and dismiss.
     */
    AdLoadProxy adLoadProxy;
    public AdRenderImpl adRender;
    /**
     * Set together with adShowReqId in onShowProxyStarted; releaseAdShowProxy needs both to
     * release that request.
     */
    private AdShowProxy adShowProxy;
    private int adShowReqId;

    public static class Builder {

        public final AdMore adHandle;
        public final LocalAdParams adParams;

        /**
         * Always clears extras before attaching the params by reference, unlike the reward-video
         * builder.
         */
        public AdMore build() {
            adParams.setExtras(null);
            adHandle.adParams = adParams;
            return adHandle;
        }

        /**
         * Public here, so the caller picks the mask, e.g. supportAdType(8, 16) stores 24; without
         * a call the mask stays whatever LocalAdParams starts with.
         */
        public Builder supportAdType(int... adTypes) {
            int type = 0;
            if (adTypes.length > 0) {
                for (int adType : adTypes) {
                    type |= adType;
                }
            }
            adParams.setSupportAdType(type);
            return this;
        }


        public Builder() {
            adHandle = new AdMore();
            adParams = new LocalAdParams();
        }
    }

    /**
     * Clears the ad's container when the user dislikes it.
     */
    public static class DislikeHandler extends DislikeListener {
        public final AdMore adMore;

        public DislikeHandler(AdMore adMore) {
            this.adMore = adMore;
        }
    }

    /**
     * The cast selects the inherited loadAd(Context) instead of recursing into this overload.
     */
    public void loadAd(Activity activity) {
        loadAd((Context) activity);
    }

    /**
     * 缓存广告，适合全兼容广告
     */
    public void cacheAd(Context context) {
        cacheAd(context, false);
    }

    /**
     * 缓存广告，适合全兼容广告
     *
     * @param context
     * @param cache   为true时AdLoadProxy启动失败按加载失败通知，否则回调加载成功
     */
    public void cacheAd(Context context, boolean cache) {
        //context不是可用的Activity时，借助AdLoadProxy加载
        if (!(context instanceof Activity) || !AdCacheUtil.isActivityUsable((Activity) context)) {
            // Reached for any non-Activity context and for an Activity that AdCacheUtil reports
            // unusable.
            Logger.d("ta_ad_base", "cacheAd: 加载广告context不是activity，等待AdLoadProxy");
            ProxyManager manager = ProxyManager.instance;
            CacheLoadCallback loadCallback = new CacheLoadCallback(this, cache);
            // The callback is registered under a fresh id before the start, and the id travels to
            // the proxy in the req_id extra.
            int requestId = manager.nextRequestId.getAndIncrement();
            manager.pendingCallbacks.put(requestId, loadCallback);
            try {
                Intent intent = new Intent(context, AdLoadProxy.class);
                // NEW_TASK is required because the context may be an Application or Service rather
                // than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("req_id", requestId);
                ProxyManager.ActivityLauncher launcher = manager.launcher;
                if (launcher == null) {
                    context.startActivity(intent);
                } else {
                    //已设置的启动器须为应用的启动器
                    App.ProxyActivityLauncher appLauncher = (App.ProxyActivityLauncher) launcher;
                    ActivityStarter.start(context, intent);
                }
                //延迟20秒发送该请求的消息，arg1为0表示加载
                Message message = manager.timeoutHandler.obtainMessage(requestId);
                message.arg1 = 0;
                manager.timeoutHandler.sendMessageDelayed(message, 20000L);
            } catch (Exception e) {
                // A proxy that cannot be started is reported the same way as a proxy start
                // failure, honouring the cache flag; no proxy will ask for its callback.
                manager.pendingCallbacks.remove(requestId);
                loadCallback.onLoadProxyFailed();
            }
            return;
        }
        // A usable Activity loads directly, and the cache flag plays no part on this path.
        super.loadAd(context);
    }


    /**
     * 当前context不能承载展示时，借助AdShowProxy展示
     */
    @Override
    public void doShowAd(final Activity activity, final AdRenderImpl renderImpl) {
        this.adRender = renderImpl;
        if (shouldCreateActivity(activity)) {
            Logger.d("ta_ad_base", "doShowAd: 展示广告context不是activity，等待AdShowProxy");
            ProxyManager manager = ProxyManager.instance;
            // On start the renderer is pointed at the proxy's adContainer and the proxy becomes
            // the host Activity; on failure the ad is shown on the original Activity anyway.
            ProxyManager.ShowCallback showCallback = new ProxyManager.ShowCallback() {
                @Override
                public void onShowProxyStarted(int reqId, AdShowProxy proxy) {
                    Logger.d("ta_ad_base", "doShowAd: AdShowProxy启动成功");
                    AdMore.this.adShowReqId = reqId;
                    AdMore.this.adShowProxy = proxy;
                    renderImpl.setAdContainer(proxy.adContainer);
                    AdMore.super.doShowAd(proxy, renderImpl);
                }

                @Override
                public void onShowProxyFailed() {
                    Logger.d("ta_ad_base", "doShowAd: AdShowProxy启动失败");
                    AdMore.super.doShowAd(activity, renderImpl);
                }
            };
            // Same registration order as cacheAd: the id is stored before the start and sent in
            // req_id.
            int requestId = manager.nextRequestId.getAndIncrement();
            manager.pendingCallbacks.put(requestId, showCallback);
            try {
                Intent intent = new Intent(activity, AdShowProxy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("req_id", requestId);
                ProxyManager.ActivityLauncher launcher = manager.launcher;
                if (launcher == null) {
                    activity.startActivity(intent);
                } else {
                    //已设置的启动器须为应用的启动器
                    App.ProxyActivityLauncher appLauncher = (App.ProxyActivityLauncher) launcher;
                    ActivityStarter.start(activity, intent);
                }
                //延迟20秒发送该请求的消息，arg1为1表示展示
                Message message = manager.timeoutHandler.obtainMessage(requestId);
                message.arg1 = 1;
                manager.timeoutHandler.sendMessageDelayed(message, 20000L);
            } catch (Exception e) {
                manager.pendingCallbacks.remove(requestId);
                showCallback.onShowProxyFailed();
            }
        } else {
            super.doShowAd(activity, renderImpl);
        }
    }


    /**
     * 是否需要创建一个展示页面的activity来承载广告展示
     */
    private boolean shouldCreateActivity(Context context) {
        // True only for ad types 4, 512 or 128 on an Activity AdCacheUtil reports unusable; e.g.
        // type 8 on an unusable Activity returns false and shows directly.
        AdInfoWrapper adInfoWrapper = adLoader.getAdLoadInfo();

        //（插屏/全屏/开屏）&& Activity不可用
        if ((adInfoWrapper.getAdType() == 4
                || adInfoWrapper.getAdType() == 512
                || adInfoWrapper.getAdType() == 128)
                && context instanceof Activity && !AdCacheUtil.isActivityUsable((Activity) context)) {
            return true;
        }
        return false;
    }


    /**
     * Only drops the reference; this method does nothing to the proxy Activity itself.
     */
    private void releaseAdLoadProxy() {
        if (adLoadProxy != null) {
            adLoadProxy = null;
        }
    }

    private void releaseAdShowProxy() {
        if (adShowProxy != null) {
            // Failures are ignored and the field is cleared regardless, so a second call does
            // nothing.
            try {
                adShowProxy.releaseRequest(adShowReqId);
            } catch (Exception e) {
                //忽略释放失败
            }
            adShowProxy = null;
        }
    }

    @Override
    public void notifyAdLoadSuccess() {
        // Releases only the load proxy; the show proxy is released on dismiss or on a load or show
        // failure.
        super.notifyAdLoadSuccess();
        releaseAdLoadProxy();
    }

    @Override
    public void notifyAdDismiss(AdInfoImpl adInfoImpl) {
        super.notifyAdDismiss(adInfoImpl);
        releaseAdLoadProxy();
        releaseAdShowProxy();
    }

    @Override
    public void notifyAdLoadFail(AdError adError) {
        super.notifyAdLoadFail(adError);
        releaseAdLoadProxy();
        releaseAdShowProxy();
    }

    @Override
    public void notifyAdShowFail(AdInfoImpl adInfoImpl, AdError adError) {
        super.notifyAdShowFail(adInfoImpl, adError);
        releaseAdLoadProxy();
        releaseAdShowProxy();
    }

    @Override
    public void notifyAdShowSucceed(AdInfoImpl adInfoImpl) {
        super.notifyAdShowSucceed(adInfoImpl);

        // Installs a DislikeHandler only when adCount is below 2, no dislike listener exists, the
        // info is non-null, the type is 8 or 16 and the source is 1 or 2; e.g. count 1, type 16,
        // source 2 installs it, while source 3 does not.
        if (!(adParams.getAdCount() >= 2 || dislikeListener != null || adInfoImpl == null)) {
            if (!((adInfoImpl.getAdType() != 8 && adInfoImpl.getAdType() != 16) || (adInfoImpl.getAdSource() != 1 && adInfoImpl.getAdSource() != 2))) {
                setDislikeListener(new DislikeHandler(this));
            }
        }
    }
}
