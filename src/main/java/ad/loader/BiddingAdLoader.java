/*
 * Runs one bidding level. A LoadDispatcher loads every placement of the level, and each result,
 * fresh or from cache, goes through onBidLoaded. onBidLoaded prices the result, then drops it,
 * keeps it as the below-floor fallback, or makes it the current winner. Failed and below-floor
 * placements go through onPlacementFailed instead. While the bid is open, both paths add the
 * placement to reportedPlacements, and once that set matches the level's placement count the load
 * ends with onAllBiddingSucceeded if there is a winner or onAllBiddingFailed if not. Each losing
 * ad is told through sendBiddingResult with status 1 and the price that beat it.
 */
package ad.loader;

import android.content.Context;

import com.platform.core.base.LocalAdParams;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdStrategy;
import com.platform.core.configure.AdUnit;
import com.platform.core.log.Logger;
import com.platform.loader.AdPlacementLoader;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;
import com.platform.ta.api.event.AdError;

import ad.display.AdInfoWrapper;
import app.ad.loader.cache.CacheHit;
import app.ad.loader.cache.LevelCache;
import app.ad.loader.dispatch.BiddingCallbackImpl;
import app.ad.loader.dispatch.LoadDispatcher;
import sdk.ad.loader.report.AdReport;
import sdk.ad.loader.report.ReportFactory;
import app.core.common.util.AdCacheUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 自定义的竞价广告加载器
 */
public class BiddingAdLoader extends CachedAdBase {

    /**
     * Placements whose outcome has already been counted. It is a Set, so isAllReported compares
     * distinct placements, and both entry points refuse a placement that is already in it.
     */
    public final Set<AdPlacement> reportedPlacements = new HashSet<>();


