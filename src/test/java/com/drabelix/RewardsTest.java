package com.drabelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.cy.androidacts.a.R;
import com.drabelix.activity.AnswerRightDialog;
import com.drabelix.activity.SignAdDialog;
import com.drabelix.activity.CenterToast;
import com.drabelix.activity.RedPacOpen;
import com.drabelix.activity.SmWdDialog;
import com.drabelix.activity.WdSuccessDialog;
import com.drabelix.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.answer.fragment.AnswerFragment;
import app.answer.fragment.ScratchFragment;
import app.answer.fragment.TaskFragment;
import app.core.util.LevelPrefs;
import backend.BackendStandIn;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void luckyDrawPrizeFromThePageIsWithdrawn() throws Exception {
        final BackendStandIn.User user = standIn.login();
        user.money = 1.0;
        MainActivity home = AppFlows.home();
        Intent page = new Intent(home, WebViewActivity.class).putExtra("url", "https://quiz.example/web/lucy.do?token=");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webview);
        WebViewActivity.NativeBridge bridge = (WebViewActivity.NativeBridge) shadowOf(view).getJavascriptInterface("androidNative");
        bridge.deliver("{\"code\":\"lucy\",\"money\":\"0.3\",\"type\":\"1\",\"cashId\":1,\"finish\":2}");
        assertTrue(web.isFinishing());
        assertEquals(1, shadowOf(web).getResultCode());

        AnswerFragment quiz = (AnswerFragment) home.currentTab.fragment;
        quiz.onActivityResult(10007, 1, shadowOf(web).getResultIntent());
        Intent offer = AppFlows.nextStarted(home);
        assertEquals(SmWdDialog.class.getName(), offer.getComponent().getClassName());
        SmWdDialog dialog = Robolectric.buildActivity(SmWdDialog.class, offer).setup().get();
        dialog.findViewById(R.id.goto_button).performClick();
        StandInRule.await(() -> user.money < 1.0);
        assertEquals(0.7, user.money, 0.001);
    }

    @Test
    public void prizeKeptForBackWhenThePageSaysSo() {
        Intent page = new Intent().putExtra("url", "https://quiz.example/web/lucy.do?token=");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebViewActivity.NativeBridge bridge = (WebViewActivity.NativeBridge) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("androidNative");
        bridge.deliver("{\"code\":\"lucy\",\"money\":\"0.3\",\"type\":\"1\",\"cashId\":1,\"finish\":1}");
        assertTrue(!web.isFinishing());
        web.onBackPressed();
        assertEquals(1, shadowOf(web).getResultCode());
        assertEquals("0.3", shadowOf(web).getResultIntent().getStringExtra("money"));
    }

    @Test
    public void signInShowsSignedDaysAndCountsConsecutiveDays() throws Exception {
        BackendStandIn.User user = standIn.login();
        user.signedDays = 3;
        user.signVideosToday = 4;
        final SignAdDialog dialog = Robolectric.buildActivity(SignAdDialog.class).setup().get();
        StandInRule.await(() -> dialog.adapter.getCount() == 7);
        assertEquals(3, dialog.signedDays);
        assertEquals("今日已签到", dialog.actionButton.getText().toString());
        assertEquals(1, standIn.app().getSharedPreferences("app_info", 0).getInt("s_c_c", 0));
        assertEquals(R.drawable.signed, shadowOf(dialog.day3Image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void readyTaskIsClaimedAndPlaysTheGoldAnimation() throws Exception {
        final BackendStandIn.User user = standIn.login();
        user.rightNum = 10;
        MainActivity home = AppFlows.home();
        home.selectTab(1);
        final TaskFragment tasks = (TaskFragment) home.currentTab.fragment;
        StandInRule.await(() -> tasks.taskList.getChildCount() > 0);
        Button claim = tasks.taskList.getChildAt(0).findViewById(R.id.task_button);
        assertEquals("领取奖励", claim.getText().toString());
        claim.performClick();

        final AnswerRightDialog dialog = Robolectric.buildActivity(AnswerRightDialog.class, AppFlows.nextStarted(home)).setup().get();
        dialog.findViewById(R.id.next_button_tv).performClick();
        StandInRule.await(() -> user.money > 0 && dialog.isFinishing());
        assertEquals(0.5, user.money, 0.001);
        assertEquals(2, shadowOf(dialog).getResultCode());

        tasks.onActivityResult(10001, 2, null);
        assertEquals(View.VISIBLE, tasks.goldAnimation.getVisibility());
        assertTrue(user.claimedTasks.containsKey("answer10"));
    }

    @Test
    public void scratchBalanceIsWithdrawnAndTheCardRefreshed() throws Exception {
        final BackendStandIn.User user = standIn.login();
        user.scratchCents = 50;
        MainActivity home = AppFlows.home();
        home.selectTab(2);
        final ScratchFragment scratch = (ScratchFragment) home.currentTab.fragment;
        StandInRule.await(() -> scratch.currentMoney == 50);

        scratch.getView().findViewById(R.id.with_draw_bt).performClick();
        StandInRule.await(() -> user.scratchCents == 0);
        final Intent[] next = new Intent[1];
        StandInRule.await(() -> (next[0] = AppFlows.nextStarted(home)) != null
                && next[0].getComponent().getClassName().equals(WdSuccessDialog.class.getName()));
        StandInRule.await(() -> scratch.currentMoney == 0);
    }

    @Test
    public void openedRedPacketIsPaidAndNotForcedAgain() throws Exception {
        final BackendStandIn.User user = standIn.login();
        Intent packet = new Intent(standIn.app(), RedPacOpen.class).putExtra("type", "4").putExtra("money", "0.5").putExtra("code", "hb1");
        final RedPacOpen dialog = Robolectric.buildActivity(RedPacOpen.class, packet).setup().get();
        dialog.findViewById(R.id.open_button).performClick();
        StandInRule.await(dialog::isFinishing);
        assertEquals(0.5, user.money, 0.001);
        assertEquals(CenterToast.class.getName(), AppFlows.nextStarted(dialog).getComponent().getClassName());
        assertEquals(1, LevelPrefs.getInstance(dialog).prefs.getInt("force_pop_hb1", 0));
    }
}
