/*
 * Loads one ordinary level of placements and lets a LevelBidder choose the result. startLoad first
 * builds the bidder from the level's placements and strategy, then starts a LoadDispatcher that
 * passes every cache hit, load and failure to levelBidder.onResult. The bidder answers with onWin
 * or onAllFailed. A win makes that loader currentLoader, routes its events through
 * LevelEventListener and completes the load; the accessors that read currentLoader assume a win
 * has happened.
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
import app.ad.loader.bid.LevelBidder;
import app.ad.loader.cache.CacheHit;
import app.ad.loader.dispatch.LoadDispatcher;
import sdk.ad.loader.report.AdReport;
import sdk.ad.loader.report.ReportFactory;
import app.core.common.util.AdCacheUtil;

import java.util.List;

/**
 * 代码位分层结果请求层级
 */
public class LevelAdLoader extends CachedAdBase {

    /**
     * Replaced on each startLoad; the dispatcher callbacks read it, so it must be built before
     * dispatcher.start.
     */
    public LevelBidder levelBidder;

    public LevelAdLoader(Context context,
                         AdUnit adUnit,
                         final AdLevel adLevel,
                         LocalAdParams params) {
        super(context, adUnit, adLevel, params);
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public void setAdParams(LocalAdParams params) {
        this.params = params;
        // currentLoader is dereferenced without a check here and in the accessors below, so they
        // need a win first.
        currentLoader.params = params;
    }

    @Override
    public List<AdInfoImpl> getAdList() {
        return currentLoader.getAdInfoList();
    }

    @Override
    public AdError getError() {
        // Always null; failures go out through onLoadFail when the bidder reports that all
        // placements failed.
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

    @Override
    public AdInfoWrapper getLoadInfo() {
        return currentLoader.biddingInfo;
    }

    @Override
    public void startLoad(Context context) {
        // The bidder is built before the dispatcher, so results that arrive right after start find
        // it ready.
        levelBidder = new LevelBidder(adLevel.getPlacementList(), adLevel.getStrategy(), new LevelBidder.Listener() {

            @Override
            public void onStart() {
                if (Logger.isLogEnable(2)) {
                    Logger.v("ta_ad_event", getLogTag() + "仲裁开始");
                }
            }

            @Override
            public void onWin(AdPlacement placement, AdPlacementLoader loader, boolean cached) {
                adPlacement = placement;
                currentLoader = loader;
                // Records whether the winning result came from cache, as flagged by the
                // dispatcher's onCacheHit.
                isCacheHit = cached;
                // Events of the winner go to this level from now on through LevelEventListener.
                loader.adListener = new LevelEventListener(LevelAdLoader.this);
                onLoadSucceed(loader.getAdInfoList());
            }

            @Override
            public void onAllFailed(AdError error) {
                onLoadFail(error);
            }
        });
        LoadDispatcher dispatcher = new LoadDispatcher(context, adUnit, adLevel, params, new LoadDispatcher.Listener() {

            @Override
            public void onCacheHit(CacheHit hit) {
                if (Logger.isLogEnable(3)) {
                    Logger.d("ta_ad_event", getLogTag() + "命中缓存");
                }
                // Cache hits reach the bidder flagged true, while fresh loads pass false with a
                // null error and failures pass false with a null loader.
                levelBidder.onResult(true, hit.placement, hit.loader, null);
            }

            @Override
            public void onPlacementLoaded(AdPlacement placement, AdPlacementLoader loader) {
                levelBidder.onResult(false, placement, loader, null);
            }

            @Override
            public void onPlacementFailed(AdPlacement placement, AdError error) {
                levelBidder.onResult(false, placement, null, error);
            }
        });
        dispatcher.adId = adId;
        dispatcher.start();
        // The timer starts after dispatch, and onTimeout reports to the listener if it fires.
        startTimeout();
    }

    @Override
    public void prepareLoad(Context context) {
        reportCode(12, false);
        if (Logger.isLogEnable(2)) {
            Logger.v("ta_ad_event", getLogTag() + "准备加载第" + adLevel.getLevel() + "层, 该层代码位数量: " + adLevel.getPlacementList().size());
        }
        startLoad(context);
    }

    @Override
    public void render(Context context, AdRenderImpl container) {
        reportCode(16, false);
        currentLoader.context = context;
        // The render context replaces the winner's context before the winner shows.
        currentLoader.showInternal(context, container);
    }

    @Override
    public void onTimeout() {
        // On timeout this level reports -10007, only when a listener is set.
        AdError error = new AdError(-10007, "代码层级加载超时");
        if (adListener != null) {
            // Unlike the bidding level, this leaves loadState and the timer as they are and only
            // informs the listener.
            adListener.onAdLoadTimedOut(error);
        }
    }

    @Override
    public AdReport createLoadFailEvent(int reportPoint, AdError error) {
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
    public void reportConsume(long consumeTime) {
        // The duration is sent in 200 ms steps by integer division, so 950 ms gives 4.
        AdCacheUtil.reportEvent(context, "level_consume", consumeTime / 200L);
    }

}
