/*
 * Base class for one ad load and its display: it steps a LoadState from none through loading to
 * load_succeed or load_fail, arms a timeout through DelayedTaskManager, and passes ad events on to
 * an AdEventAdapter listener. load moves to loading and calls doLoad; tryLoad either fails at once
 * with getLoadError or runs loadInternal; onLoadSucceed and onLoadFail both cancel the timeout
 * before setting the final state. Each ad's ShowState sits in a lazily created map keyed by
 * AdInfoImpl, and showInternal goes ahead only after a successful load. Reports are built by
 * subclasses through buildErrorInfo and buildCodeInfo and are sent through AdReporter.
 */
package com.platform.loader;

import android.content.Context;
import android.os.Handler;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdStrategy;
import com.platform.core.log.Logger;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;
import com.platform.ta.api.event.AdError;

import app.ad.callback.AdEventAdapter;
import sdk.ad.display.render.view.AdDisplayer;
import sdk.ad.loader.IAdLoader;
import sdk.ad.loader.LoadTimeoutTask;
import sdk.ad.loader.report.AdReport;
import sdk.ad.loader.report.AdReporter;
import sdk.ad.loader.task.DelayedTaskManager;
import sdk.ad.loader.task.Poster;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告加载基类
 */
public abstract class AbsAdLoader implements IAdLoader {
    public Context context;
    public LocalAdParams params;
    /**
     * May be null; every method that calls it checks for null first.
     */
    public AdEventAdapter adListener;

    /**
     * 广告加载开始时间
     */
    public long loadStartTime = -1;

    /**
     * 是否缓存命中
     */
    public boolean isCacheHit = false;

    /**
     * 超时任务 id
     */
    public int timeoutTaskId = -1;

    /**
     * 是否需要日志
     */
    public final boolean logEnabled = Logger.isLogEnable(4);

    /**
     * 广告ID
     */
    public String adId;

    /**
     * 加载状态
     */
    public LoadState loadState = LoadState.none;

    /**
     * 曝光是否已上报
     */
    public boolean exposeReported = false;

    /**
     * 显示状态
     */
    public Map<AdInfoImpl, ShowState> showStates;

    /**
     * 是否展示过
     */
    public boolean hasExposed = false;

    public AbsAdLoader(Context context, LocalAdParams params) {
        this.context = context;
        this.params = params;
    }

    public void setParams(LocalAdParams params) {
        this.params = params;
    }

    @Override
    public void bindDisplayer(Context context, AdDisplayer displayer) {

    }

    /**
     * Default is no bidding; subclasses override it to opt in.
     */
    public boolean supportsBidding() {
        return false;
    }

    /**
     * 初始化参数
     */
    public abstract void loadInternal(Context context);

    /**
     * 执行加载
     */
    public abstract void doLoad(Context context);

    /**
     * 显示广告
     */
    public abstract void doShow(Context context, AdRenderImpl adRender);

    public abstract void doRender(Context context, AdRenderImpl container);

    /**
     * 构建错误报告信息 (请求/上报)
     *
     * @param state   状态码
     * @param message message
     */
    public abstract AdReport buildErrorInfo(int state, AdError message);

    /**
     * 构造加载成功/失败 状态码 (请求/上报)
     *
     * @param state 状态码
     */
    public abstract AdReport buildCodeInfo(int state);

    /**
     * 拿到广告策略
     */
    public abstract AdStrategy getStrategy();

    /**
     * 获取广告Tag
     */
    public abstract String getAdTag();

    /**
     * 获取加载超时时间
     */
    public int getLoadTimeout() {
        AdStrategy adStrategy = getStrategy();
        // No strategy gives 0, which startTimeout treats as no timeout.
        if (adStrategy == null) {
            return 0;
        }
        return adStrategy.getLoadTimeout();
    }

    /**
     * 获取显示状态
     */
    public final ShowState getShowState(AdInfoImpl ad) {
        return showStates != null ? showStates.get(ad) : null;
    }

    /**
     * 释放内存
     */
    public abstract void release();

    public void show(Context context, AdRenderImpl adRender) {
        showInternal(context, adRender);
    }

    public final void showInternal(Context context, AdRenderImpl adRender) {
        // showing is recorded before doShow, so doShow's callbacks can replace it through
        // onShowSucceed or onShowFail; without a loaded ad there is only a log line, with no
        // listener call and no state change.
        boolean isLoaded = loadState == LoadState.load_succeed;
        if (isLoaded) {
            setShowState(adRender.getAdInfo(), ShowState.showing);
            doShow(context, adRender);
        } else {
            Logger.e("ta_ad_event", getAdTag() + "未加载成功，请检查调用逻辑");
        }
    }

