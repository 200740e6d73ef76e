/*
 * Loads and shows the ads of one placement within a unit and level, through an adapter chosen by
 * the placement's configuration. doLoad first prepares the third-party SDK, initialising it or
 * updating it with the placement extras, and checks the show limit through getLoadError. Only then
 * does loadInternal obtain the adapter, attach a listener that passes adapter events to the
 * inherited hooks, write a request row, and start both the load and the timeout. The callbacks
 * write load, show and exposure rows to AdEventDatabase and keep timestamps in
 * AdReporter.timeRecords, keyed by request IDs built from loadKey. biddingInfo is shared by the
 * callbacks, getEcpm and onLoadDuration, and every method that uses the adapter needs loadInternal
 * to have obtained one.
 */
package com.platform.loader;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.AppParams;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdStrategy;
import com.platform.core.configure.AdUnit;
import com.platform.core.log.Logger;
import com.platform.core.service.AdPlatformSdk;
import com.platform.core.service.AdService;
import com.platform.library.utils.CommonDeviceUtil;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;
import com.platform.ta.api.event.AdError;

import app.core.common.util.AdCacheUtil;
import app.ad.callback.AdEventAdapter;
import app.ad.config.AdSettings;
import com.ad.base.config.AdAppConfig;
import sdk.ad.data.stats.db.AdEventDatabase;
import sdk.ad.data.stats.db.InsertExposeTask;
import sdk.ad.data.stats.db.InsertLoadTask;
import sdk.ad.data.stats.db.InsertRequestTask;
import sdk.ad.data.stats.db.InsertShowTask;
import ad.stats.AdReporter;
import sdk.ad.data.stats.record.ExposeRecord;
import sdk.ad.data.stats.record.LoadRecord;
import sdk.ad.data.stats.record.ShowRecord;
import sdk.ad.loader.limit.ShowLimitChecker;
import sdk.ad.loader.report.AdReport;
import sdk.ad.loader.report.ReportFactory;
import ad.display.AdInfoWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Ties one AdPlacement to the AbsAdLoader lifecycle; the inherited doLoad, loadInternal and doShow
 * hooks are the entry points, and the adapter listener feeds results back into the base class.
 */
public class AdPlacementLoader extends AbsAdLoader {

    /**
     * Its level decides bidding: level 0 makes isBidding true, sets biddingType 1 in the cloud
     * params and enables the l_to timeout override.
     */
    public AdLevel adLevel;
    public AdUnit adUnit;
    public AdPlacement adPlacement;
    /**
     * Null until loadInternal obtains it from AdService, so isValid, doShow, getAdInfoList and
     * sendBiddingResult need a successful loadInternal first.
     */
    public BaseAdapter adapter;
    /**
     * Created lazily by onAdListLoaded or onAdShown; it holds the first loaded ad or the last
     * shown ad, whichever callback ran last.
     */
    public AdInfoWrapper biddingInfo;
    /**
     * Starts true and can only turn false: doShow re-reads adapter.isValid only while it is still
     * true. The placement_show events report it as 1 or 0.
     */
    public boolean validState = true;
    /**
     * Unique per loader instance. It is the request ID of the request row and of load-failure
     * records, and the prefix of each loaded ad's request ID, such as loadKey_0 and loadKey_1.
     */
    public String loadKey;

    public AdPlacementLoader(Context context, AdUnit adUnit, AdLevel adLevel, AdPlacement adPlacement, LocalAdParams params) {
        super(context, params);
        this.adUnit = adUnit;
        this.adLevel = adLevel;
        this.adPlacement = adPlacement;

        // Millisecond time plus a random UUID, so two loaders built in the same millisecond still
        // get different keys.
        loadKey = System.currentTimeMillis() + "_" + UUID.randomUUID();
    }

