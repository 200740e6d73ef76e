/*
 * Tests the ad layer through AdMore objects from RewardAdManager.newAd: fetching unit config from
 * the server and caching it in the spu_id preferences, picking vendor adapters by the class names
 * in that config, bidders against the waterfall level, show limits, expiry, and the stats rows in
 * the AdEventDatabase tables request, show, fail, report and expose. cycle() is the shared driver:
 * it registers a unit, loads it on the home screen, shows it in home's content view with a native
 * render and returns the listener events in order. The fields shownSource and home carry what the
 * last cycle did into the test that called it. The adType number passed with each adapter matches
 * its kind throughout, such as 32 with reward video and 128 with splash.
 */
package com.platform.ta.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drabelix.AppFlows;
import com.drabelix.MainActivity;
import com.cy.androidacts.a.R;
import com.drabelix.reward.RewardAdManager;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdRewardListener;
import com.platform.ta.api.event.OnAdShowListener;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.callback.AdEventAdapter;
import backend.StandInRule;
import com.platform.adapter.base.BaseAdapter;
import com.platform.adapter.ks.KSRewardVideoAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.proxy.AdLoadProxy;
import sdk.ad.data.stats.db.AdEventDatabase;
import vendor.StandInAd;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Keeps the last load error; volatile so a failure reported off the test thread is seen by the
     * assertion.
     */
    private static class LoadWatcher extends OnAdLoadListener {
        volatile AdError error;

        @Override
        public void onAdLoadFail(AdError adError) {
            error = adError;
        }
    }

    @Test
    public void blankUnitFailsAtOnceAsTheAppsOwnUnitsDo() {
        LoadWatcher watcher = new LoadWatcher();
        AdMore ad = RewardAdManager.newAd("reward_normal", 32);
        ad.setLoadListener(watcher);
        ad.loadAd(AppFlows.home());
        // No wait comes before the assertion, so the blank unit must fail during loadAd itself,
        // with -11007.
        assertEquals(-11007, watcher.error.code);
    }

    @Test
    public void aUnitTheConfigServerLacksFailsAndAnUnreadableStoredOneIsFetchedAgain() throws Exception {
        // A unit the server does not know fails with 90001.
        assertEquals(Arrays.asList("fail 90001"), cycle("none", null, 32));
        // Stored text that no longer parses, fresh and then stale.
        for (long storedAt : new long[]{System.currentTimeMillis(), 1}) {
            standIn.app().getSharedPreferences("spu_id", 0).edit().putString("u2", "{broken").putLong("u2_dt", storedAt).commit();
            assertEquals(Arrays.asList("loaded", "show", "reward", "dismiss"), cycle("u2", "com.platform.adapter.ks.KSRewardVideoAdapter", 32));
            // Removed so the next pass registers the unit afresh.
            standIn.server.adUnits.remove("u2");
        }
    }

    /**
     * Source id of the last shown ad, set by cycle's show listener.
     */
    private int shownSource;
    /**
     * Activity of the last cycle; tests use it after cycle to reach views the ad was rendered
     * into.
     */
    private MainActivity home;

    /** Loads the unit, shows its ad on the home screen and gives the events that reached the caller. */
    private List<String> cycle(String unitId, String adapterClass, int adType) throws Exception {
        // A null class reuses a unit the server already has, or leaves it unknown.
        if (adapterClass != null) {
            standIn.server.addAdUnit(unitId, adapterClass);
        }
        home = AppFlows.home();
        // Callbacks may add events off the test thread while the test reads the list.
        final List<String> events = new CopyOnWriteArrayList<>();
        final AdMore ad = RewardAdManager.newAd("reward_normal", adType);
        ad.unitId = unitId;
        ad.setLoadListener(new OnAdLoadListener() {
            @Override
            public void onAdLoadSuccess(AdInfo adInfo) {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                events.add("fail " + adError.code);
            }
        });
        ad.setShowListener(new OnAdShowListener() {
            @Override
            public void onAdShowSucceed(AdInfo adInfo) {
                shownSource = adInfo.getAdSource();
                events.add("show");
            }

            @Override
            public void onAdShowFail(AdInfo adInfo, AdError adError) {
                events.add("show fail " + adError.code);
            }

            @Override
            public void onAdClick(AdInfo adInfo) {
                events.add("click");
            }

            @Override
            public void onAdDismiss(AdInfo adInfo) {
                events.add("dismiss");
            }

            @Override
            public void onAdSkip(AdInfo adInfo) {
                events.add("skip");
            }
        });
        ad.setRewardListener(new OnAdRewardListener() {
            @Override
            public void onAdReward(AdInfo adInfo) {
                events.add("reward");
            }
        });
        ad.loadAd(home);
        // Waits for the first load outcome; only a loaded ad is shown, then at least one more
        // event is awaited.
        StandInRule.await(() -> !events.isEmpty());
        if (events.contains("loaded")) {
            // Ties the ad_answer_dialog layout's title and button to a self-rendered ad; the
            // container is home's content view, so ad_title ends up in home's view tree.
            NativeAdRender nativeRender = new NativeAdRender();
            nativeRender.setLayoutId(R.layout.ad_answer_dialog);
            nativeRender.setTitleId(R.id.ad_title);
            nativeRender.setCallToActionId(R.id.ad_button);
            AdRender render = new AdRender();
            render.setNativeAdRender(nativeRender);
            render.setAdContainer(home.findViewById(android.R.id.content));
            ad.showAd(home, render);
            StandInRule.await(() -> events.size() > 1);
        }
        return events;
    }

    @Test
    public void unitConfigIsFetchedCachedAndARewardVideoRunsThroughItsVendorIntoTheStats() throws Exception {
        List<String> events = cycle("u1", "com.platform.adapter.ks.KSRewardVideoAdapter", 32);

        assertEquals(Arrays.asList("loaded", "show", "reward", "dismiss"), events);
        // The fetched config is cached under the unit id in the spu_id preferences.
        String cached = standIn.app().getSharedPreferences("spu_id", 0).getString("u1", "");
        assertTrue(cached.contains("com.platform.adapter.ks.KSRewardVideoAdapter"));
        final SQLiteDatabase stats = AdEventDatabase.getInstance(standIn.app()).getReadableDatabase();
        // The report row is written after the events, so it is awaited before counting one
        // request, one show and no failure.
        StandInRule.await(() -> DatabaseUtils.queryNumEntries(stats, "report") == 1);
        assertEquals(1, DatabaseUtils.queryNumEntries(stats, "request"));
        assertEquals(1, DatabaseUtils.queryNumEntries(stats, "show"));
        assertEquals(0, DatabaseUtils.queryNumEntries(stats, "fail"));
    }

    @Test
    public void adCachedWithoutAnActivityLoadsInTheProxyAndShowsLater() throws Exception {
        standIn.server.addAdUnit("g32", "com.platform.adapter.gm.GMRewardVideoAdapter");
        MainActivity home = AppFlows.home();
        LoadWatcher watcher = new LoadWatcher();
        AdMore ad = RewardAdManager.newAd("reward_normal", 32);
        ad.unitId = "g32";
        ad.setLoadListener(watcher);
        // With only the application to load in, the ad layer starts AdLoadProxy, which is built
        // here from that intent to run the load.
        ad.cacheAd(standIn.app());
        Intent proxy = shadowOf(standIn.app()).getNextStartedActivity();
        assertEquals(AdLoadProxy.class.getName(), proxy.getComponent().getClassName());
        Robolectric.buildActivity(AdLoadProxy.class, proxy).setup();
        StandInRule.await(ad::isLoaded);

        final boolean[] dismissed = new boolean[1];
        ad.setShowListener(new OnAdShowListener() {
            @Override
            public void onAdDismiss(AdInfo adInfo) {
                dismissed[0] = true;
            }
        });
        // A plain render is enough for a reward video; the ad ends with dismiss and no load error.
        ad.showAd(home, new AdRender());
        StandInRule.await(() -> dismissed[0]);
        assertEquals(null, watcher.error);
    }

    @Test
    public void biddersWithoutAPriceLoseAndTheWaterfallLevelServes() throws Exception {
        // The two bidders have no price set, so they lose to the waterfall level cycle adds;
        // source 4 is the one the next test pairs with the KS adapter.
        standIn.server.addAdUnit("bid", 0, "com.platform.adapter.ylh.YLHRewardVideoAdapter", "com.platform.adapter.bd.BDRewardVideoAdapter");
        assertEquals(Arrays.asList("loaded", "show", "reward", "dismiss"), cycle("bid", "com.platform.adapter.ks.KSRewardVideoAdapter", 32));
        assertEquals(4, shownSource);
    }

    @Test
    public void aPricedBidderBeatsTheWaterfallThroughItsVendorsAdapter() throws Exception {
        // Each pair is an adapter class suffix and the source id expected when that bidder wins.
        String[][] bidders = {{"ks.KSRewardVideoAdapter", "4"}, {"ylh.YLHRewardVideoAdapter", "3"},
                {"bd.BDRewardVideoAdapter", "5"}, {"gm.GMRewardVideoAdapter", "2"}};
        for (String[] bidder : bidders) {
            String unitId = "bid" + bidder[1];
            // Each pass registers a unit with a single bidder, priced 300, against the TT
            // waterfall level cycle adds.
            standIn.server.addAdUnit(unitId, 0, "com.platform.adapter." + bidder[0]);
            // Above the level's floor of 1.5元.
            StandInAd.PRICES.put(standIn.server.adUnits.get(unitId).getJSONArray("waterfall").getJSONObject(0).getString("pid"), 300);
            assertEquals(Arrays.asList("loaded", "show", "reward", "dismiss"), cycle(unitId, "com.platform.adapter.csj.TTRewardVideoAdapter", 32));
            assertEquals(bidder[0], Integer.parseInt(bidder[1]), shownSource);
        }
    }

    @Test
    public void aBidsUnitMultiplierCountsWhenALaterBidComes() throws Exception {
        standIn.server.addAdUnit("mul", 0, "com.platform.adapter.ks.KSRewardVideoAdapter", "com.platform.adapter.ylh.YLHRewardVideoAdapter");
        com.alibaba.fastjson.JSONArray bidders = standIn.server.adUnits.get("mul").getJSONArray("waterfall");
        // Kuaishou bids 2元 times 2, Tencent 3元.
        bidders.getJSONObject(0).put("extend", java.util.Collections.singletonMap("unit_ecpm", "2"));
        StandInAd.PRICES.put(bidders.getJSONObject(0).getString("pid"), 200);
        StandInAd.PRICES.put(bidders.getJSONObject(1).getString("pid"), 300);
        assertEquals(Arrays.asList("loaded", "show", "reward", "dismiss"), cycle("mul", "com.platform.adapter.csj.TTRewardVideoAdapter", 32));
        // KS's 2元 times the multiplier of 2 gives 4元, above Tencent's 3元, so KS, source 4, serves.
        assertEquals(4, shownSource);
    }

    @Test
    public void aShowOnceAdAskedTwiceBeforeItsResultShowsOnce() throws Exception {
        CloudAdParams cloud = new CloudAdParams();
        cloud.setAdPlacementId("2000");
        home = AppFlows.home();
        // The adapter is built directly with placement 2000, outside the unit config.
        BaseAdapter adapter = new KSRewardVideoAdapter(home, new LocalAdParams(), cloud);
        final List<String> events = new CopyOnWriteArrayList<>();
        adapter.setAdListener(new AdEventAdapter() {
            @Override
            public void onAdListLoaded(List<AdInfoImpl> ads) {
                events.add("loaded");
            }

            @Override
            public void onAdShown(AdInfoImpl ad) {
                events.add("show");
            }
        });
        adapter.loadAd();
        StandInRule.await(() -> events.contains("loaded"));
        AdRenderImpl render = new AdRenderImpl(new AdRender(), null);
        adapter.showAd(home, render);
        // The second show is asked before the first show's callback, and events must hold only one
        // show.
        adapter.showAd(home, render);
        StandInRule.await(() -> events.contains("show"));
        assertEquals(Arrays.asList("loaded", "show"), events);
    }

    @Test
    public void aUnitShownUpToItsDailyLimitLoadsNoMore() throws Exception {
        standIn.server.addAdUnit("lim", "com.platform.adapter.ks.KSRewardVideoAdapter");
        // show_limit 1 lets one show through; the next load fails with -10004 and shows nothing.
        standIn.server.adUnits.get("lim").put("extend", java.util.Collections.singletonMap("show_limit", "1"));
        assertEquals(Arrays.asList("loaded", "show", "reward", "dismiss"), cycle("lim", null, 32));
        assertEquals(Arrays.asList("fail -10004"), cycle("lim", null, 32));
    }

    @Test
    public void eachVendorsAdsLoadShowAndEnd() throws Exception {
        // Splash ads end with skip, reward videos add a reward before dismiss, and the other kinds
        // end with dismiss.
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), cycle("k64", "com.platform.adapter.ks.KSFullScreenAdapter", 64));
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), cycle("k4", "com.platform.adapter.ks.KSInterstitialAdapter", 4));
        assertEquals(Arrays.asList("loaded", "show", "skip"), cycle("k128", "com.platform.adapter.ks.KSSplashAdapter", 128));
        assertEquals(Arrays.asList("loaded", "show", "reward", "dismiss"), cycle("y32", "com.platform.adapter.ylh.YLHRewardVideoAdapter", 32));
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), cycle("y4", "com.platform.adapter.ylh.YLHInterstitialAdapter", 4));
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), cycle("y512", "com.platform.adapter.ylh.YLHInterstitialFullAdapter", 512));
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), cycle("y128", "com.platform.adapter.ylh.YLHSplashAdapter", 128));
        assertEquals(Arrays.asList("loaded", "show", "reward", "dismiss"), cycle("b32", "com.platform.adapter.bd.BDRewardVideoAdapter", 32));
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), cycle("b64", "com.platform.adapter.bd.BDFullVideoAdapter", 64));
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), cycle("b4", "com.platform.adapter.bd.BDInterstitialAdapter", 4));
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), cycle("b128", "com.platform.adapter.bd.BDSplashAdapter", 128));
        assertEquals(Arrays.asList("loaded", "show", "reward", "dismiss"), cycle("t32", "com.platform.adapter.csj.TTRewardVideoAdapter", 32));
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), cycle("t4", "com.platform.adapter.csj.TTInterstitialAdapter", 4));
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), cycle("t64", "com.platform.adapter.csj.TTFullVideoAdapter", 64));
        assertEquals(Arrays.asList("loaded", "show", "reward", "dismiss"), cycle("g32", "com.platform.adapter.gm.GMRewardVideoAdapter", 32));
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), cycle("g128", "com.platform.adapter.gm.GMSplashAdapter", 128));
    }

    @Test
    public void anExpiredAdWhoseVendorNeverAnswersTheShowFailsAfterTheTimeoutAndLoadsAgain() throws Exception {
        standIn.server.addAdUnit("t2x", "com.platform.adapter.csj.TTBannerAdapter");
        // valid_time 1 on the waterfall level; the 1100 ms sleep passes it before the show.
        standIn.server.adUnits.get("t2x").getJSONArray("waterfall").getJSONObject(0)
                .put("extend", java.util.Collections.singletonMap("valid_time", "1"));
        MainActivity home = AppFlows.home();
        AdMore ad = RewardAdManager.newAd("reward_normal", 2);
        ad.unitId = "t2x";
        ad.loadAd(home);
        StandInRule.await(ad::isLoaded);
        Thread.sleep(1100);
        final SQLiteDatabase stats = AdEventDatabase.getInstance(standIn.app()).getReadableDatabase();
        // Baseline so the reload after the failed show is counted as exactly one more request.
        final long requests = DatabaseUtils.queryNumEntries(stats, "request");
        AdRender render = new AdRender();
        // A banner reports its show once it is on screen, and this container never is.
        render.setAdContainer(new android.widget.FrameLayout(home));
        ad.showAd(home, render);

        // The show fails with -13003 after the timeout, recorded as one fail row.
        StandInRule.await(() -> DatabaseUtils.queryNumEntries(stats, "fail", "code = ?", new String[]{"-13003"}) == 1);
        // The show's fail path loads the unit again.
        StandInRule.await(() -> DatabaseUtils.queryNumEntries(stats, "request") == requests + 1);
    }

    /** A cycle whose ad stands on screen, which leaves one exposure row, for the ad that was shown. */
    private List<String> exposedCycle(String unitId, String adapterClass, int adType) throws Exception {
        final SQLiteDatabase stats = AdEventDatabase.getInstance(standIn.app()).getReadableDatabase();
        // Baseline so exactly one new exposure row is awaited.
        final long exposed = DatabaseUtils.queryNumEntries(stats, "expose");
        List<String> events = cycle(unitId, adapterClass, adType);
        StandInRule.await(() -> DatabaseUtils.queryNumEntries(stats, "expose") == exposed + 1);
        return events;
    }

    @Test
    public void eachVendorsNativeBannerAndDrawAdsShowInTheirContainer() throws Exception {
        // A tap on a self-rendered ad's title reaches the caller as a click.
        for (String[] unit : new String[][]{{"k16", "ks.KSNativeCustomAdapter"}, {"y16", "ylh.YLHNativeCustomAdapter"},
                {"b16", "bd.BDNativeCustomAdapter"}, {"g16", "gm.GMNativeCustomAdapter"}}) {
            List<String> events = exposedCycle(unit[0], "com.platform.adapter." + unit[1], 16);
            // The title sits in home's content view because cycle rendered there, and the tap must
            // add click after show.
            home.findViewById(R.id.ad_title).performClick();
            assertEquals(unit[0], Arrays.asList("loaded", "show", "click"), events);
        }
        assertEquals(Arrays.asList("loaded", "show"), exposedCycle("k8", "com.platform.adapter.ks.KSNativeExpressAdapter", 8));
        assertEquals(Arrays.asList("loaded", "show"), exposedCycle("y8", "com.platform.adapter.ylh.YLHNativeExpressAdapter", 8));
        assertEquals(Arrays.asList("loaded", "show"), exposedCycle("b8", "com.platform.adapter.bd.BDNativeExpressAdapter", 8));
        assertEquals(Arrays.asList("loaded", "show"), exposedCycle("t8", "com.platform.adapter.csj.TTNativeExpressAdapter", 8));
        assertEquals(Arrays.asList("loaded", "show"), exposedCycle("g8", "com.platform.adapter.gm.GMNativeExpressAdapter", 8));
        assertEquals(Arrays.asList("loaded", "show"), exposedCycle("b2", "com.platform.adapter.bd.BDBannerAdapter", 2));
        assertEquals(Arrays.asList("loaded", "show"), exposedCycle("t2", "com.platform.adapter.csj.TTBannerAdapter", 2));
        // Draw video ads go through cycle alone, with no exposure row awaited.
        assertEquals(Arrays.asList("loaded", "show"), cycle("t256", "com.platform.adapter.csj.TTDrawVideoAdapter", 256));
        assertEquals(Arrays.asList("loaded", "show"), cycle("k256", "com.platform.adapter.ks.KSDrawVideoAdapter", 256));
    }
}
