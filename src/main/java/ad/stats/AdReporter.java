package ad.stats;

import android.content.ContentValues;

import com.platform.library.utils.CommonDeviceUtil;

import com.ad.base.config.AdAppConfig;
import app.ad.core.stats.db.AdEventDatabase;
import app.ad.core.stats.db.InsertTask;
import app.ad.core.stats.db.UpdateTask;
import app.common.util.helper.AdHelper;

import java.util.WeakHashMap;

/**
 * Static helpers that queue ad load and report rows into the event database and keep per-ad
 * timestamps in memory only.
 */
public class AdReporter {

    /**
     * Keyed by ad id. Entries of a WeakHashMap can drop out once the key string is no longer
     * strongly referenced elsewhere, so a lookup may return null for an ad recorded earlier.
     */
    public static WeakHashMap<String, TimeRecord> timeRecords = new WeakHashMap<>();

    /**
     * 记录广告数据
     *
     * @param unitId     广告位id
     * @param adId       广告id
     * @param scene      场景
     * @param level      层级
     * @param strategy   有效策略内容
     * @param extra      扩展字段
     */
    public static void recordLoad(final String unitId, final String adId, final String placementId, final String scene, final String adType, final String level,final int code,
                                  final String strategy, final String extra) {
        // Device and network values are read at call time, so each row carries the state from when
        // the event happened.
        final String token = CommonDeviceUtil.getToken();
        String versionName = CommonDeviceUtil.getVersionName(AdAppConfig.appContext);
        String network = AdHelper.newBuilder("").append(CommonDeviceUtil.getNetworkType2(AdAppConfig.appContext)).toString();

        LoadRecord commonData = new LoadRecord();
        commonData.adType = adType;
        commonData.scene = scene;
        commonData.versionName = versionName;
        commonData.networkType = network;
        commonData.extra = extra;
        commonData.strategy = strategy;
        commonData.unitId = unitId;
        commonData.placementId = placementId;
        commonData.level = level;
        commonData.adId = adId;
        commonData.token = token;
        commonData.code = code;
        AdEventDatabase database = AdEventDatabase.getInstance(AdAppConfig.appContext);
        // The row is built and handed to the executor while holding the database lock, so
        // concurrent callers queue their tasks one at a time.
        synchronized (database){
            ContentValues values = database.toContentValues(commonData);
            try {
                // Load events always go in as new rows through InsertTask on the database
                // executor, off the calling thread.
                database.executor.execute(new InsertTask(database, values));
            } catch (Exception e) {

            }
        }
    }

    public static void recordReport(final String unitId, final String adId, final String placementId, final String scene, final String adType, final String level,
                                    final String strategy, final String extra) {
        final String token = CommonDeviceUtil.getToken();
        String versionName = CommonDeviceUtil.getVersionName(AdAppConfig.appContext);
        String network = AdHelper.newBuilder("").append(CommonDeviceUtil.getNetworkType2(AdAppConfig.appContext)).toString();

        //记录时间
        if (timeRecords.get(adId) != null) {
            // A repeated report for the same ad id only moves lastUpdateTime; createTime and
            // reportCount are not touched here.
            timeRecords.get(adId).lastUpdateTime = System.currentTimeMillis();
        }else {
            TimeRecord time = new TimeRecord();
            time.lastUpdateTime = System.currentTimeMillis();
            timeRecords.put(adId, time);
        }

        ReportRecord commonData = new ReportRecord();
        commonData.adType = adType;
        commonData.scene = scene;
        commonData.extra = extra;
        commonData.versionName = versionName;
        commonData.networkType = network;
        commonData.strategy = strategy;
        commonData.unitId = unitId;
        commonData.placementId = placementId;
        commonData.level = level;
        commonData.adId = adId;
        commonData.token = token;
        AdEventDatabase database = AdEventDatabase.getInstance(AdAppConfig.appContext);
        synchronized (database){
            ContentValues values = database.toContentValues(commonData);
            try {
                // Report events use UpdateTask, unlike recordLoad, which inserts.
                database.executor.execute(new UpdateTask(database, values));
            } catch (Exception e) {

            }
        }
    }

    /**
     * 获取广告的最后一次数据更新时间
     */
    public static long getLastUpdateTime(String adId){
        // Returns 0 when there is no record for the ad id, including one that has dropped out of
        // the map.
        if (timeRecords.get(adId) != null) {
            return timeRecords.get(adId).lastUpdateTime;
        }else {
            return 0;
        }
    }

    /**
     * 获取该广告的创建时间
     */
    public static long getCreateTime(String adId){
        // Returns 0 when there is no record for the ad id.
        if (timeRecords.get(adId) != null) {
            return timeRecords.get(adId).createTime;
        }else {
            return 0;
        }
    }

    /**
     * 获取上报的次数
     */
    public static long getReportCount(String adId){
        // Returns 0 when there is no record for the ad id.
        if (timeRecords.get(adId) != null) {
            return timeRecords.get(adId).reportCount;
        }else {
            return 0;
        }
    }
    /**
     * Per-ad timing held only in timeRecords; it is not part of the database rows.
     */
    public static class TimeRecord{
        public long lastUpdateTime;
        public long createTime;
        public long reportCount;
    }
}