    /**
     * Returns the ad's preEcpm scaled by the integer in the "unit_ecpm" extra. For example,
     * unit_ecpm "2" and preEcpm "3.5" give 7.0.
     */
    public float getEcpm() {
        // Stays 1 when the extras are missing, the key is absent or the value is not an integer,
        // such as "2.5" or "abc".
        int multiplier = 1;
        if (adPlacement.getExtras() != null) {
            String ecpm = adPlacement.getExtras().get("unit_ecpm");
            if (ecpm != null) {
                try {
                    multiplier = Integer.parseInt(ecpm);
                } catch (Exception e) {

                }
            }
        }
        float result = 0;
        // Any failure yields 0: biddingInfo not yet set, a null or unparsable preEcpm.
        try {
            result = multiplier * Float.parseFloat(biddingInfo.getPreEcpm());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reports the bidding outcome for bidInfo to the adapter, passing the winning price under the
     * "win_ecpm" key as a boxed Float.
     */
    public void sendBiddingResult(AdInfoImpl bidInfo, int result, float winEcpm) {
        adapter.setBiddingResult(bidInfo, result, new HashMap<String, Object>() {
            {
                put("win_ecpm", winEcpm);
            }
        });
    }

    @Override
    public AdInfoWrapper getAdLoadInfo() {
        return biddingInfo;
    }

    @Override
    public List<AdInfoImpl> getAdInfoList() {
        // Delegates to the adapter, so it needs loadInternal to have set it.
        return adapter.getAdInfoImplList();
    }

    /**
     * Copies the placement's app ID, placement ID, default price, extras and ad type into the
     * parameters handed to AdService.getAdapter; the app name comes from the global AdSettings app
     * key.
     */
    public final CloudAdParams buildCloudParams() {
        CloudAdParams cloudAdParams = new CloudAdParams();
        cloudAdParams.setAppId(adPlacement.getAppId());
        cloudAdParams.setAppName(AdSettings.INSTANCE.appKey);
        cloudAdParams.setAdPlacementId(adPlacement.getPlacementId());
        cloudAdParams.setDefaultEcpm(adPlacement.getPrice());
        cloudAdParams.setExtra(adPlacement.getExtras());
        cloudAdParams.setCloudAdType(adPlacement.getAdType());
        // Bidding type 1 marks the bidding level 0 and matches isBidding; every other level sends
        // 0.
        cloudAdParams.setBiddingType((adLevel.getLevel() == 0) ? 1 : 0);
        return cloudAdParams;
    }

    // level 0 is the bidding level
    public final boolean isBidding() {
        return adLevel.getLevel() == 0;
    }

    @Override
    public AdError getLoadError() {
        AdError error = null;
        // Limit check keyed by unit ID, placement ID and the placement strategy.
        if (ShowLimitChecker.isLimited(context, 26,
                adUnit.getUnitId(), adPlacement.getPlacementId(), adPlacement.getStrategy())) {
            error = new AdError(-10005, "代码位达到展示限制");
            reportError(23, error, false);
        }
        return error;
    }

    @Override
    public void loadInternal(final Context context) {
        try {
            // Resolves the adapter class named in the placement config; any exception ends the
            // load before a request row or timeout exists.
            adapter = AdService.getAdapter(context, this.adPlacement.getAdapter(), params, buildCloudParams());
        } catch (Exception e) {
            // Error -10003 carries the exception message so the missing adapter can be identified.
            AdError error = new AdError(-10003, "找不到广告适配器, " + e.getMessage());
            cancelTimeout();
            // Sets the failed state and notifies the listener directly, then reports
            // "adapter_init_fail" with the adapter name and placement ID.
            loadState = LoadState.load_fail;
            if (adListener != null) {
                adListener.onAdLoadFailed(error);
            }
            AdCacheUtil.reportEvent(context, "adapter_init_fail",
                    adPlacement.getAdapter(), adPlacement.getPlacementId(), e.getMessage());
            return;
        }
        // The adapter gets this loader's adId as its request ID; adId is also the unitRId column
        // in every stats row.
        adapter.setReqId(adId);
        // The listener forwards each adapter event to the matching inherited hook and stamps the
        // placement ID on the ad before most of those calls.
        adapter.setAdListener(new AdEventAdapter() {
            @Override
            public void onAdClicked(AdInfoImpl ad) {
                // The placement ID is stamped before onAdClick so the base hook sees it.
                ad.setPlacementId(adPlacement.getPlacementId());
                // hasExposed is sampled before onAdClick runs. The load row is written only
                // when it was false at that moment.
                boolean exposed = hasExposed;
                onAdClick(ad);
                if (!exposed) {
                    String unitRId = adId;
                    String requestId = ad.getRequestId();
                    String adScene = params.getAdScene();
                    String adType = adPlacement.getAdType();
                    String adFrom = adPlacement.getAdFrom();
                    String placementId = adPlacement.getPlacementId();
                    String preEcpm = ad.getPreEcpm();
                    String unitId = adUnit.getUnitId();
                    String soltId = adPlacement.getSolt_id();
                    String token = CommonDeviceUtil.getToken();
                    String appVersion = CommonDeviceUtil.getVersionName(AdAppConfig.appContext);
                    String networkType = "" + CommonDeviceUtil.getNetworkType(AdAppConfig.appContext);
                    // Ensures a Timestamps entry exists for this request ID without overwriting an
                    // earlier one.
                    if (AdReporter.timeRecords.get(requestId) == null) {
                        AdReporter.Timestamps timestamps = new AdReporter.Timestamps();
                        AdReporter.timeRecords.put(requestId, timestamps);
                    }
                    LoadRecord record = new LoadRecord();
                    record.adFrom = adFrom;
                    record.adType = adType;
                    record.appVersion = appVersion;
                    record.networkType = networkType;
                    record.unitId = unitId;
                    record.unitRId = unitRId;
                    record.placeId = adScene;
                    record.soltId = soltId;
                    record.placementId = placementId;
                    record.requestId = requestId;
                    record.token = token;
                    record.preEcpm = preEcpm;
                    // The row is converted under the database lock, and the insert then runs on
                    // the database's executor. A rejected or failed submission is dropped
                    // silently.
                    AdEventDatabase database = AdEventDatabase.getInstance(AdAppConfig.appContext);
                    synchronized (database) {
                        ContentValues values = database.toLoadValues(record);
                        try {
                            database.executor.execute(new InsertLoadTask(database, values));
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onAdListLoaded(List<AdInfoImpl> ads) {
                // Requires a non-empty list, since get(0) throws otherwise. The first ad becomes
                // biddingInfo.adInfoImpl, which getEcpm and onLoadDuration read.
                AdInfoImpl first = ads.get(0);
                if (biddingInfo == null) {
                    biddingInfo = new AdInfoWrapper();
                }
                biddingInfo.adInfoImpl = first;
                int index = 0;
                for (AdInfoImpl info : ads) {
                    // Each ad gets its own request ID built from loadKey plus its position, for
                    // example loadKey_0 and loadKey_1, and AdReporter.recordReport gets one record
                    // per ad.
                    String requestId = loadKey + "_" + index;
                    info.setPlacementId(adPlacement.getPlacementId());
                    info.setRequestId(requestId);
                    index++;
                    AdReporter.recordReport(adId, requestId, params.getAdScene(),
                            adPlacement.getAdType(),
                            adPlacement.getAdFrom(),
                            adPlacement.getPlacementId(),
                            adUnit.getUnitId(), adPlacement.getSolt_id());
                }
                // The success code is reported before onLoadSucceed hands the ads to the base
                // loader, followed by the "placement_load" event with status 0.
                reportCode(22, false);
                onLoadSucceed(ads);

                AdCacheUtil.reportEvent(context, "placement_load", 0, adPlacement.getPlacementId());
            }

            @Override
            public void onAdDismissed(AdInfoImpl ad) {
                ad.setPlacementId(adPlacement.getPlacementId());
                onAdDismiss(ad);
            }

            @Override
            public void onDislikeShown(AdInfoImpl ad) {
                onDislikeShow(ad);
            }

            @Override
            public void onAdRewarded(AdInfoImpl ad) {
                ad.setPlacementId(adPlacement.getPlacementId());
                onAdReward(ad);
            }

            @Override
            public void onAdExposed(AdInfoImpl ad) {
                ad.setPlacementId(adPlacement.getPlacementId());

                // One-shot flag: the first call sets exposeReported, so an exposure row is
                // considered at most once.
                boolean needReportExpose = !exposeReported;
                exposeReported = true;
                if (needReportExpose) {
                    String unitRId = adId;
                    String requestId = ad.getRequestId();
                    String adScene = params.getAdScene();
                    String adType = adPlacement.getAdType();
                    String adFrom = adPlacement.getAdFrom();
                    String placementId = adPlacement.getPlacementId();
                    String preEcpm = ad.getPreEcpm();
                    String unitId = adUnit.getUnitId();
                    String soltId = adPlacement.getSolt_id();
                    // the exposure is only stored once a show time was recorded
                    if (AdReporter.timeRecords.get(requestId) != null
                            && AdReporter.timeRecords.get(requestId).showTime != 0L) {
                        String token = CommonDeviceUtil.getToken();
                        String appVersion = CommonDeviceUtil.getVersionName(AdAppConfig.appContext);
                        String networkType = "" + CommonDeviceUtil.getNetworkType(AdAppConfig.appContext);
                        ExposeRecord record = new ExposeRecord();
                        record.adFrom = adFrom;
                        record.adType = adType;
                        record.soltId = soltId;
                        record.appVersion = appVersion;
                        record.networkType = networkType;
                        record.unitId = unitId;
                        record.unitRId = unitRId;
                        record.placeId = adScene;
                        record.placementId = placementId;
                        record.requestId = requestId;
                        record.token = token;
                        record.preEcpm = preEcpm;
                        AdEventDatabase database = AdEventDatabase.getInstance(AdAppConfig.appContext);
                        synchronized (database) {
                            ContentValues values = database.toExposeValues(record);
                            try {
                                database.executor.execute(new InsertExposeTask(database, values));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            @Override
            public void onDislikeSelected(AdInfoImpl ad, int code, String msg) {
                onDislikeSelect(ad, code, msg);
            }

            @Override
            public void onAdShown(AdInfoImpl ad) {
                if (biddingInfo == null) {
                    biddingInfo = new AdInfoWrapper();
                }
                biddingInfo.adInfoImpl = ad;
                ad.setPlacementId(adPlacement.getPlacementId());

                // The result of isShowSucceed is passed to reportCode negated, and it decides
                // whether the show row is written.
                boolean showSucceed = isShowSucceed(ad);
                reportCode(26, !showSucceed);
                // This branch runs only when isShowSucceed returns false. It records the show
                // time, writes a show row and sends "placement_show" with status 0.
                if (!isShowSucceed(ad)) {
                    String unitRId = adId;
                    String requestId = ad.getRequestId();
                    String adScene = params.getAdScene();
                    String adType = adPlacement.getAdType();
                    String adFrom = adPlacement.getAdFrom();
                    String placementId = adPlacement.getPlacementId();
                    String preEcpm = ad.getPreEcpm();
                    String unitId = adUnit.getUnitId();
                    String soltId = adPlacement.getSolt_id();
                    String token = CommonDeviceUtil.getToken();
                    String appVersion = CommonDeviceUtil.getVersionName(AdAppConfig.appContext);
                    String networkType = "" + CommonDeviceUtil.getNetworkType(AdAppConfig.appContext);
                    // Updates the existing Timestamps entry or creates one; onAdExposed checks
                    // this showTime before it writes an exposure row.
                    if (AdReporter.timeRecords.get(requestId) != null) {
                        AdReporter.timeRecords.get(requestId).showTime = System.currentTimeMillis();
                    } else {
                        AdReporter.Timestamps timestamps = new AdReporter.Timestamps();
                        timestamps.showTime = System.currentTimeMillis();
                        AdReporter.timeRecords.put(requestId, timestamps);
                    }
                    ShowRecord record = new ShowRecord();
                    record.adFrom = adFrom;
                    record.adType = adType;
                    record.soltId = soltId;
                    record.appVersion = appVersion;
                    record.networkType = networkType;
                    record.unitId = unitId;
                    record.unitRId = unitRId;
                    record.placeId = adScene;
                    record.placementId = placementId;
                    record.requestId = requestId;
                    record.token = token;
                    record.preEcpm = preEcpm;
                    AdEventDatabase database = AdEventDatabase.getInstance(AdAppConfig.appContext);
                    synchronized (database) {
                        ContentValues values = database.toShowValues(record);
                        try {
                            database.executor.execute(new InsertShowTask(database, values));
                        } catch (Exception e) {
                        }
                    }

                    // Sends validState as 1 or 0 together with the bidding flag, the level and
                    // getEcpm, which is 0 when no usable preEcpm exists.
                    AdCacheUtil.reportEvent(context, "placement_show", 0, validState ? 1 : 0, adPlacement.getPlacementId(),
                            isBidding(), adLevel.getLevel(), getEcpm());
                }
                // onShowSucceed runs on every call, whichever branch was taken above.
                onShowSucceed(ad);
            }

            @Override
            public void onAdShowFailed(AdInfoImpl ad, AdError error) {
                ad.setPlacementId(adPlacement.getPlacementId());

                reportError(27, error, false);
                onShowFail(ad, error);
                int code = error.code;
                // Prefers the loader's own code and falls back to the third-party code only when
                // it is 0. For example, code 0 with thirdSdkErrorCode 4001 records 4001.
                int errorCode = code == 0 ? error.thirdSdkErrorCode : code;
                AdReporter.recordFail(adId, ad.getRequestId(), params.getAdScene(),
                        adPlacement.getAdType(),
                        adPlacement.getAdFrom(),
                        adPlacement.getPlacementId(), errorCode,
                        adUnit.getUnitId(), adPlacement.getSolt_id());

                AdCacheUtil.reportEvent(context, "placement_show", 1, validState ? 1 : 0, adPlacement.getPlacementId(), error.code, error.thirdSdkErrorCode);
            }

            @Override
            public void onAdSkipped(AdInfoImpl ad) {
                ad.setPlacementId(adPlacement.getPlacementId());
                onAdSkip(ad);
            }

            @Override
            public void onDislikeDismissed(AdInfoImpl ad) {
                onDislikeDismiss(ad);
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                // Same choice as in onAdShowFailed: a non-zero code wins, otherwise the
                // third-party code is used.
                int code = error.code != 0 ? error.code : error.thirdSdkErrorCode;
                AdReporter.recordFail(adId, loadKey, params.getAdScene(),
                        adPlacement.getAdType(),
                        adPlacement.getAdFrom(),
                        adPlacement.getPlacementId(), code,
                        adUnit.getUnitId(), adPlacement.getSolt_id());
                reportError(23, error, false);
                cancelTimeout();
                loadState = LoadState.load_fail;
                if (adListener != null) {
                    adListener.onAdLoadFailed(error);
                }

                // The "placement_load" event uses status 1 for failure and carries both error
                // codes.
                AdCacheUtil.reportEvent(context, "placement_load", 1, adPlacement.getPlacementId(), error.code, error.thirdSdkErrorCode);
            }
        });

        String unitRId = this.adId;
        // The request row is keyed by the bare loadKey, while the loaded ads later use loadKey
        // plus an index, so the request and show timestamps sit under different keys.
        String requestId = this.loadKey;
        String adScene = params.getAdScene();
        String adType = adPlacement.getAdType();
        String adFrom = adPlacement.getAdFrom();
        String placementId = adPlacement.getPlacementId();
        String unitId = adUnit.getUnitId();
        String soltId = adPlacement.getSolt_id();
        String token = CommonDeviceUtil.getToken();
        String appVersion = CommonDeviceUtil.getVersionName(AdAppConfig.appContext);
        String networkType = "" + CommonDeviceUtil.getNetworkType(AdAppConfig.appContext);
        // Records the request time in the shared timeRecords map, creating the entry if none
        // exists.
        if (AdReporter.timeRecords.get(requestId) != null) {
            AdReporter.timeRecords.get(requestId).requestTime = System.currentTimeMillis();
        } else {
            AdReporter.Timestamps timestamps = new AdReporter.Timestamps();
            timestamps.requestTime = System.currentTimeMillis();
            AdReporter.timeRecords.put(requestId, timestamps);
        }
        AdEventDatabase database = AdEventDatabase.getInstance(AdAppConfig.appContext);
        synchronized (database) {
            // The request row is built by hand instead of through a to...Values helper, with the
            // column names "solt_id" and "placementid" and the flag request = 1.
            ContentValues values = new ContentValues();
            values.put("adFrom", adFrom);
            values.put("adType", adType);
            values.put("unitRId", unitRId);
            values.put("appVersion", appVersion);
            values.put("networkType", networkType);
            values.put("placeId", adScene);
            values.put("unitId", unitId);
            values.put("solt_id", soltId);
            values.put("placementid", placementId);
            values.put("requestId", requestId);
            values.put("token", token);
            values.put("request", 1);
            // The time is read again here, so request_time can differ slightly from the
            // requestTime stored above.
            values.put("request_time", "" + System.currentTimeMillis());
            try {
                database.executor.execute(new InsertRequestTask(database, values));
            } catch (Exception e) {
            }
        }

        // Starts the network load. Callbacks may arrive later through the listener attached above.
        adapter.loadAd();
        startTimeout();
    }

    @Override
    public void doLoad(Context context) {
        String extra = null;
        AdPlatformSdk sdk = null;
        reportCode(20, false);
        try {
            if (Logger.isLogEnable(2)) {
                Logger.v("ta_ad_event", getAdTag() + "adapter: " + adPlacement.getAdapter());
            }
            // Any exception while resolving or creating the SDK leaves sdk null. The reason
            // recorded depends on whether an adapter name is configured.
            sdk = AdService.getSdk(this.context, AdService.getSdkClassName(this.context, adPlacement.getAdapter()));
        } catch (Exception e) {
            if (TextUtils.isEmpty(adPlacement.getAdapter())) {
                extra = "未设置adapter";
            } else {
                extra = "第三方SDK实例化失败";
            }
        }

        if (sdk != null) {
            // A new SDK is initialised with the app ID, app key, debug flag, extras and privacy
            // config; an SDK that is already initialised is only updated with the extras.
            if (!sdk.isInit()) {
                AppParams appParams = new AppParams();
                appParams.setAppId(adPlacement.getAppId());
                appParams.setAppName(AdSettings.INSTANCE.appKey);
                appParams.setDebug(AdSettings.INSTANCE.debug);
                if (Logger.isLogEnable(2)) {
                    Logger.d("AdPlacementLoader", "extra:" + adPlacement.getExtras());
                }
                appParams.setExtra(adPlacement.getExtras());
                try {
                    sdk.init(this.context, AdSettings.INSTANCE.privacyConfig, appParams);
                } catch (Exception e) {
                    extra = "第三方SDK初始化失败";
                }
            } else {
                try {
                    // Update failures are logged at level 3 and never block the load.
                    sdk.update(this.context, adPlacement.getExtras());
                } catch (Exception e) {
                    if (Logger.isLogEnable(3)) {
                        e.printStackTrace();
                    }
                }
            }
        }

        AdError error = null;
        // Any setup failure becomes error -11010, which names the adapter, the placement and the
        // reason.
        if (extra != null) {
            error = new AdError(-11010, String.format(Locale.getDefault(), "第三方sdk初始化失败, clazz: %s, id: %s, reason: %s", adPlacement.getAdapter(), adPlacement.getPlacementId(), extra));
        }
        if (error == null) {
            // The show-limit check runs only after the SDK is ready, and a limited placement ends
            // in onLoadFail without calling loadInternal.
            error = getLoadError();
            if (error == null) {
                loadInternal(context);
            } else {
                onLoadFail(error);
            }
        } else {
            // SDK failures are reported under code 23, passed to onLoadFail and sent as an
            // "sdk_init_fail" event with the message.
            reportError(23, error, false);
            onLoadFail(error);
            AdCacheUtil.reportEvent(context, "sdk_init_fail", error.message);
        }
    }

    @Override
    public boolean isValid() {
        return adapter.isValid();
    }

    @Override
    public void doRender(Context ctx, AdRenderImpl renderListener) {
        show(ctx, renderListener);
    }

    @Override
    public void doShow(Context context, AdRenderImpl renderListener) {
        if (validState) {
            validState = adapter.isValid();
        }
        adapter.showAd(context, renderListener);
    }

    @Override
    public AdReport buildErrorInfo(int code, AdError error) {
        return AdCacheUtil.createReport(adId, code, params.getAdScene(), adUnit.getUnitId(), adLevel.getLevel(), adPlacement.getPlacementId(), System.currentTimeMillis(), error);
    }

    @Override
    public AdReport buildCodeInfo(int code) {
        return AdCacheUtil.createReport(adId, code, params.getAdScene(), adUnit.getUnitId(), adLevel.getLevel(), adPlacement.getPlacementId(), System.currentTimeMillis(), null);
    }

    @Override
    public AdStrategy getStrategy() {
        return adPlacement.getStrategy();
    }

    @Override
    public String getAdTag() {
        return ReportFactory.buildTag(adId, params.getAdScene(), adUnit.getUnitId(), adLevel.getLevel(), adPlacement.getPlacementId());
    }

    @Override
    public int getLoadTimeout() {
        if (isBidding() && adPlacement.getExtras() != null) {
            String val = adPlacement.getExtras().get("l_to");
            if (val != null) {
                try {
                    int v = Integer.parseInt(val);
                    if (v > 2000) {
                        return v;
                    }
                } catch (Exception e) {
                }
            }
        }
        return super.getLoadTimeout();
    }

    @Override
    public void release() {
        // Release notifies the listener through onAdLoadTimedOut with code -10008.
        AdError error = new AdError(-10008, "代码位加载超时");
        if (adListener != null) {
            adListener.onAdLoadTimedOut(error);
        }
    }

    @Override
    public void onLoadDuration(long duration) {
        // Needs biddingInfo and its adInfo to be set, which onAdListLoaded or onAdShown do. The
        // duration is integer-divided, e.g. 1350 / 200 reports 6.
        AdCacheUtil.reportEvent(context, "placement_consume", biddingInfo.adInfoImpl.getAdSource(), duration / 200);
    }
}
