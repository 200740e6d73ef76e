/*
 * Drives the app's account flows end to end under Robolectric against the server that StandInRule
 * starts. Covered are WeChat login through its dialogs, status replies (notice, upgrade, exit
 * code, level), logout and unregistering, the earn settings and the group chat. Screens come from
 * AppFlows helpers and from intents the app starts. State is read back from the server's User
 * objects, UserInfo and EventLogger's token. Most waits use StandInRule.await because replies land
 * off the main thread; two tests sleep over a second so that the app takes a fresh status reply.
 */
package com.drabelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cy.androidacts.a.R;
import com.cy.androidacts.a.wxapi.WXEntryActivity;
import com.drabelix.activity.AnswerRightDialog;
import com.drabelix.activity.CenterToast;
import com.drabelix.activity.ChatActivity;
import com.drabelix.activity.EarnSettingsAccount;
import com.drabelix.activity.EnableEarnSuggest;
import com.drabelix.activity.SettingActivity;
import com.drabelix.activity.UnregisterAccount;
import com.drabelix.activity.UpgradeDialog;
import com.drabelix.activity.WxLoginConfirmDialog;
import com.drabelix.activity.WxLoginDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.UserInfo;
import app.core.event.UpgradeEvent;
import app.core.request.ApiClient;
import app.core.request.report.ActiveReporter;
import app.core.request.report.LevelListener;
import app.core.util.EventLogger;
import backend.BackendStandIn;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void signedOutTaskTabAsksForLogin() throws Exception {
        MainActivity home = AppFlows.home();
        // With no user signed in, selecting tab 1 must start the WeChat login dialog.
        home.selectTab(1);
        assertEquals(WxLoginDialog.class.getName(), AppFlows.awaitStarted(home).getComponent().getClassName());
    }

    @Test
    public void loginNeededOpensWeChatLoginWhoseTokenTheNextRequestsCarry() throws Exception {
        final MainActivity home = AppFlows.home();
        // Sent with no token, this answer must make the app ask for login, and the home screen
        // opens the dialog.
        new ApiClient().submitCorrectAnswer("1", "1", 0.5, 0, 0, "");
        Intent login = AppFlows.awaitStarted(home);
        assertEquals(WxLoginDialog.class.getName(), login.getComponent().getClassName());

        WxLoginDialog dialog = Robolectric.buildActivity(WxLoginDialog.class, login).setup().get();
        // The agreement is ticked first so that the login button goes straight to WeChat instead
        // of the consent dialog the next test covers.
        dialog.findViewById(R.id.image_agree).performClick();
        dialog.findViewById(R.id.login_bt).performClick();
        Intent wechat = AppFlows.nextStarted(home);
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // Setting up WXEntryActivity finishes the WeChat login; the token the server returns is
        // what EventLogger then reports.
        Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();

        StandInRule.await(() -> !EventLogger.getToken().isEmpty());
        final BackendStandIn.User user = standIn.server.users.get(EventLogger.getToken());
        // Waits for the login dialog to end with result code 1.
        StandInRule.await(() -> shadowOf(dialog).getResultCode() == 1);

        // The login's reply carries the user's status, so the next right answer is paid what the
        // multiplier shows.
        StandInRule.await(() -> UserInfo.instance.rewardMoney > 0);
        // On the quiz page of tab 2 showing this question, the second option is tapped as the
        // right answer, which opens the multiplier dialog.
        AppFlows.quizAt(home, 2, "一年有几个月？").getView().findViewById(R.id.answer_2).performClick();
        AnswerRightDialog multiplier = Robolectric.buildActivity(AnswerRightDialog.class, AppFlows.awaitStarted(home, AnswerRightDialog.class)).setup().get();
        assertEquals("0.3元", ((TextView) multiplier.findViewById(R.id.current_money)).getText().toString());
        // The 0.3 shown in the dialog must reach the server as 30 cents.
        StandInRule.await(() -> user.cents == 30);
    }

    @Test
    public void loginWithoutTheAgreementTickedAsksForConsentThenSignsIn() throws Exception {
        AppFlows.home();
        // Opened directly, without ticking the agreement.
        WxLoginDialog dialog = Robolectric.setupActivity(WxLoginDialog.class);
        dialog.findViewById(R.id.login_bt).performClick();
        // The login button with the agreement unticked starts the consent dialog, and agreeing
        // there starts WeChat.
        WxLoginConfirmDialog consent = Robolectric.buildActivity(WxLoginConfirmDialog.class, AppFlows.nextStarted(dialog)).setup().get();
        consent.findViewById(R.id.agree).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(standIn.app()).getNextStartedActivity()).setup();

        // Done when a token exists and the consent dialog is finishing; the server must then know
        // that token.
        StandInRule.await(() -> !EventLogger.getToken().isEmpty() && consent.isFinishing());
        assertTrue(standIn.server.users.containsKey(EventLogger.getToken()));
    }

    @Test
    public void operatorsNoticeReplyShowsItsMessage() throws Exception {
        BackendStandIn.User user = standIn.login();
        AppFlows.home();
        // Status replies less than a second apart are taken once, the notice with them.
        Thread.sleep(1100);
        // Set after the replies to login and the home screen, so only the answer's reply carries
        // the notice.
        user.notice = "系统维护中";
        new ApiClient().submitCorrectAnswer("1", "1", 0.5, 0, 0, "");
        // The notice arrives as a CenterToast activity with the message in its "text" extra.
        StandInRule.await(() -> shadowOf(standIn.app()).peekNextStartedActivity() != null);
        Intent toast = shadowOf(standIn.app()).getNextStartedActivity();
        assertEquals(CenterToast.class.getName(), toast.getComponent().getClassName());
        assertEquals("系统维护中", toast.getStringExtra("text"));
    }

    @Test
    public void newerVersionOpensTheUpgradeDialogOnceADay() throws Exception {
        standIn.server.latestVersionCode = 99;
        standIn.login();
        final MainActivity home = AppFlows.home();
        new ApiClient().submitCorrectAnswer("1", "1", 0.5, 0, 0, "");
        Intent upgrade = AppFlows.awaitStarted(home);
        assertEquals(UpgradeDialog.class.getName(), upgrade.getComponent().getClassName());
        // The offered version code reaches the dialog through its sub_title extra.
        assertEquals("新版本 99", upgrade.getStringExtra("sub_title"));
        Robolectric.buildActivity(UpgradeDialog.class, upgrade).setup();

        // A reply after the dialog showed, told apart by the version it offers, opens none, whatever
        // the replies before it started.
        standIn.server.latestVersionCode = 100;
        // The test subscribes at priority -1, so it hears of the second UpgradeEvent only after
        // the app has handled it.
        EventBus.getDefault().register(this);
        try {
            new ApiClient().submitCorrectAnswer("2", "2", 0.5, 0, 0, "");
            StandInRule.await(() -> upgradesHandled.contains("新版本 100"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Drains every activity started since; none of them may offer version 100.
        for (Intent next; (next = AppFlows.nextStarted(home)) != null; ) {
            assertNotEquals("新版本 100", next.getStringExtra("sub_title"));
        }
    }

    /**
     * Copy-on-write because EventBus may add to it on another thread while await reads it.
     */
    private final List<String> upgradesHandled = new CopyOnWriteArrayList<>();

    /** Called after the home screen has handled the upgrade (a lower priority). */
    @Subscribe(priority = -1)
    public void onUpgradeHandled(UpgradeEvent event) {
        upgradesHandled.add(event.desc);
    }

    @Test
    public void activeReportStoresTheServersLevelOnlyAfterPrivacyConsent() throws Exception {
        BackendStandIn.User user = standIn.login();
        user.level = 7;
        // A one-element array so that the anonymous listener can write the reported level.
        final int[] reported = {0};
        LevelListener listener = new LevelListener() {
            @Override
            public void onLevel(int level) {
                reported[0] = level;
            }
        };
        ActiveReporter.instance.reportActive(listener);
        // Before the home screen is set up, the report must not reach the listener; it must still
        // be 0 after half a second.
        Thread.sleep(500);
        assertEquals(0, reported[0]);

        AppFlows.home();
        ActiveReporter.instance.reportActive(listener);
        // After the home screen, the server's level 7 must reach both the listener and the
        // app_info preferences.
        StandInRule.await(() -> reported[0] == 7);
        assertEquals(7, standIn.app().getSharedPreferences("app_info", 0).getInt("level", 0));
    }

    @Test
    public void operatorsExitCodeReachesTheAppWhichCloses() throws Exception {
        // Set on the signed-in user so that the next status reply carries this code.
        standIn.login().accountCode = 20004;
        // Status replies less than a second apart are taken once, the code with them.
        Thread.sleep(1100);
        final int[] exit = {-1};
        // Catches the app's System.exit, which would end the test's JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            new ApiClient().submitCorrectAnswer("1", "1", 0.5, 0, 0, "");
            // The app must exit with status 0 after storing the server's code in UserInfo.
            StandInRule.await(() -> exit[0] == 0);
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(20004, UserInfo.instance.code);
    }

    @Test
    public void forcedUpgradeCantBeClosed() throws Exception {
        standIn.server.latestVersionCode = 99;
        standIn.server.latestVersionForced = true;
        standIn.login();
        final MainActivity home = AppFlows.home();
        new ApiClient().submitCorrectAnswer("1", "1", 0.5, 0, 0, "");
        UpgradeDialog upgrade = Robolectric.buildActivity(UpgradeDialog.class, AppFlows.awaitStarted(home)).setup().get();
        // A forced upgrade hides the close button, so the dialog can't be dismissed.
        assertEquals(android.view.View.GONE, upgrade.findViewById(R.id.close_bt).getVisibility());
    }

    @Test
    public void logoutEndsOnlyTheTokenAndUnregisterDeletesTheAccount() throws Exception {
        BackendStandIn.User user = standIn.login();
        user.cents = 50;
        MainActivity home = AppFlows.home();
        home.selectTab(3);
        // Tab 3's fragment holds the settings entry.
        home.currentTab.fragment.getView().findViewById(R.id.settings).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, AppFlows.nextStarted(home)).setup().get();
        settings.findViewById(R.id.logout).performClick();
        StandInRule.await(() -> EventLogger.getToken().isEmpty());
        // Logout must clear the local token, and the server must drop the user from its token map.
        assertFalse(standIn.server.users.containsValue(user));

        // Back in with the same WeChat account: the same user and balance.
        WxLoginDialog login = Robolectric.setupActivity(WxLoginDialog.class);
        login.findViewById(R.id.image_agree).performClick();
        login.findViewById(R.id.login_bt).performClick();
        Intent wechat;
        // Skips the other activities the login started until WXEntryActivity comes up.
        do {
            wechat = shadowOf(standIn.app()).getNextStartedActivity();
        } while (!wechat.getComponent().getClassName().equals(WXEntryActivity.class.getName()));
        Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
        StandInRule.await(() -> !EventLogger.getToken().isEmpty());
        // Logging in again with the same account must map the new token to the same User object
        // with its 50 cents.
        assertSame(user, standIn.server.users.get(EventLogger.getToken()));
        assertEquals(50, user.cents);

        UnregisterAccount unregister = Robolectric.buildActivity(UnregisterAccount.class).setup().get();
        unregister.findViewById(R.id.unregister_button).performClick();
        StandInRule.await(unregister::isFinishing);
        // Unregistering must remove the user from both the token map and the account map.
        assertFalse(standIn.server.users.containsValue(user));
        assertFalse(standIn.server.accounts.containsValue(user));
    }

    @Test
    public void earnSettingSwitchedOffStaysOffUntilTheSuggestionIsAgreed() {
        standIn.login();
        MainActivity home = AppFlows.home();
        home.selectTab(3);
        home.currentTab.fragment.getView().findViewById(R.id.settings).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, AppFlows.nextStarted(home)).setup().get();
        settings.findViewById(R.id.earn_settings).performClick();
        Intent earn = AppFlows.nextStarted(settings);
        EarnSettingsAccount page = Robolectric.buildActivity(EarnSettingsAccount.class, earn).setup().get();
        // The locker switch starts on, and one click turns it off.
        assertTrue(page.lockerSwitch.isChecked());
        page.lockerSwitch.performClick();

        // Fresh activities built from the same intent read the saved settings: the locker stays
        // off and the news switch stays on.
        assertFalse(Robolectric.buildActivity(EarnSettingsAccount.class, earn).setup().get().lockerSwitch.isChecked());
        assertTrue(Robolectric.buildActivity(EarnSettingsAccount.class, earn).setup().get().newsSwitch.isChecked());

        settings.findViewById(R.id.enable_earn).performClick();
        // Agreeing in EnableEarnSuggest must turn the locker switch on again.
        Robolectric.buildActivity(EnableEarnSuggest.class, AppFlows.nextStarted(settings)).setup().get().findViewById(R.id.agree).performClick();
        assertTrue(Robolectric.buildActivity(EarnSettingsAccount.class, earn).setup().get().lockerSwitch.isChecked());
    }

    @Test
    public void groupChatSignedOutOpensTheLogin() throws Exception {
        MainActivity home = AppFlows.home();
        Thread.sleep(500);
        // await with a condition that is already true still idles the main looper once, running
        // what the home screen queued so that only the chat's start is left to see.
        StandInRule.await(() -> true);
        assertNull(AppFlows.nextStarted(home));
        Robolectric.buildActivity(ChatActivity.class).setup();
        // Opening the chat signed out must start the WeChat login dialog.
        assertEquals(WxLoginDialog.class.getName(), AppFlows.awaitStarted(home).getComponent().getClassName());
    }

    @Test
    public void groupChatShowsTheServersMembersAndTypedMessages() throws Exception {
        standIn.login();
        JSONObject paid = new JSONObject();
        paid.put("stat", "2");
        paid.put("moneyTxt", "0.3元");
        // A second user, "other", gets one withdrawal with stat "2" and moneyTxt 0.3元 for the chat
        // to show.
        standIn.server.users.get(standIn.server.login("other")).withdrawals.add(paid);
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // The title must show the two members, the signed-in user and "other".
        StandInRule.await(() -> "同城红包群(2)".contentEquals(((TextView) chat.findViewById(R.id.title)).getText()));
        // The withdrawal must appear as the second message, with type 0.
        assertEquals("我提现了0.3元", chat.messages.get(1).content);
        assertEquals(0, chat.messages.get(1).type);
        ((EditText) chat.findViewById(R.id.input_text)).setText("大家好");
        chat.findViewById(R.id.send).performClick();
        ListView list = chat.findViewById(R.id.msg_list_view);
        assertTrue(list.getAdapter().getCount() >= 2);
        // The typed message must be appended as the last one.
        assertEquals("大家好", chat.messages.get(chat.messages.size() - 1).content);
    }
}
