package com.drabelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cy.androidacts.a.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.common.util.AdCacheUtil;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void newUserAgreesToPrivacyAndReachesTheHomeTabs() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent privacy = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        PrivacyActivity privacyActivity = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        privacyActivity.findViewById(R.id.button_agree).performClick();
        assertEquals(1, shadowOf(privacyActivity).getResultCode());
        shadowOf(launcher.get()).receiveResult(privacy, 1, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdCacheUtil.isPrivacyAccepted());
        Intent main = shadowOf(launcher.get()).getNextStartedActivity();
        // The runtime permission request comes first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", main.getAction());
        main = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("答题", tabs.getTabAt(0).getText());
        tabs.getTabAt(1).select();
        assertEquals(1, home.currentTab.index);
    }
}
