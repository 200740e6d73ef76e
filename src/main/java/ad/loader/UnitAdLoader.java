/*
 * UnitAdLoader loads one ad unit by reusing an entry from UnitAdCache when it ranks high enough or
 * is fresh enough; otherwise it hands a chosen slice of the unit's level list to a LevelLoader.
 * The load work is queued per unit in AdTaskManager, and doLoad obtains the unit config from
 * stored JSON, the cloud, or both. Load results go through notifyLoaded, which sets cacheEntry and
 * reports success. Later, onAdLocked moves that entry into cachedAd. doRender checks the render
 * parameters before doShow hands rendering to cachedAd. Level 0 is handled apart from the other
 * levels, as the bidding level.
 */
package ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdStrategy;
import com.platform.core.configure.AdUnit;
import com.platform.core.log.Logger;
import com.platform.loader.AbsAdLoader;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;
import com.platform.ta.api.event.AdError;

import com.ad.base.config.AdAppConfig;
import sdk.ad.common.net.UnitConfigRequest;
import sdk.ad.common.stat.event.EventRecorder;
import app.ad.callback.AdEventAdapter;
import sdk.ad.loader.cache.CacheEntry;
import sdk.ad.loader.cache.UnitAdCache;
import sdk.ad.loader.level.BiddingEventListener;
import sdk.ad.loader.level.BiddingLoadCallback;
import sdk.ad.loader.level.LevelLoader;
import sdk.ad.loader.limit.ShowLimitChecker;
import sdk.ad.loader.report.AdReport;
import sdk.ad.loader.report.ReportFactory;
import ad.task.AdTaskManager;
import ad.display.AdController;
import ad.display.AdInfoWrapper;
import sdk.ad.show.display.callback.AdLockCallback;
import app.ad.loader.AdLoaderSingleton;
import app.ad.loader.UnitFetchListener;
import com.ad.loader.holder.AdapterCallbackHolder;
import app.ad.loader.fetch.CloudUnitCallback;
import app.ad.loader.fetch.OnceFlag;
import app.ad.loader.fetch.UnitDeliverTask;
import app.core.common.util.AdCacheUtil;
import com.alibaba.fastjson.JSON;
import app.common.util.helper.AdHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * A loader for one unit id. The unit field must be set before loadInternal's task runs, because
 * the task reads its level list straight away.
 */