    /**
     * Static entry point for one loaded placement, used for fresh loads and cache hits alike; all
     * the state it changes lives in biddingLoader.
     */
    public static void onBidLoaded(BiddingAdLoader biddingLoader, final AdPlacement placement, final AdPlacementLoader loader) {
        // Refusing a second report for the same placement keeps the winner choice and the loss
        // notices from being applied twice.
        if (biddingLoader.reportedPlacements.contains(placement)) {
            Logger.e("ta_ad_event", biddingLoader.getLogTag() + "多次上报加载成功, 请检查代码逻辑");
            return;
        }

        // The floor is the placement price times 100, so price "1.5" gives 150. A missing or
        // unparsable price leaves the floor at 0, so any positive bid clears it.
        float minPrice = 0f;
        try {
            minPrice = Float.parseFloat(placement.getPrice()) * 100f;
        } catch (Exception e) {
        }


        // Works on a copy, so iterator.remove below drops ads only from this local list;
        // afterwards the list holds just the ads with a positive ecpm.
        ArrayList<AdInfoImpl> list = new ArrayList<>(loader.getAdInfoList());
        float ecpm = 0;
        // 获取所有ecpm中的最高价
        Iterator<AdInfoImpl> iterator = list.iterator();
        float maxEcpm = 0;
        while (iterator.hasNext()) {
            AdInfoImpl ad = iterator.next();
            // The unit_ecpm extra of the loader's placement scales each pre-ecpm, and a missing or
            // non-numeric value keeps the factor at 1. For example, pre-ecpm "2.5" with unit_ecpm
            // "100" gives 250.
            int multiplier = 1;
            if (loader.adPlacement.getExtras() != null) {
                String unitEcpm = loader.adPlacement.getExtras().get("unit_ecpm");
                if (unitEcpm != null) {
                    try {
                        multiplier = Integer.parseInt(unitEcpm);
                    } catch (Exception e) {
                        multiplier = 1;
                    }
                }
            }
            try {

                ecpm = Float.parseFloat(ad.getPreEcpm());
                ecpm = ecpm * multiplier;

            } catch (Exception e) {
                // An unparsable pre-ecpm counts as 0, which the check below treats as an invalid
                // bid.
                ecpm = 0;
            }

            if (Logger.isLogEnable(3)) {
                Logger.d("ta_ad_event", biddingLoader.getLogTag() + "竞价返回成功, ecpm: " + ecpm);
            }
            if (ecpm <= 0) {
                // ecpm无效的广告直接判定为竞价失败
                loader.sendBiddingResult(ad, 1, minPrice);
                // The ad is removed here so that the loss notices sent later to the remaining list
                // do not reach it a second time.
                iterator.remove();
            } else if (maxEcpm == 0 || ecpm > maxEcpm) {
                // maxEcpm ends as the largest positive ecpm among the ads; the maxEcpm == 0 test
                // only matters for the first valid ad.
                maxEcpm = ecpm;
            }
        }

        // Sent even when every ad was invalid, in which case it carries 0.
        AdCacheUtil.reportEvent(biddingLoader.context, "bidding_load_ecpm", placement.getPlacementId(), maxEcpm);

        // With no valid bid, the placement counts as failed with -10010, and the message shows the
        // pre-ecpm held in loader.biddingInfo.
        if (maxEcpm <= 0) {
            biddingLoader.onPlacementFailed(placement, new AdError(-10010, String.format(
                    "Bidding失败，ecpm返回错误: %s，请检查代码位是否支持Bidding", loader.biddingInfo.getPreEcpm())));
            return;
        }
        if (Logger.isLogEnable(3)) {
            Logger.d("ta_ad_event", biddingLoader.getLogTag() + "竞价ecpm: " + maxEcpm + ", 最小ecpm: " + minPrice);
        }

        // For example, with a floor of 150 and a best bid of 120 the placement is reported failed
        // with -10011, but its loader may still be held in fallbackLoader.
        if (maxEcpm < minPrice) {
            // 0: 当前结果保留为兜底候选, 1: 未保留
            int fallbackLevel = 0;
            // Below the floor, only the highest-priced such result is held as fallback; a lower
            // one is not kept, and a higher one replaces it.
            if (biddingLoader.fallbackLoader == null || maxEcpm > biddingLoader.fallbackLoader.getEcpm()) {
                // The fallback this one replaces has lost.
                if (biddingLoader.fallbackLoader != null) {
                    // Each ad of the replaced fallback is told it lost, with the new, higher
                    // below-floor bid as the price.
                    for (AdInfoImpl ad : new ArrayList<>(biddingLoader.fallbackLoader.getAdInfoList())) {
                        biddingLoader.fallbackLoader.sendBiddingResult(ad, 1, maxEcpm);
                    }
                }
                // A kept fallback's ads get no loss notice here; they are notified when a later
                // fallback replaces it or when onAllBiddingSucceeded runs.
                biddingLoader.fallbackLoader = loader;
                fallbackLevel = 0;
            } else {
                fallbackLevel = 1;
            }
            // 竞价成功，但是价格太低

            if (Logger.isLogEnable(2)) {
                // fallbackLoader is non-null in both branches: it was either just set, or the else
                // branch ran because it was already set.
                Logger.v("ta_ad_event", biddingLoader.getLogTag() + "加载成功，但是竞价失败，兜底候选，ecpm: " + biddingLoader.fallbackLoader.getEcpm());
            }
            // The placement counts as failed even when it is kept as the fallback, so this call
            // may end the whole bid.
            biddingLoader.onPlacementFailed(placement, new AdError(-10011,
                    String.format(Locale.getDefault(), "Bidding失败，ecpm太低: %f, 最小ecpm: %f", maxEcpm, minPrice)));
            if (fallbackLevel != 0) {
                // 未保留为兜底的广告判定为竞价失败
                for (AdInfoImpl ad : list) {
                    loader.sendBiddingResult(ad, 1, minPrice);
                }
            }
            return;
        }


        // The same event carries 0 here and 1 in onPlacementFailed, which separates bids that
        // cleared the floor from failed placements.
        AdCacheUtil.reportEvent(biddingLoader.context,
         "bidding_load", 0, placement.getPlacementId(), maxEcpm);
        // 竞价成功
        if (biddingLoader.isFinished()) {
            if (Logger.isLogEnable(2)) {
                Logger.v("ta_ad_event", biddingLoader.getLogTag() + "当前竞价结束，保留缓存");
            }
            // 竞价已结束，将当前结果存入缓存
            CacheHit hit = new CacheHit();
            hit.placement = placement;
            hit.loader = loader;

            // The bid has already ended, so this winning-grade result is saved under the unit and
            // placement ids for a later request, and reportedPlacements is left unchanged.
            LevelCache.Store.save(biddingLoader.adUnit.getUnitId(), placement.getPlacementId(), hit);

        } else {
            if (biddingLoader.reportedPlacements.size() == 0 || biddingLoader.currentLoader==null) {
                // 最高价
                biddingLoader.adPlacement = placement;
                biddingLoader.currentLoader = loader;
                ((BiddingCallbackImpl) biddingLoader.bidListener).owner.winningEcpm = maxEcpm;
            } else {
                // The winner's bid as it was compared, unit_ecpm multiplier included.
                float lastPrice = biddingLoader.getEcpm();
                // Only a strictly higher bid replaces the winner. For example, with a current bid
                // of 200 and a new bid of 200, the new loader's ads are told they lost at 200.
                if (lastPrice < maxEcpm) {
                    if (Logger.isLogEnable(2)) {
                        Logger.v("ta_ad_event", biddingLoader.getLogTag() + "上一个竞价失败，最新出价比上一个出价高, 最新出价：" + maxEcpm + "上一个出价: " + lastPrice);
                    }
                    // 之前加载的广告判定为竞价失败
                    for (AdInfoImpl ad : new ArrayList<>(biddingLoader.currentLoader.getAdInfoList())) {
                        // Every ad of the displaced winner is told it lost to the new best bid.
                        biddingLoader.currentLoader.sendBiddingResult(ad, 1, maxEcpm);
                    }
                    biddingLoader.adPlacement = placement;
                    biddingLoader.currentLoader = loader;
                    ((BiddingCallbackImpl) biddingLoader.bidListener).owner.winningEcpm = maxEcpm;
                } else {
                    if (Logger.isLogEnable(2)) {
                        Logger.v("ta_ad_event", biddingLoader.getLogTag() + "竞价失败，出价比当前已出价低, 当前最高：" + lastPrice);
                    }
                    // 竞价失败
                    for (AdInfoImpl ad : list) {
                        // Each remaining ad of this loader is told it lost at the current winning
                        // price.
                        loader.sendBiddingResult(ad, 1, lastPrice);
                    }
                }
            }
            // A placement is counted only while the bid is open; the cached path above skips this.
            biddingLoader.reportedPlacements.add(placement);
            // 所有代码位都已上报时结束竞价
            if (biddingLoader.isAllReported()) {
                biddingLoader.onAllBiddingSucceeded();
            }
        }
    }

