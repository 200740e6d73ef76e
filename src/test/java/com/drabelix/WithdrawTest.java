/*
 * Exercises every withdraw path against the backend reached through standIn: the withdraw tab, a
 * short balance, the video progress page, the guide tasks, today's remind, record retry and
 * speed-up, the big withdraw and the high-value offer. Each test sets the backend user's cents and
 * counters before any screen opens, then waits with StandInRule.await for the backend or the views
 * to change. The smallest amount is 30 cents, so 100 cents become 70 and the record reads "0.3元".
 * Screens one activity starts are built from the intent AppFlows.nextStarted returns, and results
 * go back by hand.
 */
package com.drabelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.cy.androidacts.a.R;
import com.drabelix.activity.BigWdToast;
import com.drabelix.activity.SmWdDialog;
import com.drabelix.activity.CenterToast;
import com.drabelix.activity.RemindToast;
import com.drabelix.activity.TodayWithDrawRemind;
import com.drabelix.activity.WithDrawRecordActivity;
import com.drabelix.activity.WithdrawBooster;
import com.drabelix.activity.WithdrawGuideDialog;
import com.drabelix.activity.WithdrawWatchVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.answer.fragment.MineFragment;
import app.core.UserInfo;
import app.core.util.AdConfig;
import backend.BackendStandIn;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /** On the withdraw tab, picks the first amount and taps withdraw. */
    private static void withdrawSmallest(MainActivity home) throws Exception {
        // Tab 3 holds MineFragment; the amounts come from cashConfig, fetched after the tab opens,
        // so the tap waits for it.
        home.selectTab(3);
        final MineFragment withdraw = (MineFragment) home.currentTab.fragment;
        StandInRule.await(() -> withdraw.cashConfig != null);
        withdraw.getView().findViewById(R.id.money_1_layout).performClick();
        // The page scrolls, so its buttons keep their height on a small screen.
        assertTrue(withdraw.getView().findViewById(R.id.with_draw_record).getHeight() > 0);
        withdraw.getView().findViewById(R.id.with_draw_bt).performClick();
    }

    /** Taps the view on the quiz tab and opens the screen it starts. */
    private static <T extends Activity> T openFromQuiz(int viewId, Class<T> screen) {
        // Home opens on the quiz tab, tab 0.
        MainActivity home = AppFlows.home();
        home.currentTab.fragment.getView().findViewById(viewId).performClick();
        // nextStarted gives the intent the tap started, and the screen is built from it so it sees
        // the same extras.
        return Robolectric.buildActivity(screen, AppFlows.nextStarted(home)).setup().get();
    }

    @Test
    public void pickedAmountIsWithdrawnAndListedInTheRecords() throws Exception {
        final BackendStandIn.User user = standIn.login();
        user.cents = 100;
        MainActivity home = AppFlows.home();
        withdrawSmallest(home);
        // The debit happens on the backend after a request, so it is awaited; 100 minus the
        // 30-cent smallest amount leaves 70.
        StandInRule.await(() -> user.cents < 100);
        assertEquals(70, user.cents);
        // awaitStarted waits for the confirmation screen, which is started only after the backend
        // answers.
        Intent paying = AppFlows.awaitStarted(home);
        assertEquals(CenterToast.class.getName(), paying.getComponent().getClassName());
        // The page shows the new balance at its next redraw, here a tap on the amount.
        StandInRule.await(() -> UserInfo.instance.money == 0.7);
        home.currentTab.fragment.getView().findViewById(R.id.money_1_layout).performClick();
        final TextView balance = home.currentTab.fragment.getView().findViewById(R.id.current_money_tv);
        // 70 cents shown as yuan give "0.7元".
        StandInRule.await(() -> "0.7元".contentEquals(balance.getText()));

        final WithDrawRecordActivity records = Robolectric.buildActivity(WithDrawRecordActivity.class).setup().get();
        // The record list loads after the screen opens; its single row is the 30 cents just
        // withdrawn.
        StandInRule.await(() -> records.records.size() == 1);
        assertEquals("0.3元", records.records.get(0).money);
        // The row time is shown to the minute, as yyyy-MM-dd HH:mm.
        assertTrue(records.records.get(0).createTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void shortBalanceGetsTheReminderAndNoRequest() throws Exception {
        final BackendStandIn.User user = standIn.login();
        // 10 cents is below the 30-cent smallest amount.
        user.cents = 10;
        MainActivity home = AppFlows.home();
        withdrawSmallest(home);
        Intent remind = AppFlows.nextStarted(home);
        assertEquals(RemindToast.class.getName(), remind.getComponent().getClassName());
        // Type 0 is the short-balance reminder; the untouched cents and empty withdrawal list show
        // no request reached the backend.
        assertEquals(0, remind.getIntExtra("type", -1));
        assertEquals(10, user.cents);
        assertEquals(0, user.withdrawals.size());
    }

    @Test
    public void fullWatchVideoProgressWithdraws() throws Exception {
        final BackendStandIn.User user = standIn.login();
        user.cents = 100;
        // Five watched videos fill the bar to 100 and enable the "withdraw now" text, with five
        // withdrawals left today.
        user.watchedVideos = 5;
        final WithdrawWatchVideo video = openFromQuiz(R.id.album_art, WithdrawWatchVideo.class);
        StandInRule.await(() -> video.predictInfo != null);
        assertEquals(100, video.progressBar.getProgress());
        assertEquals("立即提现", video.actionText.getText().toString());
        assertEquals("今天还能提现 5 次", video.subTitleText.getText().toString());

        video.actionText.performClick();
        StandInRule.await(() -> user.cents < 100);
        assertEquals(70, user.cents);
        // A fresh predict after the withdrawal shows one fewer withdrawal left, 5 to 4, and speed
        // back to 0.
        video.loadPredict();
        StandInRule.await(() -> video.predictInfo.getCashout_times() == 4 && video.predictInfo.getSpeed() == 0);
    }

    @Test
    public void doneGuideTaskWithdrawsItsAmountOnce() throws Exception {
        final BackendStandIn.User user = standIn.login();
        user.cents = 100;
        // 30 right answers complete the first guide task, so its button reads "can withdraw"; the
        // second task stays at status 1.
        user.rightNum = 30;
        final WithdrawGuideDialog guide = openFromQuiz(R.id.redpack_layout, WithdrawGuideDialog.class);
        StandInRule.await(() -> guide.tasks.size() == 3 && guide.recyclerView.getChildCount() > 0);
        Button first = guide.recyclerView.getChildAt(0).findViewById(R.id.task_button);
        assertEquals("可提现", first.getText().toString());
        assertEquals(1, guide.tasks.get(1).status);

        first.performClick();
        StandInRule.await(() -> user.cents < 100);
        assertEquals(70, user.cents);
        guide.loadTasks();
        // After reloading, the list still holds 3 tasks and the first one is at status 3, so it
        // cannot be withdrawn twice.
        StandInRule.await(() -> guide.tasks.size() == 3 && guide.tasks.get(0).status == 3);
    }

    @Test
    public void todaysRemindLeadsToTheWithdrawTab() throws Exception {
        // forceType 1 reaches the app as force_type_a after tab 1 opens; onResume is then called
        // directly so home checks it and starts the remind.
        standIn.login().forceType = 1;
        MainActivity home = AppFlows.home();
        home.selectTab(1);
        StandInRule.await(() -> AdConfig.instance.getInt("force_type_a") == 1);
        home.onResume();
        final TodayWithDrawRemind remind = Robolectric.buildActivity(TodayWithDrawRemind.class, AppFlows.nextStarted(home)).setup().get();
        remind.findViewById(R.id.goto_button).performClick();
        // The go button ends the remind with RESULT_CANCELED, which home must still read as a move
        // to the withdraw tab.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(remind).getResultCode());

        home.onActivityResult(MainActivity.AnswerToWdActivity_REQUEST_CODE, shadowOf(remind).getResultCode(), null);
        assertTrue(home.currentTab.fragment instanceof MineFragment);
        home.onResume();
        // A second resume starts nothing, so the remind is shown only once.
        assertNull(AppFlows.nextStarted(home));
    }

    /**
     * Builds a withdrawal row as the backend sends it; in these tests stat "5" marks a failed row
     * with a retry button and "1" a pending one with a speed-up button.
     */
    private static JSONObject record(String stat) {
        JSONObject record = new JSONObject();
        record.put("id", "1");
        record.put("moneyTxt", "1.0元");
        record.put("stat", stat);
        record.put("resonTxt", "账户未实名");
        return record;
    }

    private static View recordButton(WithDrawRecordActivity records) throws Exception {
        // Waits for the data and for the bound row view, since the button lives in that view.
        StandInRule.await(() -> records.records.size() == 1 && records.recyclerView.getChildCount() == 1);
        return records.recyclerView.getChildAt(0).findViewById(R.id.wd_booster);
    }

    @Test
    public void failedRecordIsSubmittedAgain() throws Exception {
        final BackendStandIn.User user = standIn.login();
        final JSONObject failed = record("5");
        user.withdrawals.add(failed);
        final WithDrawRecordActivity records = Robolectric.buildActivity(WithDrawRecordActivity.class).setup().get();
        recordButton(records).performClick();

        // The retry is a backend request, so the confirmation screen is awaited; the backend then
        // holds the same row object with stat changed to "1".
        Intent toast = AppFlows.awaitStarted(records);
        assertEquals(CenterToast.class.getName(), toast.getComponent().getClassName());
        assertEquals("1", failed.getString("stat"));

        // The failed row's view, bound again to a pending record, keeps none of its retry look.
        records.records.get(0).stat = "1";
        RecyclerView.ViewHolder row = records.recyclerView.findViewHolderForAdapterPosition(0);
        // Binding the existing holder again is what a recycled row goes through.
        records.recyclerView.getAdapter().onBindViewHolder(row, 0);
        assertEquals("加速", ((TextView) row.itemView.findViewById(R.id.wd_booster)).getText().toString());
    }

    @Test
    public void pendingRecordOpensItsSpeedUpProgress() throws Exception {
        // A pending row opens the speed-up page instead of retrying.
        standIn.login().withdrawals.add(record("1"));
        final WithDrawRecordActivity records = Robolectric.buildActivity(WithDrawRecordActivity.class).setup().get();
        recordButton(records).performClick();

        final WithdrawBooster booster = Robolectric.buildActivity(WithdrawBooster.class, AppFlows.nextStarted(records)).setup().get();
        StandInRule.await(() -> booster.boosterList != null);
        // The booster list arrives after the page opens; the text says about five more ads lead to
        // immediate payment.
        assertEquals("预估再看 5 个广告，可立即打款", booster.subTitleView.getText().toString());
        assertEquals("看广告赚钱", booster.watchAdButton.getText().toString());
    }

    @Test
    public void bigWithdrawOnTheQuizTabSaysTheBalanceIsShort() {
        // No login here, so the balance is empty and the big withdraw answers "balance short".
        BigWdToast toast = openFromQuiz(R.id.big_wd_layout, BigWdToast.class);
        assertEquals("余额不足", ((TextView) toast.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void highValueOffersReturnLeadsToTheSmallWithdraw() throws Exception {
        final BackendStandIn.User user = standIn.login();
        user.cents = 100;
        MainActivity home = AppFlows.home();
        // The offer dialogs open only once the high-value unit's ad is cached; the app's units
        // are blank, so this starts where their result comes back.
        home.onActivityResult(MainActivity.HighUserDialogToWd_REQUEST_CODE, 0, null);
        Intent offer = AppFlows.nextStarted(home);
        // The offer carries the 30-cent smallest amount, which its go button then withdraws.
        assertEquals("0.3元", offer.getStringExtra("money"));
        Robolectric.buildActivity(SmWdDialog.class, offer).setup().get().findViewById(R.id.goto_button).performClick();
        StandInRule.await(() -> user.cents < 100);
        assertEquals(70, user.cents);
    }
}