    public void tryLoad(Context context) {
        AdError error = getLoadError();
        // A known error ends the load the same way onLoadFail does: timeout cancelled, state set
        // to load_fail, listener told.
        if (error != null) {
            cancelTimeout();
            loadState = LoadState.load_fail;
            if (adListener != null) {
                adListener.onAdLoadFailed(error);
            }
        } else {
            loadInternal(context);
        }
    }

    /**
     * 解析失败原因
     */
    public abstract AdError getLoadError();

    /**
     * 取消超时
     */
    public final void cancelTimeout() {
        if (Logger.isLogEnable(2)) {
            Logger.v("ta_ad_event",
                    getAdTag() + "加载结束，取消超时监测");
        }
        // The log line above is written even when no task is pending; resetting to -1 makes a
        // second cancel do nothing.
        if (timeoutTaskId >= 0) {
            DelayedTaskManager.instance.cancel(timeoutTaskId);
            timeoutTaskId = -1;
        }
    }

    /**
     * 设置显示状态
     */
    public final void setShowState(AdInfoImpl adInfo, ShowState showState) {
        if (showStates == null) {
            showStates = new HashMap<>();
        }
        showStates.put(adInfo, showState);
    }

    /**
     * 开始超时计时
     */
    public void startTimeout() {
        // Arms only while loading and before any result, so it must follow load; loadStartTime is
        // set here, so the load duration is measured from this point.
        if (isFinished()) {
            return;
        }
        boolean isLoading = loadState == LoadState.loading;
        if (!isLoading) {
            return;
        }
        loadStartTime = System.currentTimeMillis();

        int timeout = getLoadTimeout();

        if (Logger.isLogEnable(2)) {
            Logger.v("ta_ad_event",
                    getAdTag() + "监测加载超时: " + timeout);
        }

        DelayedTaskManager manager = DelayedTaskManager.instance;
        LoadTimeoutTask timeoutTask = new LoadTimeoutTask(this);

        int taskId;

        // postDelayed takes milliseconds: a timeout of 3000 runs LoadTimeoutTask after three
        // seconds unless cancelTimeout first removes it by the id registered in manager.tasks.
        if (timeout > 0) {
            Handler handler = manager.getHandler();
            taskId = manager.taskIdCounter.getAndIncrement();
            Poster task = new Poster(manager, taskId, timeoutTask);
            manager.tasks.put(taskId, task);
            handler.postDelayed(task, timeout);
        } else {
            taskId = -1;
        }
        timeoutTaskId = taskId;
    }

    /**
     * 加载成功调用 (加载完成，对外通知成功)
     *
     * @param list 广告结果
     */
    public void onLoadSucceed(List<AdInfoImpl> list) {
        // The time is taken before the listener runs, so listener work is not counted in the
        // duration.
        long time = System.currentTimeMillis();

        // 更新状态
        cancelTimeout();
        loadState = LoadState.load_succeed;

        // 回调
        if (adListener != null) {
            adListener.onAdListLoaded(list);
        }

        boolean isCacheHit = this.isCacheHit;
        // 如果不是读取缓存，则上报加载时间
        if (!isCacheHit && loadStartTime > 0) {
            long duration = time - loadStartTime;
            onLoadDuration(duration);
        }
    }

    /**
     * @param duration 加载时间
     */
    public void onLoadDuration(long duration) {
    }

    /**
     * 广告奖励回调
     *
     * @param adInfo 广告
     */
    public void onAdReward(AdInfoImpl adInfo) {
        if (adListener != null) {
            adListener.onAdRewarded(adInfo);
        }
    }

    /**
     * 加载失败回调
     *
     * @param error 错误
     */
    public void onLoadFail(AdError error) {
        cancelTimeout();
        loadState = LoadState.load_fail;
        if (adListener != null) {
            adListener.onAdLoadFailed(error);
        }
    }

    /**
     * 回调广告渲染失败
     *
     * @param adInfo    广告
     * @param adError error
     */
    public void onShowFail(AdInfoImpl adInfo, AdError adError) {
        // The state is set before the listener runs, so the listener already sees show_fail
        // through getShowState.
        setShowState(adInfo, ShowState.show_fail);
        if (adListener != null) {
            adListener.onAdShowFailed(adInfo, adError);
        }
    }