    /**
     * Best below-floor result so far. Its ads are released in onAllBiddingSucceeded, and nothing
     * in this class promotes it to currentLoader.
     */
    public AdPlacementLoader fallbackLoader;
    /**
     * Built in the constructor as a BiddingCallbackImpl, which onBidLoaded casts it back to in
     * order to set winningEcpm.
     */
    public BiddingCallback bidListener;

    public BiddingAdLoader(Context context, AdUnit unit, AdLevel level, LocalAdParams params) {
        super(context, unit, level, params);
        bidListener = new BiddingCallbackImpl(this);
    }

    @Override
    public void setAdParams(LocalAdParams params) {
        this.params = params;
        // currentLoader is dereferenced without a check, so this and the other accessors that read
        // it need a winner to exist.
        currentLoader.params = params;
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    /**
     * @return 是否所有广告策略完成加载
     */
    public final boolean isAllReported() {
        // True once each placement has been counted by onBidLoaded or onPlacementFailed; for
        // example, a level of 3 placements needs 3 entries.
        return reportedPlacements.size() == adLevel.getPlacementList().size();
    }

    @Override
    public List<AdInfoImpl> getAdList() {
        return currentLoader.getAdInfoList();
    }

    @Override
    public AdError getError() {
        // Always null; failures reach callers through onAllBiddingFailed instead.
        return null;
    }

    @Override
    public boolean isValid() {
        return currentLoader.isValid();
    }

    @Override
    public void show(Context context, AdRenderImpl container) {
        showInternal(context, container);
    }

    /**
     * 所有广告位都竞价失败或者竞价超时的回调
     *
     * @param error 错误
     */
    public final void onAllBiddingFailed(final AdError error) {
        if (Logger.isLogEnable(3)) {
            Logger.d("ta_ad_event", getLogTag() + "所有竞价失败");
        }
        // The timer started in startLoad is cancelled and loadState is set before the listener
        // hears of the failure.
        reportCode(31, false);
        // 所有广告位加载失败
        cancelTimeout();
        loadState = LoadState.load_fail;
        if (adListener != null) {
            adListener.onAdLoadFailed(error);
        }
    }


    /**
     * 竞价完成，并且通知到外层的请求，回调成功
     */
    public final void onAllBiddingSucceeded() {
        if (Logger.isLogEnable(3)) {
            Logger.d("ta_ad_event", getLogTag() + "所有竞价完成，已成功");
        }
        reportCode(30, false);
        // 切换当前加载器的回调
        currentLoader.adListener = new BiddingEventListener(this);
        onLoadSucceed(currentLoader.getAdInfoList());
        if (fallbackLoader != null) {
            // 释放兜底候选的广告资源
            for (AdInfoImpl adInfo : new ArrayList<>(fallbackLoader.getAdInfoList())) {
                // Each fallback ad is told it lost at the winner's ecpm, and then the reference is
                // cleared.
                fallbackLoader.sendBiddingResult(adInfo, 1, currentLoader.getEcpm());
            }
            fallbackLoader = null;
        }
    }

    public final void onPlacementFailed(final AdPlacement placement, final AdError error) {
        if (reportedPlacements.contains(placement)) {
            // 如果之前的请求已经上报, 则需要去查看代码
            Logger.e("ta_ad_event", getLogTag() + "多次上报加载失败, 请检查代码逻辑");
            return;
        }
        // 竞价失败上报
        AdCacheUtil.reportEvent(context, "bidding_load", 1, placement.getPlacementId(), error.code, error.thirdSdkErrorCode);
        if (isFinished()) {
            return;
        }
        reportedPlacements.add(placement);
        // 所有代码位都已上报时，有成功结果则回调成功，否则回调失败
        if (isAllReported()) {
            // With no winner, the whole bid fails with this last placement's error, even if a
            // fallback was kept.
            if (currentLoader == null) {
                onAllBiddingFailed(error);
            } else {
                onAllBiddingSucceeded();
            }
        }
    }

    @Override
    public AdInfoWrapper getLoadInfo() {
        return currentLoader.biddingInfo;
    }

    @Override
    public boolean tryUseCache() {
        // A winner kept from an earlier bid lets the request complete at once, without loading.
        if (currentLoader != null) {
            onAllBiddingSucceeded();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void startLoad(Context context) {
        // Cache hits and fresh loads both go through onBidLoaded, so cached bids are priced and
        // compared the same way.
        LoadDispatcher dispatcher = new LoadDispatcher(context, adUnit, adLevel, params, new LoadDispatcher.Listener() {

            @Override
            public void onCacheHit(CacheHit hit) {
                if (Logger.isLogEnable(3)) {
                    Logger.d("ta_ad_event", getLogTag() + "命中缓存");
                }
                BiddingAdLoader.onBidLoaded(BiddingAdLoader.this, hit.placement, hit.loader);
            }

            @Override
            public void onPlacementLoaded(AdPlacement placement, AdPlacementLoader loader) {
                BiddingAdLoader.onBidLoaded(BiddingAdLoader.this, placement, loader);
            }

            @Override
            public void onPlacementFailed(AdPlacement placement, AdError error) {
                if (Logger.isLogEnable(3)) {
                    Logger.d("ta_ad_event", getLogTag() + "竞价返回失败: " + placement.getPlacementId());
                }
                BiddingAdLoader.this.onPlacementFailed(placement, error);
            }
        });
        dispatcher.adId = adId;
        dispatcher.start();
        // The timer starts after dispatch; if it fires first, onTimeout fails the whole bid.
        startTimeout();
    }

    @Override
    public void prepareLoad(Context context) {
        reportCode(28, false);
        if (Logger.isLogEnable(2)) {
            Logger.v("ta_ad_event", getLogTag() + "准备加载Bidding广告, 参与Bidding代码位数量: " + adLevel.getPlacementList().size());
        }
        startLoad(context);
    }

    @Override
    public void render(Context context, AdRenderImpl container) {
        reportCode(32, false);
        // The render context replaces the winner's context before the winner shows.
        currentLoader.context = context;
        currentLoader.showInternal(context, container);
    }

    @Override
    public AdReport createLoadFailEvent(int reportPoint, AdError error) {
        // Both report builders stamp the current time and pass null in the same slot; they differ
        // only in the error.
        return AdCacheUtil.createReport(adId, reportPoint, params.getAdScene(), adUnit.getUnitId(),
                adLevel.getLevel(), null, System.currentTimeMillis(), error);
    }

    @Override
    public AdReport createLoadEvent(int reportPoint) {
        return AdCacheUtil.createReport(adId, reportPoint, params.getAdScene(), adUnit.getUnitId(),
                adLevel.getLevel(), null, System.currentTimeMillis(), null);
    }

    @Override
    public AdStrategy getStrategy() {
        return adLevel.getStrategy();
    }

    @Override
    public String getLogTag() {
        return ReportFactory.buildTag(adId, params.getAdScene(), adUnit.getUnitId(), adLevel.getLevel(), null);
    }

    @Override
    public int getTimeout() {
        // Read from the "l_to" extra of the first placement only. E.g. "3000" gives 3000, while
        // "1500", a missing value or extras or a non-numeric one fall back to super.getTimeout().
        int timeout = 0;
        // 获取竞价广告单独的超时
        if (adLevel.getPlacementList() != null && !adLevel.getPlacementList().isEmpty()) {
            Map<String, String> extras = adLevel.getPlacementList().get(0).getExtras();
            String toStr = extras == null ? null : extras.get("l_to");
            if (toStr != null) {
                try {
                    timeout = Integer.parseInt(toStr);
                } catch (Exception e) {
                    timeout = 0;
                }
            }
        }
        // 未配置超时或超时不大于2000时，使用默认加载超时
        return timeout > 2000 ? timeout : super.getTimeout();
    }

    @Override
    public void onTimeout() {
        // A timeout fails the whole bid with -10009, whatever results have already arrived.
        onAllBiddingFailed(new AdError(-10009, "Bidding超时"));
    }

    @Override
    public void reportConsume(long consumeTime) {
        // The duration is sent in 200 ms steps by integer division, so 1450 ms gives 7.
        AdCacheUtil.reportEvent(context, "bidding_consume", consumeTime / 200L);
    }

    /**
     * Has no members; only BiddingCallbackImpl, as built in the constructor, is used through it.
     */
    public interface BiddingCallback {

    }

}