public class UnitAdLoader extends AbsAdLoader {
    public final String unitId;
    /**
     * When true, results kept by this loader are not added to the shared UnitAdCache, and
     * onAdLocked takes cacheEntry directly instead of removing it from the cache.
     */
    public final boolean locked;
    public AdUnit unit;
    /**
     * Set by notifyLoaded, and replaced in onLevelLoaded when a newer result outranks it;
     * getAdLoadInfo and getAdInfoList read it first.
     */
    public CacheEntry cacheEntry; // 缓存的广告
    /**
     * Filled in onAdLocked from the locked entry; doShow, doRender and isValid use it, so they
     * need a successful lock first.
     */
    public CachedAdBase cachedAd; // 缓存的广告
    /**
     * The adId has the form currentMillis + "_" + UUID, with the UUID's dashes stripped. The catch
     * path keeps the dashes. LevelLoader and the bidding loader reuse this id so that their
     * reports match this load.
     */
    public UnitAdLoader(Context context, String unitId, LocalAdParams params, boolean locked, AdEventAdapter adListener) {
        super(context, params);
        this.unitId = unitId;
        this.locked = locked;
        String adId;
        try {
            adId = System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "");
        } catch (Exception e) {
            adId = System.currentTimeMillis() + "_" + UUID.randomUUID();
        }
        this.adId = adId;
        this.adListener = adListener;
    }

    @Override
    public void loadInternal(Context context) {
        AdTaskManager taskManager = AdTaskManager.instance;
        // Runs later, when AdTaskManager posts it for this unit; it picks the levels to load from
        // what is already cached.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AdLevel startLevel = null;
                // get(0) needs a non-empty level list. A level-0 entry is taken out of the unit's
                // own list and handled as the separate start level passed to LevelLoader.
                if (unit.getLevelList().get(0).getLevel() == 0) {
                    startLevel = unit.getLevelList().remove(0);
                }
                CacheEntry bestEntry = null; // 最优缓存，根据缓存，匹配加载的层级
                // Entries at index 0 are treated as the best; level-0 entries are dropped from
                // this list so that bidding cache entries are only considered through biddingEntry
                // below.
                List<CacheEntry> order = UnitAdCache.INSTANCE.getList(unitId);
                if (order != null && !order.isEmpty()) {
                    for (Iterator<CacheEntry> iterator = order.iterator(); iterator.hasNext(); ) {
                        CacheEntry entry = iterator.next();
                        if (entry.level == 0) {
                            iterator.remove();
                        }
                    }
                    if (!order.isEmpty()) {
                        bestEntry = order.get(0);
                        if (Logger.isLogEnable(Log.VERBOSE)) {
                            Logger.v("ta_ad_event", getAdTag() + "发现" + order.size() + "个缓存, 最优缓存的层级: " + bestEntry.level);
                        }
                        // 检查缓存有没有效
                        AdLevel level = unit.getLevelList().get(unit.getLevelList().size() - 1);
                        int i = 0;
                        // Walks the list by index, removing stale entries from UnitAdCache until
                        // one fits. For example, with a last level of 3 and entries at levels 5
                        // and 2, the level-5 entry is removed and the level-2 entry becomes
                        // bestEntry. If every entry is stale, bestEntry becomes null.
                        while (bestEntry.level > level.getLevel()) {
                            if (Logger.isLogEnable(Log.DEBUG)) {
                                Logger.e("ta_ad_event", getAdTag() + "无效缓存, 移除");
                            }
                            // 移除缓存
                            UnitAdCache.INSTANCE.remove(unitId, bestEntry);
                            i += 1;
                            if (i < order.size()) {
                                bestEntry = order.get(i);
                            } else {
                                bestEntry = null;
                                break;
                            }
                        }
                    }
                }
                // 自己的竞价广告缓存
                CacheEntry biddingEntry = null;
                // The bidding cache is looked up only when the unit config has a level 0.
                if (startLevel != null) {
                    biddingEntry = UnitAdCache.INSTANCE.getByLevel(unitId, 0);
                }
                // 如果竞价缓存和bestEntry都存在，取ecpm高的那一个
                if (bestEntry != null && biddingEntry != null && Float.parseFloat(bestEntry.ad.adPlacement.getPrice()) * 100 < biddingEntry.ad.getEcpm()) {
                    // 竞价缓存更好
                    bestEntry = null;
                }
                List<AdLevel> levelList;
                if (bestEntry != null) { // 有最优缓存
                    // 最优缓存就是层级结构中第一个层级，无需加载
                    if (bestEntry.level == unit.getLevelList().get(0).getLevel()) {
                        if (Logger.isLogEnable(Log.VERBOSE)) {
                            Logger.v("ta_ad_event", getAdTag() + "使用该最优缓存");
                        }
                        notifyLoaded(UnitAdLoader.this, true, bestEntry);
                        return;
                    }
                    // A lower-ranked entry is still returned when it was cached within the
                    // optimize interval (see isCacheValid).
                    if (isCacheValid(UnitAdLoader.this, bestEntry)) {
                        notifyLoaded(UnitAdLoader.this, true, bestEntry);
                        return;
                    }
                    if (Logger.isLogEnable(Log.VERBOSE)) {
                        Logger.v("ta_ad_event", getAdTag() + "非最优缓存, 重新加载");
                    }
                    // 从最优缓存的前一个层级开始加载
                    int i = 0;
                    for (int j = 0; j < unit.getLevelList().size(); j++) {
                        if (unit.getLevelList().get(j).getLevel() == bestEntry.level) {
                            i = j - 1;
                            break;
                        }
                    }
                    // 筛选掉没有广告的层级
                    if (i == 0) {
                        levelList = new ArrayList<>(unit.getLevelList());
                    } else {
                        levelList = new ArrayList<>();
                        for (; i < unit.getLevelList().size(); i++) {
                            AdLevel level = unit.getLevelList().get(i);
                            if (level.hasAd()) {
                                levelList.add(level);
                            }
                        }
                    }
                } else if (biddingEntry != null) { // 使用自己的竞价缓存
                    // 判断竞价缓存是否有效
                    if (isCacheValid(UnitAdLoader.this, biddingEntry)) {
                        notifyLoaded(UnitAdLoader.this, true, biddingEntry);
                        return;
                    }
                    // This ecpm is the bar a normal level has to beat for loading it to be worth
                    // it.
                    float ecpm = biddingEntry.ad.getEcpm();
                    // 加载一个比这个ecpm高的层级
                    AdLevel selectedLevel = null;
                    // 从后向前找
                    for (int i = unit.getLevelList().size() - 1; i >= 0; i--) {
                        AdLevel level = unit.getLevelList().get(i);
                        for (AdPlacement placement : level.getPlacementList()) {
                            try {
                                float ourEcpm = Float.parseFloat(placement.getPrice()) * 100;
                                if (ourEcpm > ecpm) {
                                    selectedLevel = level;
                                    break;
                                }
                            } catch (Exception e) {
                            }
                        }
                        if (selectedLevel != null) {
                            break;
                        }
                    }
                    // No level can beat the bid, so the stale bidding entry is used anyway rather
                    // than loading.
                    if (selectedLevel == null) {
                        if (Logger.isLogEnable(Log.DEBUG)) {
                            Logger.d("ta_ad_event", getAdTag() + "未找到比竞价更高ecpm的层级, 竞价ecpm: " + ecpm);
                        }
                        notifyLoaded(UnitAdLoader.this, true, biddingEntry);
                        return;
                    }
                    levelList = new ArrayList<>();
                    levelList.add(selectedLevel);
                } else {  // 所有的层级
                    levelList = new ArrayList<>(unit.getLevelList());
                }
                // The listener below merges level results into cacheEntry and UnitAdCache;
                // startLevel lets the LevelLoader run the bidding level beside levelList.
                levelLoader = new LevelLoader(context, unit, params, startLevel, levelList, new LevelLoader.LevelLoadListener() {
                    @Override
                    public void onLevelLoaded(AdLevel level, CacheEntry entry, boolean cached) {
                        if (Logger.isLogEnable(Log.VERBOSE)) {
                            Logger.v("ta_ad_event", getAdTag() + "第" + level.getLevel() + "层加载成功上报, 是否为竞价广告: " + entry.ad.isBidding() + ", 是否要缓存广告: " + cached);
                        }
                        boolean cache = false;
                        boolean notifyLoad = false;
                        // 比较entry和cacheEntry
                        if (loadState == LoadState.load_fail) { // 已经加载失败，只保存缓存
                            if (Logger.isLogEnable(Log.VERBOSE)) {
                                Logger.v("ta_ad_event", getAdTag() + "已经加载失败, 只保存当前缓存");
                            }
                            cache = true;
                        } else if (UnitAdLoader.this.cacheEntry == null) { // 当前没有缓存
                            // The first result becomes the loaded entry. A locked loader keeps it
                            // out of the shared cache.
                            cache = !locked;
                            notifyLoad = true;
                        } else if (hasShowState()) {
                            if (Logger.isLogEnable(Log.VERBOSE)) {
                                Logger.v("ta_ad_event", getAdTag() + "新缓存优先级低于当前或者已经展示, 保存新缓存");
                            }
                            cache = true;
                        } else {
                            // betterAd is set when the current entry outranks the new one.
                            boolean betterAd = false;
                            // 区分竞价和非竞价
                            CacheEntry oldEntry = UnitAdLoader.this.cacheEntry;
                            float oldEcpm = 0, newEcpm = 0;
                            boolean oldBid = false;
                            if (oldEntry.ad.isBidding()) {
                                oldEcpm = oldEntry.ad.getEcpm();
                                oldBid = true;
                            } else {
                                oldEcpm = Float.parseFloat(oldEntry.ad.adPlacement.getPrice()) * 100;
                            }
                            boolean newBid = false;
                            if (entry.ad.isBidding()) {
                                newEcpm = entry.ad.getEcpm();
                                newBid = true;
                            } else {
                                newEcpm = Float.parseFloat(entry.ad.adPlacement.getPrice()) * 100;
                            }
                            // If either side is bidding, ecpm decides. For example, a current
                            // bidding entry at ecpm 150 against a new placement priced "2" (200)
                            // leaves betterAd false. Without bidding, a lower level number ranks
                            // higher.
                            if (oldBid || newBid) {
                                if (oldEcpm > newEcpm) {
                                    betterAd = true;
                                }
                            } else {
                                // 没有竞价，直接看层级
                                if (oldEntry.level < entry.level) {
                                    betterAd = true;
                                }
                            }
                            // With a single-ad request, a better new entry replaces the current
                            // one and the old one goes back to UnitAdCache. With an ad count of
                            // 2 or more, the new entry is always cached and the current one is
                            // kept.
                            if (!betterAd && params.getAdCount() < 2) {
                                if (Logger.isLogEnable(Log.VERBOSE)) {
                                    Logger.v("ta_ad_event", getAdTag() + "新缓存优先级高于当前, 保存当前缓存");
                                }
                                // The displaced current entry goes back into UnitAdCache. When not
                                // locked, the new entry is also put there at the check below.
                                cache = !locked;
                                UnitAdCache.INSTANCE.put(unitId, UnitAdLoader.this.cacheEntry);
                                UnitAdLoader.this.cacheEntry = entry;
                            } else {
                                if (Logger.isLogEnable(Log.VERBOSE)) {
                                    Logger.v("ta_ad_event", getAdTag() + "新缓存优先级低于当前或者已经展示, 保存新缓存");
                                }
                                cache = true;
                            }
                        }
                        if (cache && cached) {
                            UnitAdCache.INSTANCE.put(unitId, entry);
                        }
                        if (notifyLoad) {
                            // A cache hit is reported only when the result came from level 1 and
                            // the ad itself marks isCacheHit.
                            notifyLoaded(UnitAdLoader.this, level.getLevel() == 1 && entry.ad.isCacheHit, entry);
                        }
                    }

                    @Override
                    public void onAllFailed(AdError error) {
                        if (Logger.isLogEnable(Log.DEBUG)) {
                            Logger.e("ta_ad_event", getAdTag() + "所有层加载失败上报");
                        }
                        if (isFinished()) {
                            if (Logger.isLogEnable(Log.VERBOSE)) {
                                Logger.v("ta_ad_event", getAdTag() + "已经加载完成，不用理会");
                            }
                            return;
                        }
                        reportError(7, error, false);
                        onLoadFail(error);
                        AdTaskManager.instance.cancelTask(unitId, UnitAdLoader.this);
                        AdCacheUtil.reportEvent(context, "unit_load", 1, unitId, error.code, error.thirdSdkErrorCode);
                    }
                });
                // Shares this load's id so that level reports carry the same adId.
                levelLoader.adId = UnitAdLoader.this.adId;
                if (Logger.isLogEnable(Log.VERBOSE)) {
                    Logger.v("ta_ad_event", getAdTag() + "开始加载广告位: 一共有" + levelList.size() + "层");
                }
                // 启动层级加载，有竞价层级时先准备竞价广告
                LevelLoader loader = levelLoader;
                // The started flag makes the bidding setup and loadLevels run only once for this
                // LevelLoader.
                if (!loader.started) {
                    loader.started = true;
                    if (loader.biddingLevel != null) {
                        // A cached entry at the bidding level is reused only when its ad is a
                        // BiddingAdLoader; otherwise biddingEntry is cleared and a new bidding
                        // load is started.
                        CacheEntry cachedBidding = UnitAdCache.INSTANCE.getByLevel(loader.unit.getUnitId(), loader.biddingLevel.getLevel());
                        loader.biddingEntry = cachedBidding;
                        if (cachedBidding != null) {
                            CachedAdBase cachedLoader = cachedBidding.ad;
                            if (cachedLoader instanceof BiddingAdLoader) {
                                loader.biddingLoader = (BiddingAdLoader) cachedLoader;
                            } else {
                                loader.biddingEntry = null;
                            }
                        }
                        BiddingAdLoader biddingLoader = loader.biddingLoader;
                        // With no reusable bidding loader, a new one reports back to the
                        // LevelLoader through the bidding callback and listener. A reused one is
                        // passed to onBiddingLoaded at once.
                        if (biddingLoader == null) {
                            BiddingAdLoader newLoader = new BiddingAdLoader(loader.context, loader.unit, loader.biddingLevel, loader.params);
                            loader.biddingLoader = newLoader;
                            newLoader.adId = loader.adId;
                            newLoader.loadCallback = new BiddingLoadCallback(loader);
                            newLoader.adListener = new BiddingEventListener(loader);
                            newLoader.load(loader.context);
                        } else {
                            loader.onBiddingLoaded(loader.biddingLevel, biddingLoader);
                        }
                    }
                    // Normal levels start loading right after the bidding setup, not after the bid
                    // completes.
                    loader.loadLevels();
                }
                // The timeout starts only once loading has begun, not when a cached entry returned
                // early.
                startTimeout();
            }
        };
        // 同一广告位已有任务时只加入队列
        List<AdTaskManager.TaskEntry> tasks = taskManager.pendingTasks.get(unitId);
        if (tasks == null) {
            tasks = new ArrayList<>();
            taskManager.pendingTasks.put(unitId, tasks);
        }
        if (tasks.isEmpty()) {
            tasks.add(new AdTaskManager.TaskEntry(unitId, this, runnable));
            taskManager.postTask(unitId, runnable, true);
        } else {
            tasks.add(new AdTaskManager.TaskEntry(unitId, this, runnable));
        }
    }

    @Override
    public void doLoad(Context context) {
        // Reports event 4, then event 1, before the config is looked up.
        reportCode(4, false);
        reportCode(1, false);
        // 获取请求配置
        AdLoaderSingleton singleton = AdLoaderSingleton.INSTANCE;
        AdapterCallbackHolder callbackHolder = new AdapterCallback(this, context);
        UnitFetchListener handler = new UnitFetchListener(singleton, callbackHolder);
        // Three stored values are read from the "spu_id" prefs. The "_to" key is the freshness
        // window in minutes (15 by default), "_lf" is the local-first flag, and "_dt" is the last
        // fetch time. A missing "_dt" defaults to now, so the stored config then counts as fresh.
        int cacheMinutes = AdCacheUtil.getInt(AdAppConfig.appContext, "spu_id", unitId + "_to", 15);
        long localFirst = AdCacheUtil.getInt(AdAppConfig.appContext, "spu_id", unitId + "_lf", 0);
        long lastTime = AdCacheUtil.getLong(AdAppConfig.appContext, "spu_id", AdHelper.concat(unitId, "_dt"), System.currentTimeMillis());
        // Shared by the local delivery paths, the delayed local task and the cloud callback. It is
        // cleared here once a stored config has been handed to the handler.
        OnceFlag flag = new OnceFlag(true);
        // Local-first mode delivers the stored config at once and skips the cloud only while it is
        // fresh. With 15 minutes, anything older than 900000 ms is also fetched from the cloud.
        if (localFirst == 1L) {
            // 优先使用本地保存的广告位配置
            String json = AdCacheUtil.getString(AdAppConfig.appContext, "spu_id", unitId, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    handler.onSuccess(JSON.parseObject(json, AdUnit.class));
                    flag.pending = false;
                    AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get", 0, unitId, "local");
                    if (lastTime != 0L && System.currentTimeMillis() - lastTime <= cacheMinutes * 60000) {
                        return;
                    }
                } catch (Exception e) {
                    AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get", 1, unitId, 90002, "local");
                }
            }
        } else if (lastTime != 0L && System.currentTimeMillis() - lastTime <= cacheMinutes * 60000) {
            // 本地配置仍在有效期内
            AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get_start", unitId, "local");
            String json = AdCacheUtil.getString(AdAppConfig.appContext, "spu_id", unitId, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    handler.onSuccess(JSON.parseObject(json, AdUnit.class));
                    flag.pending = false;
                    AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get", 0, unitId, "local");
                    return;
                } catch (Exception e) {
                    // An unreadable stored config is fetched again from the cloud.
                    AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get", 1, unitId, 90002, "local");
                }
            }
        } else {
            // A stale stored config is posted 1000 ms later as a fallback while the cloud request
            // runs. The no-argument Handler binds to the calling thread's Looper, so this thread
            // needs one.
            String json = AdCacheUtil.getString(AdAppConfig.appContext, "spu_id", unitId, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    AdUnit localUnit = JSON.parseObject(json, AdUnit.class);
                    new Handler().postDelayed(new UnitDeliverTask(handler, flag, localUnit, unitId), 1000L);
                } catch (Exception e) {
                    AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get", 1, unitId, 90002, "local");
                }
            }
        }
        AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get_start", unitId, "cloud");
        ArrayList<String> list = new ArrayList<>();
        list.add(unitId);
        // Reached whenever the stored config was not used on its own; the callback gets the flag
        // and lastTime so that it can work together with the local paths.
        new UnitConfigRequest(AdAppConfig.appContext, list).request(1001, new CloudUnitCallback(unitId, flag, handler, lastTime));
    }

    @Override
    public void doShow(Context context, AdRenderImpl renderImpl) {
        // Reports event 8, then renders with the ad taken at lock time under the show context.
        reportCode(8, false);
        cachedAd.context = context;
        cachedAd.doRender(context, renderImpl);
    }

    @Override
    public void doRender(Context context, AdRenderImpl renderImpl) {
        // placement is only read to build the error message; loadInfo comes from cacheEntry first
        // (see getAdLoadInfo).
        AdPlacement placement = cachedAd.adPlacement;
        AdInfoWrapper loadInfo = getAdLoadInfo();
        String errorMsg = null;
        int errorCode = -1;
        AdError adError = null;
        if (context == null) {
            adError = new AdError(-11002, "Context不能为空");
        } else {
            boolean needRenderer = false;
            boolean needContainer = false;
            boolean needAct = false;

            // 按广告类型决定需要校验的渲染参数
            if (loadInfo.getAdType() == 2
                    || loadInfo.getAdType() == 8
                    || loadInfo.getAdType() == 128) {
                needContainer = true;
                needAct = true;
            }
            if (loadInfo.getAdType() == 16) {
                needRenderer = true;
                needContainer = true;
                needAct = true;
            }
            if (loadInfo.getAdType() == 4) {
                needAct = true;
            }
            // The checks run in order and stop at the first failure: renderer -11001, container
            // -11003, native renderer -11005, layoutId -11006.
            if (needRenderer) {
                if (renderImpl != null) {
                    if (renderImpl.getAdContainer() == null) {
                        errorMsg = "当前的广告类型，广告容器不能为空";
                        errorCode = -11003;
                    } else if (renderImpl.getNativeAdRender() == null) { // 自渲染
                        errorMsg = "当前的广告类型，原生广告渲染器不能为空";
                        errorCode = -11005;
                    } else if (renderImpl.getNativeAdRender().getLayoutId() <= 0) {
                        errorMsg = "当前的广告类型，原生广告渲染器布局layoutId无效";
                        errorCode = -11006;
                    }
                } else {
                    errorMsg = "当前的广告类型，渲染器不能为空";
                    errorCode = -11001;
                }
            } else if (needContainer) {
                if (renderImpl != null) {
                    if (renderImpl.getAdContainer() == null) {
                        errorMsg = "当前的广告类型，广告容器不能为空";
                        errorCode = -11003;
                    }
                } else {
                    errorMsg = "当前的广告类型，渲染器不能为空";
                    errorCode = -11001;
                }
            }
            // The Activity check runs only after the other checks pass, and only when the context
            // really is an Activity.
            if ((errorMsg == null) && needAct) {
                if (context instanceof Activity && (!AdCacheUtil.isActivityUsable((Activity) context))) {
                    errorMsg = "Activity is destroyed";
                    errorCode = -11008;
                }
            }
            if (errorMsg != null) {
                StringBuilder message = AdHelper.newBuilder(errorMsg);
                // Adds scene, unit id and placement id to the message, so the reported error shows
                // which ad failed.
                message.append(String.format(Locale.getDefault(), ", 广告场景: %s, 广告位: %s, 代码位: %s", params.getAdScene(), unitId, placement.getPlacementId()));
                adError = new AdError(errorCode, message.toString());
            }
        }
        if (adError != null) {
            // An entry that was never shown is returned to UnitAdCache, so a failed show does not
            // use it up.
            if (!hasShowState()) { // 之前没有展示才放回缓存
                UnitAdCache.INSTANCE.put(unitId, cacheEntry);
            }
            reportError(11, adError, false);
            onShowFail(renderImpl != null ? renderImpl.getAdInfo() : null, adError);
            AdCacheUtil.reportEvent(context, "show_params_error", adError.code, adError.message);
        } else {
            show(context, renderImpl);
        }
    }

    @Override
    public AdInfoWrapper getAdLoadInfo() {
        CachedAdBase loader;
        if (this.cacheEntry != null) {
            loader = this.cacheEntry.ad;
        } else {
            loader = this.cachedAd;
            if (loader == null) {
                return null;
            }
        }
        return loader.getAdLoadInfo();
    }

    @Override
    public List<AdInfoImpl> getAdInfoList() {
        CachedAdBase loader;
        if (this.cacheEntry != null) {
            loader = this.cacheEntry.ad;
        } else {
            loader = this.cachedAd;
            if (loader == null) {
                return null;
            }
        }
        return loader.getAdInfoList();
    }

    @Override
    public AdError getLoadError() {
        // 判断是否被展示限制了
        if (ShowLimitChecker.isLimited(context, 10, unitId, null, unit.getStrategy())) {
            AdError e = new AdError(-10004, "广告位达到展示限制");
            reportError(7, e, false);
            return e;
        }
        return null;
    }

    @Override
    public void release() {
        if (levelLoader != null) {
            levelLoader.canceled = true;
        }
        AdError error = new AdError(-10006, "广告位加载超时");
        // 上报
        reportError(7, error, false);
        cancelTimeout();
        loadState = LoadState.load_fail;
        if (adListener != null) {
            adListener.onAdLoadFailed(error);
        }
        AdTaskManager.instance.cancelTask(unitId, this);
        Object[] values = {unitId, adId, error.code, error.message};
        EventRecorder.getInstance(context).record("unit_load", 1, values);
        AdCacheUtil.reportEvent(context, "unit_load", 1, unitId, error.code, error.message);
    }

    @Override
    public boolean isValid() {
        return cachedAd.isValid();
    }

    @Override
    public AdReport buildErrorInfo(int eventCode, AdError error) {
        // Passes the same -1 and null that getAdTag uses, so unit-level reports and log tags share
        // one form.
        return AdCacheUtil.createReport(adId, eventCode, params.getAdScene(), unitId, -1, null, System.currentTimeMillis(), error);
    }

    @Override
    public AdReport buildCodeInfo(int eventCode) {
        return AdCacheUtil.createReport(adId, eventCode, params.getAdScene(), unitId, -1, null, System.currentTimeMillis(), null);
    }

    @Override
    public AdStrategy getStrategy() {
        return unit.getStrategy();
    }

    @Override
    public String getAdTag() {
        return ReportFactory.buildTag(adId, params.getAdScene(), unitId, -1, null);
    }

    @Override
    public void onLoadDuration(long duration) {
        // Reports the duration in 200 ms buckets; for example, 1450 ms is reported as 7.
        AdCacheUtil.reportEvent(context, "unit_consume", duration / 200);
    }

    @Override
    public void onAdLocked(Context context, AdLockCallback lockCallback) {
        if (Logger.isLogEnable(Log.VERBOSE)) {
            Logger.v("ta_ad_event", getAdTag() + "锁定广告: " + locked);
        }
        // Only the first lock takes an entry: a locked loader uses its own cacheEntry, and any
        // other loader removes it from UnitAdCache. The removal returns null when another show has
        // taken the entry.
        if (cachedAd == null) {
            CacheEntry entry;
            if (locked) {
                entry = cacheEntry;
            } else {
                entry = UnitAdCache.INSTANCE.remove(unitId, cacheEntry);
            }
            if (entry != null) {
                cachedAd = entry.ad;
                // A cached ad loaded for another scene takes this loader's params, and its events
                // are routed through this loader.
                if (params != cachedAd.params) {
                    Logger.v("ta_ad_event", getAdTag() + "当前场景: " + params.getAdScene() + ", 缓存场景: " + cachedAd.params.getAdScene());
                    cachedAd.setParams(this.params);
                }
                cachedAd.adListener = new CacheAdCallback(this);
            }
        }
        // The cast requires the callback to be an AdController.LockContext. A multi-ad request
        // fails the show with -13004. A single-ad request that has not tried showing yet keeps its
        // show arguments in temp params and reloads with loadFirst.
        if (cachedAd == null) {
            if (Logger.isLogEnable(Log.ERROR)) {
                Logger.e("ta_ad_event", getAdTag() + "锁定失败");
            }
            AdController.LockContext adContext = (AdController.LockContext) lockCallback;
            if (adContext.controller.adParams.getAdCount() > 1) {
                adContext.controller.notifyAdShowFail(adContext.adInfo, new AdError(-13004, "缓存已经被使用"));
            } else {
                if (!adContext.controller.hasTryShowAd) {
                    adContext.controller.tempShowParams = new AdController.TempShowParams();
                    adContext.controller.tempShowParams.loadFirst = true;
                    adContext.controller.tempShowParams.activity = adContext.context;
                    adContext.controller.tempShowParams.renderImpl = adContext.renderImpl;
                    adContext.controller.doLoadAd(adContext.context, true);
                }
            }
        } else {
            if (Logger.isLogEnable(Log.VERBOSE)) {
                Logger.v("ta_ad_event", getAdTag() + "锁定成功");
            }
            AdController.LockContext adContext = (AdController.LockContext) lockCallback;
            // A single-ad show whose locked ad is no longer valid goes through tryShowAd instead.
            // Multi-ad requests and repeat tries go straight to doShowAd.
            if ((!adContext.controller.hasTryShowAd) && (!adContext.controller.adLoader.isValid())) { // 缓存广告无效，尝试展示
                Logger.d("ta_ad_base", "onAdLockSucceed: 缓存广告无效，尝试展示");
                if (adContext.controller.adParams.getAdCount() <= 1) {
                    adContext.controller.tryShowAd(adContext.context, adContext.renderImpl);
                    return;
                }
            }
            adContext.controller.doShowAd(adContext.context, adContext.renderImpl);
        }
    }
    // 缓存时间在优化加载间隔内时直接使用该缓存
    public static boolean isCacheValid(UnitAdLoader loader, CacheEntry entry) {
        long delta = 60 * 1000;
        try {
            if (loader.params.getExtras() != null) {
                String interval = loader.params.getExtras().get("optimize_load_interval");
                if (interval != null) {
                    delta = Integer.parseInt(interval) * 1000L;
                }
            } else if (loader.unit.getExtras() != null) {
                String interval = loader.unit.getExtras().get("optimize_load_interval");
                if (interval != null) {
                    delta = Integer.parseInt(interval) * 1000L;
                }
            }
        } catch (Exception e) {
        }
        if (delta > 0 && (System.currentTimeMillis() - entry.time <= delta)) {
            if (Logger.isLogEnable(Log.VERBOSE)) {
                Logger.v("ta_ad_event", loader.getAdTag() + "该缓存未到优化加载的时间间隔，使用该缓存");
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the task inline on the main thread. Otherwise it posts it through a main-thread
     * Handler, which is created once under the loader's lock.
     */
    public static void runOnMainThread(UnitAdLoader loader, Runnable r) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            synchronized (loader) {
                if (loader.mainHandler == null) {
                    loader.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            loader.mainHandler.post(r);
        }
    }

    /**
     * 通知加载完成
     *
     * @param cache 是否是该广告已经被缓存，true -- 本地有缓存广告，false -- 刚加载的广告
     */
    public static void notifyLoaded(UnitAdLoader loader, boolean cache, CacheEntry entry) {
        // The hit flag and entry are set before onLoadSucceed so that listeners and getAdLoadInfo
        // already see the result. The unit's task is cancelled after success is reported.
        loader.isCacheHit = cache;
        loader.cacheEntry = entry;
        loader.reportCode(6, false);
        loader.onLoadSucceed(entry.ad.getAdInfoList());
        AdTaskManager.instance.cancelTask(loader.unitId, loader);
        AdCacheUtil.reportEvent(loader.context, "unit_load", 0, loader.unitId);
    }

    /**
     * Waits for the unit's config on behalf of its loader.
     */
    public static class AdapterCallback extends AdapterCallbackHolder {
        /**
         * The loader and context whose unit config the fetch listener delivers.
         */
        public final UnitAdLoader loader;
        public final Context context;

        public AdapterCallback(UnitAdLoader loader, Context context) {
            this.loader = loader;
            this.context = context;
        }
    }

    /**
     * Created lazily by runOnMainThread.
     */
    public Handler mainHandler;

    /**
     * Set each time the load task runs. release marks it canceled.
     */
    public LevelLoader levelLoader;

}
