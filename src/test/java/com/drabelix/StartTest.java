/*
 * Drives the app's start paths under Robolectric: launcher to privacy screen, the agree and
 * disagree outcomes, the five home tabs and back handling, then the shortcuts, calendar rows,
 * home-screen widget and wallpaper page reached from there. Activities are built one by one with
 * the intent the previous one started. Each result is handed back by hand through receiveResult.
 * The main looper is idled where work posted by a result or a tab has to run before the next
 * check.
 */
package com.drabelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.webkit.WebView;
import android.widget.TextView;

import com.cy.androidacts.a.R;
import com.drabelix.activity.UnInstallActivity;
import com.drabelix.wallpaper.WallPaperActivity;
import com.drabelix.wallpaper.WallpaperService;
import com.drabelix.widget.WalkWidget;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowContentResolver;

import app.answer.fragment.AnswerFragment;
import app.answer.fragment.MineFragment;
import app.answer.fragment.ScratchFragment;
import app.answer.fragment.TaskFragment;
import app.answer.fragment.WebPageFragment;
import app.core.common.util.AdCacheUtil;
import app.core.util.AdConfig;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Gives every test the app, the server, login() for a backend user and the static await helper
     * that waits for a condition to hold.
     */
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void disagreeingWithPrivacyEndsTheLauncher() {
        // setup() runs create, start and resume, so the launcher has already started its next
        // screen when this returns.
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent privacy = shadowOf(launcher.get()).getNextStartedActivity();
        PrivacyActivity privacyActivity = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        privacyActivity.findViewById(R.id.button_disagree).performClick();
        // The two activities are built separately, so the privacy result is passed to the launcher
        // by hand; receiveResult finds the request by the same intent the launcher started.
        shadowOf(launcher.get()).receiveResult(privacy, shadowOf(privacyActivity).getResultCode(), null);
        assertTrue(launcher.get().isFinishing());
        // Disagreeing must leave the privacy flag unset as well as end the launcher.
        assertTrue(!AdCacheUtil.isPrivacyAccepted());
    }

    @Test
    public void newUserAgreesToPrivacyAndReachesTheHomeTabs() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent privacy = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        PrivacyActivity privacyActivity = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        privacyActivity.findViewById(R.id.button_agree).performClick();
        // Agreeing answers 1, the platform's RESULT_FIRST_USER value, which is the code handed to
        // the launcher next.
        assertEquals(1, shadowOf(privacyActivity).getResultCode());
        shadowOf(launcher.get()).receiveResult(privacy, 1, null);
        // The launcher may post its reaction to the result, so the looper runs it before the
        // started intents are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdCacheUtil.isPrivacyAccepted());
        Intent main = shadowOf(launcher.get()).getNextStartedActivity();
        // The runtime permission request comes first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", main.getAction());
        // Each getNextStartedActivity call removes the intent it returns, so this second call
        // gives the intent that followed the permission request.
        main = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Tab 1 is chosen through the TabLayout itself to cover its listener; the other tabs go
        // through selectTab.
        assertEquals(5, tabs.getTabCount());
        assertTrue(home.currentTab.fragment instanceof AnswerFragment);
        tabs.getTabAt(1).select();
        assertTrue(home.currentTab.fragment instanceof TaskFragment);
        home.selectTab(2);
        assertTrue(home.currentTab.fragment instanceof ScratchFragment);
        home.selectTab(3);
        assertTrue(home.currentTab.fragment instanceof MineFragment);
        home.selectTab(4);
        assertTrue(home.currentTab.fragment instanceof WebPageFragment);
        // Lets the web tab's posted page load run before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WebView ranking = home.currentTab.fragment.getView().findViewById(R.id.web_view);
        // The token parameter is empty; this test never calls login().
        assertEquals("https://web.quizhost.example/web/ranking.do?token=", shadowOf(ranking).getLastLoadedUrl());

        // Back goes home first, then asks for a second press, then leaves.
        home.onBackPressed();
        // The first back press from tab 4 only returns to tab 0.
        assertEquals(0, home.currentTab.index);
        home.onBackPressed();
        assertTrue(!home.isFinishing());
        // No looper time passes between the second and third press.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeAddsTheShortcutsWhoseUninstallEntryWorksAndAMonthOfWithdrawReminders() {
        // Granted before home opens, since the calendar rows counted below are written while home
        // starts.
        shadowOf(standIn.app()).grantPermissions(android.Manifest.permission.WRITE_CALENDAR);
        AppFlows.home();
        List<ShortcutInfo> shortcuts = standIn.app().getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(2, shortcuts.size());
        // The second dynamic shortcut's intent opens UnInstallActivity, whose button must hand off
        // to the system's ACTION_DELETE screen.
        UnInstallActivity uninstall = Robolectric.buildActivity(UnInstallActivity.class, shortcuts.get(1).getIntent()).setup().get();
        uninstall.findViewById(R.id.uninstall_button).performClick();
        assertEquals(Intent.ACTION_DELETE, shadowOf(uninstall).getNextStartedActivity().getAction());
        int events = 0;
        int reminders = 0;
        // The shadow resolver records every insert, so rows are counted by target URI; 30 events
        // each with one reminder make 30 and 30.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(standIn.app().getContentResolver()).getInsertStatements()) {
            events += insert.getUri().equals(CalendarContract.Events.CONTENT_URI) ? 1 : 0;
            reminders += insert.getUri().equals(CalendarContract.Reminders.CONTENT_URI) ? 1 : 0;
        }
        assertEquals(30, events);
        assertEquals(30, reminders);
    }

    @Test
    public void homeScreenWidgetShowsTheBalance() throws Exception {
        // 250 cents show as "2.5" in the user_m setting once the withdraw tab has loaded the user.
        standIn.login().cents = 250;
        AppFlows.home().selectTab(3);
        StandInRule.await(() -> "2.5".equals(AdConfig.instance.getString("user_m")));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(standIn.app()));
        // createWidget inflates the layout and runs the widget's update, so the balance must
        // already be in user_m, which is why the await comes first.
        int id = widgets.createWidget(WalkWidget.class, R.layout.walk_widget);
        TextView money = widgets.getViewFor(id).findViewById(R.id.widget_money);
        assertEquals("红包余额 2.5元", money.getText().toString());
    }

    @Test
    public void wallpaperPageOffersTheAppsLiveWallpaper() {
        // The page starts the live wallpaper chooser preset to this app's WallpaperService and
        // finishes itself at once.
        WallPaperActivity page = Robolectric.setupActivity(WallPaperActivity.class);
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        ComponentName wallpaper = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(WallpaperService.class.getName(), wallpaper.getClassName());
        assertTrue(page.isFinishing());
    }
}
