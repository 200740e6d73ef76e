/*
 * Covers the reward screens outside the quiz itself: the lucky-draw page's JavaScript bridge and
 * its withdrawal, the sign-in dialog's run of days, claiming a ready task, and the scratch tab's
 * withdraw. Tests log a user into the backend rule, set the balances or counts they need on that
 * user, then build the screens by hand from the Intents the app starts and pass results to
 * fragments themselves. Outcomes are read back from the server's user record (cents, scratchCents,
 * claimedTasks) or from the dialog's fields, waiting through StandInRule.await for replies that
 * land off the main thread.
 */
package com.drabelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.cy.androidacts.a.R;
import com.drabelix.activity.AnswerRightDialog;
import com.drabelix.activity.RemindToast;
import com.drabelix.activity.SignAdDialog;
import com.drabelix.activity.SmWdDialog;
import com.drabelix.activity.WdSuccessDialog;
import com.drabelix.activity.WebViewActivity;
import com.drabelix.provider.scratch.ScratchReportRequest;
import com.drabelix.provider.scratchwd.wd.ScratchWdRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.answer.fragment.AnswerFragment;
import app.answer.fragment.ScratchFragment;
import app.answer.fragment.TaskFragment;
import app.ads.SignDialogCallback;
import app.core.UserInfo;
import app.core.request.ApiClient;
import app.core.util.EventLogger;
import backend.BackendStandIn;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void luckyDrawPrizeFromThePageIsWithdrawn() throws Exception {
        final BackendStandIn.User user = standIn.login();
        // A balance of 100 cents, so the prize withdrawal below shows as a drop to 70.
        user.cents = 100;
        MainActivity home = AppFlows.home();
        Intent page = new Intent(home, WebViewActivity.class).putExtra("url", "https://quiz.example/web/lucy.do?token=");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webview);
        // No plain-http script may reach the bridge from the page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // The page reaches the app through the interface registered as androidNative; the test
        // calls it as the page's script would.
        WebViewActivity.NativeBridge bridge = (WebViewActivity.NativeBridge) shadowOf(view).getJavascriptInterface("androidNative");
        // With finish 2 the page closes at once with result 1; the next test shows finish 1
        // keeping it open until back.
        bridge.deliver("{\"code\":\"lucy\",\"money\":\"0.3\",\"type\":\"1\",\"cashId\":1,\"finish\":2}");
        assertTrue(web.isFinishing());
        assertEquals(1, shadowOf(web).getResultCode());

        AnswerFragment quiz = (AnswerFragment) home.currentTab.fragment;
        // The page's result Intent is handed to the quiz, which answers by starting the withdraw
        // offer.
        quiz.onActivityResult(10007, 1, shadowOf(web).getResultIntent());
        Intent offer = AppFlows.nextStarted(home);
        assertEquals(SmWdDialog.class.getName(), offer.getComponent().getClassName());
        SmWdDialog dialog = Robolectric.buildActivity(SmWdDialog.class, offer).setup().get();
        dialog.findViewById(R.id.goto_button).performClick();
        StandInRule.await(() -> user.cents < 100);
        // 100 − 30 = 70: the 0.3元 prize left the server balance.
        assertEquals(70, user.cents);
    }

    @Test
    public void prizeKeptForBackWhenThePageSaysSo() {
        // No home screen is needed here: the page is built alone and only its own result is
        // checked.
        Intent page = new Intent().putExtra("url", "https://quiz.example/web/lucy.do?token=");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebViewActivity.NativeBridge bridge = (WebViewActivity.NativeBridge) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("androidNative");
        bridge.deliver("{\"code\":\"lucy\",\"money\":\"0.3\",\"type\":\"1\",\"cashId\":1,\"finish\":1}");
        assertTrue(!web.isFinishing());
        web.onBackPressed();
        assertEquals(1, shadowOf(web).getResultCode());
        // Back finishes the page with result 1 and the prize amount in the money extra.
        assertEquals("0.3", shadowOf(web).getResultIntent().getStringExtra("money"));
    }

    @Test
    public void signInShowsSignedDaysAndCountsConsecutiveDays() throws Exception {
        BackendStandIn.User user = standIn.login();
        user.signedDays = 3;
        // Three days signed up to yesterday, so today continues the run as day 4.
        user.lastSignDate = java.time.LocalDate.now().minusDays(1);
        final SignAdDialog dialog = Robolectric.buildActivity(SignAdDialog.class).setup().get();
        // The seven days arrive in a reply, so the adapter is polled until it holds them.
        StandInRule.await(() -> dialog.adapter.getCount() == 7);
        assertEquals(3, dialog.signedDays);
        assertEquals(R.drawable.signed, shadowOf(dialog.day3Image.getDrawable()).getCreatedFromResId());

        // Day 4 of the run needs four videos; each one watched reports the sign task, as after
        // the dialog's video.
        for (int video = 1; video <= 4; video++) {
            // Each report carries its own request id, r1 to r4, and its reply goes back to the
            // dialog through SignDialogCallback.
            new ApiClient().reportTaskWithReqId("sign", "0", 0, "r" + video, "0", new SignDialogCallback(dialog));
        }
        StandInRule.await(() -> dialog.signedDays == 4 && "今日已签到".contentEquals(dialog.actionButton.getText()));
        // After the fourth video the app stores 1 under s_c_c in app_info.
        assertEquals(1, standIn.app().getSharedPreferences("app_info", 0).getInt("s_c_c", 0));
        assertEquals(R.drawable.signed, shadowOf(dialog.day4Image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void readyTaskIsClaimedAndPlaysTheGoldAnimation() throws Exception {
        final BackendStandIn.User user = standIn.login();
        MainActivity home = AppFlows.home();
        final android.widget.TextView badge = home.tabViews.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.dot_num);
        // The first status reply must have landed before the server's count is raised, so the
        // badge change below can only come from the later reply.
        StandInRule.await(() -> UserInfo.instance.rightNum == 0);
        // Ten right answers later, the next reply's badge counts the ready task.
        user.rightNum = 10;
        // A wrong answer is sent only to get a reply that carries the new status.
        new ApiClient().submitWrongAnswer("1", "1", 0, 0, "");
        StandInRule.await(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        home.selectTab(1);
        final TaskFragment tasks = (TaskFragment) home.currentTab.fragment;
        StandInRule.await(() -> tasks.taskList.getChildCount() > 0);
        Button claim = tasks.taskList.getChildAt(0).findViewById(R.id.task_button);
        assertEquals("领取奖励", claim.getText().toString());
        claim.performClick();

        // Claiming starts AnswerRightDialog from home; the controller is kept so its lifecycle can
        // be ended below.
        ActivityController<AnswerRightDialog> roulette = Robolectric.buildActivity(AnswerRightDialog.class, AppFlows.nextStarted(home)).setup();
        final AnswerRightDialog dialog = roulette.get();
        dialog.findViewById(R.id.next_button_tv).performClick();
        StandInRule.await(() -> user.cents > 0 && dialog.isFinishing());
        assertEquals(50, user.cents);
        // The dialog's next pays 50 cents and finishes with result code 2.
        assertEquals(2, shadowOf(dialog).getResultCode());
        // Closed without a spin, the roulette stops turning.
        roulette.pause().stop().destroy();
        // After destroy, animHandler holds no message 2.
        assertFalse(dialog.animHandler.hasMessages(2));

        tasks.onActivityResult(10001, 2, null);
        assertEquals(View.VISIBLE, tasks.goldAnimation.getVisibility());
        // The server records the claim under answer10.
        assertTrue(user.claimedTasks.containsKey("answer10"));
    }

    /** The scratch tab of a user with a scratch balance of 0.5元, once it shows it. */
    private ScratchFragment scratchTab() throws Exception {
        // 50 cents, shown by the tab as 0.5元.
        standIn.login().scratchCents = 50;
        MainActivity home = AppFlows.home();
        home.selectTab(2);
        final ScratchFragment scratch = (ScratchFragment) home.currentTab.fragment;
        // The tab reads the balance from a reply, so its currentMoney is polled until it matches
        // the server's 50.
        StandInRule.await(() -> scratch.currentMoney == 50);
        return scratch;
    }

    @Test
    public void scratchWithdrawTheServerRefusesSaysWhy() throws Exception {
        ScratchFragment scratch = scratchTab();
        MainActivity home = (MainActivity) scratch.getActivity();
        // The server balance drops below what the tab shows, so the withdraw is refused and the
        // reason comes back.
        standIn.server.users.get(EventLogger.getToken()).scratchCents = 20;
        scratch.getView().findViewById(R.id.with_draw_bt).performClick();
        // The video fails (the app's units are blank); the reason shows all the same.
        assertEquals("余额不足", AppFlows.awaitStarted(home, RemindToast.class).getStringExtra("reason"));
    }

    @Test
    public void scratchBalanceIsWithdrawnAndTheCardRefreshed() throws Exception {
        final ScratchFragment scratch = scratchTab();
        MainActivity home = (MainActivity) scratch.getActivity();
        final BackendStandIn.User user = standIn.server.users.get(EventLogger.getToken());

        // The token and the amounts go over TLS.
        assertTrue(new ScratchWdRequest().buildUrl().startsWith("https://"));
        assertTrue(new ScratchReportRequest().buildUrl().startsWith("https://"));
        scratch.getView().findViewById(R.id.with_draw_bt).performClick();
        // The server balance is emptied first, then the success dialog starts, then the tab
        // refreshes to 0.
        StandInRule.await(() -> user.scratchCents == 0);
        AppFlows.awaitStarted(home, WdSuccessDialog.class);
        StandInRule.await(() -> scratch.currentMoney == 0);
    }
}
