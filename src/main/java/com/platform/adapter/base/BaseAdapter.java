/*
 * Base class for ad-source adapters. It keeps the load state and a show state per AdInfoImpl, and
 * forwards every lifecycle event to a single AdEventAdapter listener. loadAd checks that nothing
 * is loaded yet and that the context is acceptable, then calls doLoadPrepare, which by default
 * calls notifyLoadPrepared and then the subclass's doLoadAd. The subclass reports the outcome
 * through notifyAdLoadSucceed or notifyAdLoadFail. showAd needs a loaded ad, calls doShowAd and
 * may arm a 3-second timeout that reports a show failure unless notifyAdShowSucceed or
 * notifyAdShowFail cancels it first.
 */
package com.platform.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import app.ad.callback.AdEventAdapter;

import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.core.log.Logger;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;
import com.platform.ta.api.event.AdError;

import sdk.ad.loader.task.DelayedTaskManager;
import sdk.ad.loader.task.Poster;
import sdk.ads.core.monitor.WindowFocusListener;
import sdk.ads.core.monitor.WindowAttachListener;
import sdk.ads.core.monitor.PreDrawListener;
import sdk.ads.core.monitor.ViewExposureTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 所有广告基础类，实现基础的方案，同时定义了了所有广告的生命周期
 */

@Keep
public abstract class BaseAdapter {
    private static final String TAG = "BaseAdapter";
    public Context context;
    private AdEventAdapter adListener = null;
    public LocalAdParams localAdParams;
    public CloudAdParams cloudAdParams;
    /**
     * Set only by notifyAdLoadSucceed and never cleared here; loadAd and showAd both gate on it.
     */
    private boolean load = false;
    /**
     * Created lazily by getShowState; keys are matched by AdInfoImpl's equals/hashCode.
     */
    private Map<AdInfoImpl, ShowState> showStateMap;
    /**
     * Wall-clock millis of the first load success; isValid measures the valid_time expiry from it.
     */
    private long loadSucceedTime;
    /**
     * Makes setBiddingResult run at most once per adapter, on the first showAd call that gets past
     * its early returns.
     */
    private boolean hasNotifyBiddingSucceed = false;
    /**
     * Set once a load outcome was reported; after that, notifyAdLoadFail turns a failure for an ad
     * already in a show state into show failures.
     */
    private boolean hasReportLoad = false;
    private String loadEcpm;
    /**
     * Id of the pending show-timeout task in DelayedTaskManager, or -1 when none is pending.
     */
    private int showTimeoutTaskId = -1;

    //广告显示状态
    public enum ShowState {
        none, show_requesting, showing, show_succeed, show_fail
    }

    public AdInfoImpl adInfo;
    public List<AdInfoImpl> adInfoList;
    public String reqId;

    private void cancelShowTimeout() {
        if (showTimeoutTaskId >= 0) {
            DelayedTaskManager.instance.cancel(showTimeoutTaskId);
            // Resetting to -1 makes a second cancel a no-op and lets triggerShowTimeout tell that
            // nothing is pending.
            showTimeoutTaskId = -1;
        }
    }

