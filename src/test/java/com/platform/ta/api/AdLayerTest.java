package com.platform.ta.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drabelix.AppFlows;
import com.drabelix.MainActivity;
import com.drabelix.reward.RewardAdManager;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    @Rule
    public StandInRule standIn = new StandInRule();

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
        assertEquals(-11007, watcher.error.code);
    }

    @Test
    public void unitConfigIsFetchedCachedAndItsVendorSdkLookedUp() throws Exception {
        standIn.server.addAdUnit("u1", "com.platform.adapter.ks.KSRewardVideoAdapter");
        MainActivity home = AppFlows.home();
        final LoadWatcher watcher = new LoadWatcher();
        AdMore ad = RewardAdManager.newAd("reward_normal", 32);
        ad.unitId = "u1";
        ad.setLoadListener(watcher);
        ad.loadAd(home);
        StandInRule.await(() -> watcher.error != null);

        assertEquals(-11010, watcher.error.code);
        String cached = standIn.app().getSharedPreferences("spu_id", 0).getString("u1", "");
        assertTrue(cached.contains("com.platform.adapter.ks.KSRewardVideoAdapter"));
    }
}
