package com.drabelix.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cy.androidacts.a.R;
import com.drabelix.AppFlows;
import com.drabelix.LauncherActivity;
import com.drabelix.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.util.AdConfig;
import backend.BackendStandIn;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private static Intent tap(Activity scene, int id) {
        scene.findViewById(id).performClick();
        assertTrue(scene.isFinishing());
        return AppFlows.nextStarted(scene);
    }

    @Test
    public void withdrawPromptShowsTheBalanceAndLeadsIntoTheApp() throws Exception {
        BackendStandIn.User user = standIn.login();
        user.money = 2.5;
        MainActivity home = AppFlows.home();
        home.selectTab(3);
        StandInRule.await(() -> "2.5".equals(AdConfig.instance.getString("user_m")));
        WithDrawAc prompt = Robolectric.setupActivity(WithDrawAc.class);
        assertTrue(((TextView) prompt.findViewById(R.id.current_money)).getText().toString().contains("2.5元"));
        assertEquals(LauncherActivity.class.getName(), tap(prompt, R.id.goto_get).getComponent().getClassName());
    }

    @Test
    public void withdrawNowPromptButtonsWork() {
        assertEquals(LauncherActivity.class.getName(), tap(Robolectric.setupActivity(WithDrawNowAc.class), R.id.goto_get).getComponent().getClassName());
        assertEquals(null, tap(Robolectric.setupActivity(WithDrawNowAc.class), R.id.w_d_close));
    }

    @Test
    public void redPacketBannerOpensTheAppAtItsGroupEntry() {
        Intent next = tap(Robolectric.setupActivity(RedPackNotification.class), R.id.click_area);
        assertTrue(next.getBooleanExtra("goto_group", false));
    }

    @Test
    public void installedPromptOpensTheApp() {
        Intent next = tap(Robolectric.setupActivity(apkInstallOpen.class), R.id.install_bt);
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
    }
}