    // 展示超时检测，3秒后执行
    private void triggerShowTimeout() {
        // Clears any earlier timeout so at most one is pending per adapter.
        cancelShowTimeout();
        DelayedTaskManager scheduler = DelayedTaskManager.instance;
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                notifyAdShowFail(new AdError(-13003, "展示超时"));
            }
        };
        Handler handler = scheduler.getHandler();
        // The task is stored in the manager's tasks map under this id, the id cancelShowTimeout
        // later passes to cancel.
        int taskId = scheduler.taskIdCounter.getAndIncrement();
        Poster task = new Poster(scheduler, taskId, callback);
        scheduler.tasks.put(taskId, task);
        handler.postDelayed(task, 3000);
        showTimeoutTaskId = taskId;
    }

    /**
     * 监听广告view的窗口焦点、挂载和绘制
     */
    public final void notifyAdRender(View view) {
        notifyAdRender(view, getAdInfo());
    }

    /**
     * As notifyAdRender(View), for an adapter that shows one of its list of ads in the view: the
     * exposure is reported for info, that ad.
     */
    public final void notifyAdRender(View view, final AdInfoImpl info) {
        // The tracker decides when the view counts as exposed and then reports exposure for info
        // through notifyAdShowValid.
        ViewExposureTracker tracker = new ViewExposureTracker();
        tracker.callback = new ViewExposureTracker.Callback() {
            @Override
            public void onExposed() {
                notifyAdShowValid(info);
            }
        };
        // Below API 18 no listeners are attached, so exposure is never reported for this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            WindowFocusListener focusListener = new WindowFocusListener(tracker);
            view.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
            view.getViewTreeObserver().addOnWindowAttachListener(new WindowAttachListener(tracker, view, focusListener));
            view.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(tracker, view));
        }
    }

    /**
     * 是否需要上下文为Activity
     *
     * @return false：非activity,true：activity
     */
    public boolean requireActivityContext() {
        return false;
    }

    /**
     * 检查广告是否相应的条件
     */
    public abstract boolean checkValid();

    /**
     * 该广告源的广告类型。
     *
     * @return 广告类型
     */
    public abstract int getAdType();

    /**
     * 获取当前请求的广告ecpm
     *
     * @return ecpm
     */
    public abstract String getAdEcpm();

    /**
     * 上报客户端竞价结果，需要各个适配子类覆写此方法。
     */
    public void setBiddingResult(AdInfoImpl info, int result, Map<String, Object> extras) {

    }

    /**
     * 广告加载准备，默认直接通知准备完成。
     */
    public void doLoadPrepare() {
        notifyLoadPrepared();
    }

    /**
     * 广告适配子类在完成加载准备工作后，会调用 {@link BaseAdapter#notifyLoadPrepared()} 以触发真正的广告加载。
     * 继承广告适配子类需要通过该方法完成真正的广告加载请求。
     */
    public abstract void doLoadAd();

    /**
     * 广告适配子类实现具体的广告展示。
     */
    public abstract boolean doShowAd(AdRenderImpl adRender);

    /**
     * @return 该广告是否只能展示一次
     */
    public boolean shouldOnlyShowOnce() {
        // True for ad types 2, 4, 32, 64, 128 and 512; showAd uses this to refuse a further show
        // once an ad's state has left none, while other types such as 8 or 16 may be shown again.
        return getAdType() == 128 ||
                getAdType() == 64 ||
                getAdType() == 32 ||
                getAdType() == 4 ||
                getAdType() == 512 ||
                getAdType() == 2;
    }

    /**
     * 广告显示校验
     *
     * @return 返回false则显示周期无效
     */
    public final boolean isValid() {
        // Only the first ad in the list is checked: any state other than none (requesting, shown
        // or failed) counts as valid without further checks.
        ShowState state = getShowState(getAdInfoImplList().get(0));
        if (state != ShowState.none) {
            return true;
        }
        // 过期时间 单位为毫秒, 如果没指定有效时间，则由checkValid决定
        long validTime = 0;
        Map<String, String> extra = cloudAdParams.getExtra();
        if (extra != null) {
            // 过期时间 单位为秒
            final String validTimeText = extra.get("valid_time");
            if (validTimeText != null) {
                try {
                    // valid_time is in seconds, e.g. "30" becomes 30000 ms; unparseable text is
                    // ignored and leaves 0.
                    validTime = Long.parseLong(validTimeText) * 1000;
                } catch (Exception e) {
                }
            }
        }
        // With validTime 30000, a show 30 s or more after the load success is invalid; a zero or
        // negative validTime skips this check and leaves the answer to checkValid.
        if (validTime > 0 && System.currentTimeMillis() - loadSucceedTime >= validTime) {
            return false;
        }
        return checkValid();
    }

    /**
     * @return 获取ECPM
     */
    public String getLoadEcpm() {
        return loadEcpm;
    }

    public void setLoadEcpm(String loadEcpm) {
        this.loadEcpm = loadEcpm;
    }

    /**
     * 是否客户端竞价
     *
     * @return true：客户端竞价；fase:服务端竞价
     */
    public boolean isClientBidding() {
        // Bidding type 1 means client bidding; any other value is treated as server bidding.
        return cloudAdParams.getBiddingType() == 1;
    }

    public BaseAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        this.context = context;
        this.localAdParams = localAdParams;
        this.cloudAdParams = cloudAdParams;
    }

    /**
     * 是否已经加载成功
     *
     * @return 是否已经load
     */
    public final boolean isLoad() {
        return this.load;
    }

    /**
     * 总入口，获取广告源广告adInfo
     *
     * @return adInfo
     */
    private AdInfoImpl getAdInfo() {
        // Built once and cached, so a later change to the ecpm only reaches it through
        // updateAdInfo.
        if (adInfo == null) {
            adInfo = new AdInfoImpl();
            adInfo.setAdSource(getAdSource());
            adInfo.setAdType(getAdType());
            // 优先使用广告源的ecpm，没有时使用单独设置的loadEcpm
            String loadEcpm = this.getAdEcpm();
            if (loadEcpm == null && this.loadEcpm != null) {
                loadEcpm = this.loadEcpm;
            }
            adInfo.setPreEcpm(loadEcpm);
            adInfo.setDefaultEcpm(cloudAdParams.getDefaultEcpm());
        }
        return adInfo;
    }

    /**
     * 获取广告展示状态，没有时初始化为none
     *
     * @param key 广告
     * @return 展示状态
     */
    private ShowState getShowState(AdInfoImpl key) {
        if (showStateMap == null) {
            showStateMap = new HashMap<>();
        }
        // A missing entry is stored as none, so every ad that was ever queried becomes a key that
        // notifyAdLoadFail iterates over.
        ShowState state = showStateMap.get(key);
        if (state == null) {
            state = ShowState.none;
            setShowState(key, state);
        }
        return state;

    }

    /**
     * 设置广告展示状态
     *
     * @param key   广告展示
     * @param state 广告状态
     */
    private void setShowState(AdInfoImpl key, ShowState state) {
        showStateMap.put(key, state);
    }

    private AdInfoImpl updateAdInfo() {
        // Refreshes the ecpm on the cached adInfo, with the same fallback to loadEcpm, before a
        // show success is reported.
        AdInfoImpl info = this.getAdInfo();
        String loadEcpm = this.getAdEcpm();
        if (loadEcpm == null && this.loadEcpm != null) {
            loadEcpm = this.loadEcpm;
        }
        info.setPreEcpm(loadEcpm);
        return info;
    }

    /**
     * 轮播或者优先级：默认获取广告列表只有一个
     *
     * @return 广告列表
     */
    public List<AdInfoImpl> getAdInfoImplList() {
        if (adInfoList == null) {
            // The default list holds just the single cached adInfo; a subclass with several ads
            // can set adInfoList itself.
            adInfoList = new ArrayList<AdInfoImpl>() {
                {
                    add(getAdInfo());
                }
            };
        }
        return adInfoList;
    }

    /**
     * 该广告的广告源。
     *
     * @return 广告源
     */
    public abstract int getAdSource();

    // ================================= 广告生命周期
    // ======================

    /**
     * 获取此次请求的ReqId。
     */
    public String getReqId() {
        return reqId;
    }

    /**
     * 设置此次请求的ReqId。
     */
    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    /**
     * 通知广告源广告Prepared，可触发真正的广告加载。调用 {@link BaseAdapter#doLoadAd()}
     */
    public void notifyLoadPrepared() {
        doLoadAd();
    }

    /**
     * 设置广告事件监听器。
     *
     * @param listener 广告事件监听器。
     */
    public final void setAdListener(AdEventAdapter listener) {
        adListener = listener;
    }

    /**
     * 通知应用广告源广告加载成功。
     */
    public final void notifyAdLoadSucceed() {
        // Repeated success calls are ignored, so the listener gets onAdListLoaded once.
        if (load) {
            return;
        }
        hasReportLoad = true;
        load = true;
        loadSucceedTime = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdListLoaded(getAdInfoImplList());
        }
    }

    /**
     * 通知应用广告加载失败。
     */
    public final void notifyAdLoadFail(AdError error) {
        if (showStateMap != null && !showStateMap.isEmpty()) {
            boolean requesting = false;
            // Each key in a non-none state causes one show-failure report, always against the
            // default adInfo rather than the key. For example, after a load success and a show, a
            // failure reaches the listener as onAdShowFailed and onAdLoadFailed is skipped.
            for (AdInfoImpl key : showStateMap.keySet()) {
                ShowState state = showStateMap.get(key);
                if (state != ShowState.none) {
                    if (hasReportLoad) {
                        notifyAdShowFail(error);
                        requesting = true;
                    }
                }
            }
            if (requesting) {
                return;
            }
        }
        hasReportLoad = true;
        if (adListener != null) {
            adListener.onAdLoadFailed(error);
        }
    }

    /**
     * 通知应用广告展示成功。
     */
    public final void notifyAdShowSucceed(AdInfoImpl info) {
        // Cancelling first keeps the 3-second timeout from reporting a failure after this success.
        cancelShowTimeout();
        setShowState(info, ShowState.show_succeed);
        if (adListener != null) {
            adListener.onAdShown(info);
        }
    }

    public final void notifyAdShowSucceed() {
        notifyAdShowSucceed(updateAdInfo());
    }

    /**
     * 通知应用广告有效展示。
     */
    public void notifyAdShowValid(AdInfoImpl info) {
        if (adListener != null) {
            adListener.onAdExposed(info);
        }
    }

    /**
     * 通知应用广告展示失败。
     */
    public final void notifyAdShowFail(AdError error) {
        notifyAdShowFail(getAdInfo(), error);
    }

    /**
     * 通知应用广告展示失败。
     */
    public final void notifyAdShowFail(AdInfoImpl info, AdError error) {
        // The timeout's own callback also ends here, so a timeout clears its own task id.
        cancelShowTimeout();
        setShowState(info, ShowState.show_fail);
        if (adListener != null) {
            adListener.onAdShowFailed(info, error);
        }
    }

    /**
     * 通知应用广告被点击。
     */
    public final void notifyAdClick() {
        notifyAdClick(getAdInfo());
    }

    /**
     * 通知应用广告被点击。
     */
    public final void notifyAdClick(AdInfoImpl info) {
        if (adListener != null) {
            adListener.onAdClicked(info);
        }
    }

    /**
     * 通知应用广告消失。
     */
    public final void notifyAdDismiss() {
        notifyAdDismiss(getAdInfo());
    }

    /**
     * 通知应用广告消失。
     */
    public final void notifyAdDismiss(AdInfoImpl info) {
        if (adListener != null) {
            adListener.onAdDismissed(info);
        }
    }

    /**
     * 通知应用激励视频奖励触发。
     */
    public final void notifyAdReward() {
        if (adListener != null) {
            adListener.onAdRewarded(getAdInfo());
        }
    }

    /**
     * 通知应用广告被跳过。
     */
    public final void notifyAdSkip() {
        if (adListener != null) {
            adListener.onAdSkipped(getAdInfo());
        }
    }

    public final void loadAd() {
        if (isLoad()) {
            Logger.d(TAG, "已经加载过");
            return;
        }
        // When an Activity is required and the context is something else, the load fails with code
        // -11009 and doLoadPrepare is not called.
        if (requireActivityContext()) {
            if (!(context instanceof Activity)) {
                Logger.e(TAG, "要求 activity context");
                notifyAdLoadFail(new AdError(-11009, "加载context不是activity"));
                return;
            }
        }
        doLoadPrepare();
    }

    public final void showAd(Context context, AdRenderImpl adRender) {
        // The render's own AdInfo takes precedence; otherwise the first ad in the list is shown.
        AdInfoImpl showKey = adRender.getAdInfo() == null ? getAdInfoImplList().get(0) : adRender.getAdInfo();
        ShowState showState = getShowState(showKey);
        if (!isLoad() || showState == ShowState.showing) {
            return;
        }
        // show_requesting stays local to this call. showing is kept in the map until a
        // notifyAdShow method records the show's result.
        if (showState != ShowState.none) {
            // An ad that has already succeeded or failed may only be shown again by repeatable
            // types; in that case showState keeps its old value, so it never becomes showing and
            // no timeout is armed.
            if (shouldOnlyShowOnce()) {
                return;
            }
        } else {
            showState = ShowState.show_requesting;
        }
        // The show context replaces the one given at construction for the rest of the adapter's
        // life.
        this.context = context;
        // Evaluated before doShowAd, so state changes made during the show do not affect the
        // timeout decision below.
        boolean valid = isValid();
        // 第一次展示，处理竞价结果上报
        if (isClientBidding() && hasNotifyBiddingSucceed == false) {
            hasNotifyBiddingSucceed = true;
            // Reports result 0 for the render's AdInfo, which may be null when the render carries
            // none.
            setBiddingResult(adRender.getAdInfo(),0,null);
        }
        // Only a first show, where the state went from none to show_requesting, can become
        // showing.
        if (doShowAd(adRender) && showState == ShowState.show_requesting) {
            showState = ShowState.showing;
            // Unless the result came already, a second call before it finds the ad showing.
            if (getShowState(showKey) == ShowState.none) {
                setShowState(showKey, showState);
            }
        }
        // The timeout is armed only for an ad that started showing while isValid was false, and
        // never for types 16 and 8. Example: a type-4 ad whose valid_time has expired and whose
        // doShowAd returns true gets a timeout; without a success or failure report within 3000
        // ms, it reports -13003.
        if (showState == ShowState.showing && !valid) {
            if (getAdType() == 16 || getAdType() == 8) {
                return;
            }
            triggerShowTimeout();
        }
    }

    public void notifyDislikeDismiss() {
        if (adListener != null) {
            adListener.onDislikeDismissed(getAdInfo());
        }
    }

    public void notifyDislikeSelect(int position, String value) {
        if (adListener != null) {
            adListener.onDislikeSelected(getAdInfo(), position, value);
        }
    }

    public void notifyDislikeShow() {
        if (adListener != null) {
            adListener.onDislikeShown(getAdInfo());
        }
    }

    // ============================ layout===================================

    /**
     * 创建居中的FrameLayout布局参数
     */
    public static FrameLayout.LayoutParams createLayoutParams() {
        // Full width, height wrapped to the content, centered in the parent FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }
}
