/*
 * Fetches an ad unit's waterfall config from the cloud and hands back one AdUnit. A non-empty
 * PlmResponse is turned into an AdUnit whose levels are sorted by number, each level holding its
 * placements. The unit is stored as JSON under cacheKey in the "spu_id" store, with a cacheKey +
 * "_dt" timestamp beside it. An empty list or a cloud failure falls back to that cached JSON.
 * Every delivery checks the shared OnceFlag and only a success clears it, so a later success from
 * any holder of the same flag is dropped, while failures leave it set.
 */
package app.ad.loader.fetch;

import android.text.TextUtils;

import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdStrategy;
import com.platform.core.configure.AdUnit;
import com.platform.library.loader.IHttpResponse;
import com.platform.library.loader.response.plm.PlmList;
import com.platform.library.loader.response.plm.PlmResponse;
import com.platform.library.loader.response.plm.PlmWaterfall;

import com.ad.base.AppIdHolder;
import com.ad.base.cloud.CloudFetchCallback;
import com.ad.base.cloud.CloudFetchResult;
import com.ad.base.config.AdAppConfig;
import com.alibaba.fastjson.JSON;
import app.core.common.util.AdCacheUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CloudUnitCallback extends CloudFetchCallback {
    /**
     * Key of the cached JSON unit in the "spu_id" store; cacheKey + "_dt" holds the time of the
     * last cloud reply.
     */
    public final String cacheKey;
    public final OnceFlag flag;
    /**
     * May be null; each delivery path checks it before calling.
     */
    public final UnitLoadCallback callback;

    public CloudUnitCallback(String cacheKey, OnceFlag flag, UnitLoadCallback callback,
                      long parentTaskStart) {
        this.cacheKey = cacheKey;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void onProgress(int progress) {
        // do nothing
    }

    @Override
    public void onFailure(int code, String msg, CloudFetchResult result) {
        // The failure is logged under cacheKey + "-cloud", but the cache is read with the plain
        // cacheKey. The result must be non-null, since its code and message are read.
        String cacheKeyParam = cacheKey + "-cloud";
        AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get", 1,
                cacheKeyParam, result.code, result.message);
        String localKeyContent = AdCacheUtil.getString(AdAppConfig.appContext,
                "spu_id", cacheKey, "");

        // A cached unit turns the cloud failure into a success and clears the flag. With no cache,
        // the original code and msg are passed on and the flag stays set.
        if (!TextUtils.isEmpty(localKeyContent)) {
            AdUnit localUnit = JSON.parseObject(localKeyContent, AdUnit.class);
            if (callback!=null && flag.pending) {
                callback.onSuccess(localUnit);
                flag.pending = false;
            }
        } else {
            if (callback!=null && flag.pending) {
                callback.onFail(code, msg);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int code, IHttpResponse response) {
        // A reply of another type throws ClassCastException. A null reply passes the cast and
        // takes the failure branch.
        final PlmResponse result = (PlmResponse) response;
        final AdUnit adUnit = new AdUnit();

        if (result!=null && result.getList()!=null) {
            if (result.getList().size() == 0) {
                // An empty list refreshes only the timestamp. The previously cached unit is kept
                // and delivered; without one, the fetch fails as a null reply does.
                AdCacheUtil.putLong(AdAppConfig.appContext, "spu_id",
                        cacheKey + "_dt",
                        System.currentTimeMillis());
                // If there is no callback or the unit was already delivered, only the timestamp
                // refresh above takes effect.
                if (callback!=null && flag.pending) {
                    AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get",
                            0, cacheKey, "cloud_null");
                    String localKeyContent = AdCacheUtil.getString(AdAppConfig.appContext,
                            "spu_id", cacheKey, "");
                    if (!TextUtils.isEmpty(localKeyContent)) {
                        // If the cached JSON fails to parse, 90002 is logged and the flag stays
                        // set, so the check below still reports 90001.
                        try {
                            AdUnit localUnit = JSON.parseObject(localKeyContent, AdUnit.class);
                            callback.onSuccess(localUnit);
                            flag.pending = false;
                            AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get",
                                    0, cacheKey, "local_null");
                        } catch (Exception exception) {
                            AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get",
                                    1, cacheKey, 90002, "local_null");
                        }
                    }
                    // No unit from the cloud nor from the cache: the load fails.
                    if (flag.pending) {
                        callback.onFail(90001, "服务端返回为null");
                    }
                }
            } else {
                // All list entries write into the same adUnit: unitId, appId and strategy are
                // overwritten by each entry, while levels accumulate. With two entries, the unit
                // carries the second entry's id and strategy but the levels of both.
                Iterator cloudListIter = result.getList().iterator();
                while (cloudListIter.hasNext()) {
                    PlmList plmList = (PlmList) cloudListIter.next();
                    adUnit.setUnitId(plmList.getUnit_id());
                    adUnit.setAppId(AppIdHolder.appId);
                    // Groups waterfall entries by level number. For example, entries at levels 2,
                    // 1, 2 give two AdLevels: level 2 with two placements and level 1 with one,
                    // each placement in reply order.
                    Map<Integer, AdLevel> levelMap = new HashMap<>();

                    Iterator plmWaterFallIter = plmList.getWaterfall().iterator();
                    while (plmWaterFallIter.hasNext()) {
                        PlmWaterfall plmWaterfall = (PlmWaterfall) plmWaterFallIter.next();
                        AdLevel adLevel;
                        // For a level already seen, only a placement is added; the level keeps the
                        // strategy it got when it was created.
                        if (levelMap.get(plmWaterfall.getLevel())!=null) {
                            adLevel = levelMap.get(plmWaterfall.getLevel());

                            AdPlacement adPlacement = new AdPlacement();
                            adPlacement.setAdapter(plmWaterfall.getClass_name());
                            adPlacement.setAppId(plmWaterfall.getAppId());
                            adPlacement.setSolt_id(plmWaterfall.getSolt_id());
                            adPlacement.setPrice(plmWaterfall.getPrice());
                            adPlacement.setPlacementId(plmWaterfall.getPid());
                            adPlacement.setAdType(plmWaterfall.getAdType());
                            adPlacement.setAdFrom(plmWaterfall.getAd_from());

                            AdStrategy placementStrategy = new AdStrategy();
                            AdCacheUtil.applyPlacementExtend(plmWaterfall.getExtend(), adPlacement,
                                    placementStrategy);
                            adPlacement.setStrategy(placementStrategy);

                            adLevel.getPlacementList().add(adPlacement);
                        }else{
                            adLevel = new AdLevel();
                            adLevel.setLevel(plmWaterfall.getLevel());

                            AdStrategy adLevelStrategy = new AdStrategy();
                            // The level strategy is built from the list entry's extend, not the
                            // waterfall entry's, so all levels of one entry get the same extend
                            // data.
                            AdCacheUtil.applyLevelExtend(plmList.getExtend(), adLevel,
                                    adLevelStrategy);
                            adLevel.setStrategy(adLevelStrategy);

                            AdPlacement adPlacement = new AdPlacement();
                            adPlacement.setAdapter(plmWaterfall.getClass_name());
                            adPlacement.setAppId(plmWaterfall.getAppId());
                            adPlacement.setSolt_id(plmWaterfall.getSolt_id());
                            adPlacement.setPrice(plmWaterfall.getPrice());
                            adPlacement.setPlacementId(plmWaterfall.getPid());
                            adPlacement.setAdType(plmWaterfall.getAdType());
                            adPlacement.setAdFrom(plmWaterfall.getAd_from());

                            AdStrategy placementStrategy = new AdStrategy();
                            AdCacheUtil.applyPlacementExtend(plmWaterfall.getExtend(), adPlacement,
                                    placementStrategy);
                            adPlacement.setStrategy(placementStrategy);

                            adLevel.getPlacementList().add(adPlacement);

                            levelMap.put(plmWaterfall.getLevel(), adLevel);
                        }
                    }

                    // HashMap iteration order is not defined, so the sort below fixes the order.
                    Iterator levelIter = levelMap.values().iterator();
                    while (levelIter.hasNext())
                        adUnit.getLevelList().add((AdLevel) levelIter.next());

                    // Sorts the whole accumulated list ascending by level number on each pass.
                    // Collections.sort is stable, so equal levels keep their insertion order.
                    Collections.sort(adUnit.getLevelList(), new LevelComparator(this));

                    AdStrategy adUnitStrategy = new AdStrategy();
                    AdCacheUtil.applyUnitExtend(plmList.getExtend(), adUnit, adUnitStrategy);
                    adUnit.setStrategy(adUnitStrategy);
                }
                // The cache and timestamp are written even when the callback is null or the flag
                // is already cleared, so later fallbacks read the newest unit.
                String innerKey = JSON.toJSONString(adUnit);
                AdCacheUtil.putString(AdAppConfig.appContext, "spu_id", cacheKey, innerKey);
                AdCacheUtil.putLong(AdAppConfig.appContext, "spu_id",
                        cacheKey + "_dt",
                        System.currentTimeMillis());
                if (callback!=null && flag.pending) {
                    AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get",
                            0, cacheKey, "cloud");
                    callback.onSuccess(adUnit);
                    flag.pending = false;
                }
            }
        } else {
            // A null reply or a null list is logged and reported as 90001, and the flag is left
            // set.
            AdCacheUtil.reportEvent(AdAppConfig.appContext, "unit_get",
                    1, cacheKey,90001, "cloud");
            if (flag.pending && callback!=null)
                callback.onFail(90001, "服务端返回为null");            
        }
    }
}
