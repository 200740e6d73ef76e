/*
 * Opens each standalone scene activity directly, as the system would start it, and checks where
 * its buttons lead. tap() clicks a view, requires the scene to finish and returns the intent it
 * started, or null when it started none. The balance a scene shows comes from AdConfig.instance,
 * which the home withdraw tab fills. Ad requests in these scenes fail at once, so the ad-less
 * paths are what run.
 */
package com.drabelix.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cy.androidacts.a.R;
import com.drabelix.AppFlows;
import com.drabelix.LauncherActivity;
import com.drabelix.MainActivity;
import com.drabelix.activity.ChatActivity;
import com.drabelix.activity.RainRedPacOpen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.common.util.AdCacheUtil;
import app.core.util.AdConfig;
import backend.BackendStandIn;
import game.rain.model.bean.RainDrop;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Returns null when the click starts nothing.
     */
    private static Intent tap(Activity scene, int id) {
        scene.findViewById(id).performClick();
        assertTrue(scene.isFinishing());
        return AppFlows.nextStarted(scene);
    }

    @Test
    public void withdrawPromptShowsTheBalanceAndLeadsIntoTheApp() throws Exception {
        BackendStandIn.User user = standIn.login();
        user.cents = 250;
        MainActivity home = AppFlows.home();
        home.selectTab(3);
        // user_m is written by the withdraw tab, and WithDrawAc reads its balance from there.
        StandInRule.await(() -> "2.5".equals(AdConfig.instance.getString("user_m")));
        WithDrawAc prompt = Robolectric.setupActivity(WithDrawAc.class);
        assertTrue(((TextView) prompt.findViewById(R.id.current_money)).getText().toString().contains("2.5元"));
        assertEquals(LauncherActivity.class.getName(), tap(prompt, R.id.goto_get).getComponent().getClassName());
    }

    @Test
    public void withdrawNowPromptButtonsWork() {
        assertEquals(LauncherActivity.class.getName(), tap(Robolectric.setupActivity(WithDrawNowAc.class), R.id.goto_get).getComponent().getClassName());
        // Close ends the prompt without starting anything.
        assertEquals(null, tap(Robolectric.setupActivity(WithDrawNowAc.class), R.id.w_d_close));
        // Its ad fails (the app's units are blank), so back leaves the page.
        WithDrawNowAc prompt = Robolectric.setupActivity(WithDrawNowAc.class);
        prompt.onBackPressed();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void redPacketBannerOpensTheAppAtItsGroupChat() throws Exception {
        Intent next = tap(Robolectric.setupActivity(RedPackNotification.class), R.id.click_area);
        // Accepting privacy up front lets the launcher, started with the banner's intent, go
        // straight to MainActivity, which must then start ChatActivity.
        AdCacheUtil.setPrivacyAccepted();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, AppFlows.nextStarted(launcher)).setup().get();
        AppFlows.awaitStarted(home, ChatActivity.class);
    }

    @Test
    public void installedPromptOpensTheApp() {
        Intent next = tap(Robolectric.setupActivity(apkInstallOpen.class), R.id.install_bt);
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void infoAdDialogCloses() {
        OnlyInfoDialog dialog = Robolectric.setupActivity(OnlyInfoDialog.class);
        dialog.findViewById(R.id.close).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void caughtRainPacketOpensAndTheRainSettingTurnsTheSceneOff() throws Exception {
        MIddleUserDialog rain = Robolectric.setupActivity(MIddleUserDialog.class);
        // The drops are created after the scene starts.
        StandInRule.await(() -> rain.rainController.drops != null);
        RainDrop drop = rain.rainController.drops.get(0);
        drop.x = 0.5f;
        drop.y = 0.5f;
        View view = rain.rainController.textureView;
        // With the view laid out at 400 by 800 and the drop moved to x and y of 0.5, the touch at
        // (205, 405) lands 5 px right of and below the centre.
        view.layout(0, 0, 400, 800);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 205, 405, 0));
        assertTrue(rain.isFinishing());
        Intent opened = AppFlows.nextStarted(rain);
        assertEquals(RainRedPacOpen.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(RainRedPacOpen.class, opened).setup();

        // With the rain setting off, the scene finishes while it is being created.
        AdConfig.instance.putBoolean("rain", false);
        assertTrue(Robolectric.setupActivity(MIddleUserDialog.class).isFinishing());
    }
}