    /**
     * 回调广告展示成功
     *
     * @param adInfo 广告
     */
    public void onShowSucceed(AdInfoImpl adInfo) {
        // The state is set before the listener runs, so isShowSucceed is already true inside
        // onAdShown.
        setShowState(adInfo, ShowState.show_succeed);
        if (adListener != null) {
            adListener.onAdShown(adInfo);
        }
    }

    /**
     * 广告跳过回调
     *
     * @param adInfo 广告
     */
    public void onAdSkip(AdInfoImpl adInfo) {
        if (adListener != null) {
            adListener.onAdSkipped(adInfo);
        }
    }

    /**
     * 不喜欢弹窗关闭回调
     *
     * @param adInfo 广告
     */
    public void onDislikeDismiss(AdInfoImpl adInfo) {
        if (adListener != null) {
            adListener.onDislikeDismissed(adInfo);
        }
    }

    /**
     * 选中不喜欢选项回调
     *
     * @param adInfo     广告
     * @param code 选项位置
     */
    public void onDislikeSelect(AdInfoImpl adInfo, int code, String msg) {
        if (adListener != null) {
            adListener.onDislikeSelected(adInfo, code, msg);
        }
    }

    /**
     * 不喜欢弹窗展示回调
     *
     * @param adInfo 广告
     */
    public void onDislikeShow(AdInfoImpl adInfo)  {
        if (adListener != null) {
            adListener.onDislikeShown(adInfo);
        }
    }

    /**
     * 是否加载结束
     */
    public boolean isFinished() {
        return loadState == LoadState.load_succeed || loadState == LoadState.load_fail;
    }

    /**
     * 是否有展示状态
     */
    public boolean hasShowState() {
        // True when any ad holds a state other than none; entries set to none don't count.
        if (showStates != null) {
            Collection<ShowState> values = showStates.values();
            for (ShowState value : values) {
                if (value != ShowState.none) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return 是否展示成功
     */
    public boolean isShowSucceed(AdInfoImpl adInfo) {
        return getShowState(adInfo) == ShowState.show_succeed;
    }

    /**
     * 加载状态
     */

    public enum LoadState {
        none,
        loading,
        load_succeed,
        load_fail
    }

    public enum ShowState {
        none,
        showing,
        show_succeed,
        show_fail
    }

    /**
     * Module reports are always sent with true; other reports are sent with false and only when
     * logEnabled is set, otherwise buildErrorInfo is not called at all.
     */
    public void reportError(int state, AdError message, boolean isModuleReport) {
        if (isModuleReport) {
            AdReporter.instance.report(context,
                    buildErrorInfo(state, message), true);
        } else if (logEnabled){
            AdReporter.instance.report(context,
                    buildErrorInfo(state, message), false);
        }
    }

    /**
     * Same rule as reportError: module reports always go out, other reports only when logEnabled
     * is set, and buildCodeInfo runs only when something is sent.
     */
    public void reportCode(int state, boolean isModuleReport) {
        if (isModuleReport ) {
            AdReporter.instance.report(context,
                    buildCodeInfo(state), true);
        } else if (logEnabled){
            AdReporter.instance.report(context,
                    buildCodeInfo(state), false);
        }
    }

    /**
     * 广告加载/执行
     */
    public final void load(Context context) {
        // isLoading is true when a load may start: from none or load_fail, so a failed load can be
        // retried, but a loading or succeeded one cannot.
        boolean isLoading = loadState != LoadState.loading && loadState != LoadState.load_succeed;
        if (isLoading) {
            loadState = LoadState.loading;
            doLoad(context);
        } else {
            // A repeated call while loading or after success only logs and does not call doLoad.
            if (Logger.isLogEnable(3)) {
                Logger.e("ta_ad_event",
                        getAdTag() + "加载中，请检查调用逻辑");
            }
        }
    }

    /**
     * Passes on a click; hasExposed is set before the listener runs, so the listener already sees
     * it as true.
     */
    public void onAdClick(AdInfoImpl adInfo) {
        this.hasExposed = true;

        if (adListener != null) {
            adListener.onAdClicked(adInfo);
        }
    }

    public void onAdDismiss(AdInfoImpl adInfo) {
        // Dismissal changes no load or show state here.
        if (adListener != null) {
            adListener.onAdDismissed(adInfo);
        }
    }
}
