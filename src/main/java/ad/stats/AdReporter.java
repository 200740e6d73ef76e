/*
 * Queues ad load-failure and report records for the local event database and keeps per-ad-id
 * timestamps in memory. recordFail and recordReport both stamp a record with the device token, app
 * version name and network type, then hand its ContentValues to the database executor as an insert
 * or an update task. recordReport also creates or advances the Timestamps entry for the ad id,
 * which the three getters read and return 0 for when it is absent.
 */
package ad.stats;

import android.content.ContentValues;

import com.platform.library.utils.CommonDeviceUtil;

import com.ad.base.config.AdAppConfig;
import sdk.ad.data.stats.db.AdEventDatabase;
import sdk.ad.data.stats.db.InsertTask;
import sdk.ad.data.stats.db.UpdateTask;
import app.common.util.helper.AdHelper;

import java.util.WeakHashMap;

public class AdReporter {

    /**
     * A WeakHashMap keyed by ad id, so an entry may vanish once its key string is no longer
     * strongly referenced elsewhere, and the getters then return 0.
     */
    public static WeakHashMap<String, Timestamps> timeRecords = new WeakHashMap<>();

    /**
     * 记录广告数据
     *
     * @param adId       广告id
     * @param requestId  请求id
     * @param scene      场景
     * @param code       错误码
     */
    public static void recordFail(final String adId, final String requestId, final String scene, final String adType, final String adFrom,
                                  final String placementId, final int code, final String unitId, final String soltId) {
        // Device token, version name and network type are read on each call rather than cached.
        final String token = CommonDeviceUtil.getToken();
        String versionName = CommonDeviceUtil.getVersionName(AdAppConfig.appContext);
        String network = AdHelper.newBuilder("").append(CommonDeviceUtil.getNetworkType(AdAppConfig.appContext)).toString();

        LoadRecord record = new LoadRecord();
        record.adType = adType;
        record.scene = scene;
        record.versionName = versionName;
        record.networkType = network;
        record.adFrom = adFrom;
        record.soltId = soltId;
        record.unitId = unitId;
        record.placementId = placementId;
        record.requestId = requestId;
        record.adId = adId;
        record.token = token;
        record.code = code;
        AdEventDatabase database = AdEventDatabase.getInstance(AdAppConfig.appContext);
        // The ContentValues are built while holding the database lock, and the write itself runs
        // later on the database executor.
        synchronized (database){
            ContentValues values = database.toContentValues(record);
            try {
                // If the executor refuses the task, the exception is swallowed and the record is
                // dropped.
                database.executor.execute(new InsertTask(database, values));
            } catch (Exception e) {

            }
        }
    }

    public static void recordReport(final String adId, final String requestId, final String scene, final String adType, final String adFrom,
                                    final String placementId, final String unitId, final String soltId) {
        final String token = CommonDeviceUtil.getToken();
        String versionName = CommonDeviceUtil.getVersionName(AdAppConfig.appContext);
        String network = AdHelper.newBuilder("").append(CommonDeviceUtil.getNetworkType(AdAppConfig.appContext)).toString();

        //记录时间
        Timestamps time = timeRecords.get(adId);
        if (time != null) {
            // A repeated report for the same ad id moves lastUpdateTime and counts the report;
            // createTime stays that of the first.
            time.lastUpdateTime = System.currentTimeMillis();
        }else {
            time = new Timestamps();
            time.lastUpdateTime = System.currentTimeMillis();
            time.createTime = time.lastUpdateTime;
            timeRecords.put(adId, time);
        }
        // Counts every call, including the first, so one report gives 1.
        time.reportCount++;

        ReportRecord record = new ReportRecord();
        record.adType = adType;
        record.scene = scene;
        record.adFrom = adFrom;
        record.versionName = versionName;
        record.networkType = network;
        record.soltId = soltId;
        record.unitId = unitId;
        record.placementId = placementId;
        record.requestId = requestId;
        record.adId = adId;
        record.token = token;
        AdEventDatabase database = AdEventDatabase.getInstance(AdAppConfig.appContext);
        synchronized (database){
            ContentValues values = database.toContentValues(record);
            try {
                // Report events use UpdateTask, unlike recordFail, which inserts.
                database.executor.execute(new UpdateTask(database, values));
            } catch (Exception e) {

            }
        }
    }

    /**
     * 获取广告的最后一次数据更新时间
     */
    public static long getLastUpdateTime(String adId){
        // Returns 0 when the ad id has never been reported or its entry is gone.
        Timestamps time = timeRecords.get(adId);
        if (time != null) {
            return time.lastUpdateTime;
        }else {
            return 0;
        }
    }

    /**
     * 获取该广告的创建时间
     */
    public static long getCreateTime(String adId){
        Timestamps time = timeRecords.get(adId);
        if (time != null) {
            return time.createTime;
        }else {
            return 0;
        }
    }

    /**
     * 获取上报的次数
     */
    public static long getReportCount(String adId){
        Timestamps time = timeRecords.get(adId);
        if (time != null) {
            return time.reportCount;
        }else {
            return 0;
        }
    }
    /**
     * Per-ad-id timing record. recordReport sets lastUpdateTime on each report, sets createTime on
     * the first one, and increments reportCount.
     */
    public static class Timestamps{
        public long requestTime;
        public long showTime;
        public long lastUpdateTime;
        public long createTime;
        public long reportCount;
    }
}
