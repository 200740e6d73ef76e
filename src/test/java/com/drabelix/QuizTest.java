/*
 * Drives the quiz tab end to end under Robolectric against the backend rule. Each test logs a user
 * into the backend, reaches the home screen through AppFlows, then answers a question or triggers
 * a server reply. Most tests check what the server recorded (cents, right count, packets) and
 * which screen the app started. Started screens are not launched for the test: it builds each one
 * from the captured Intent, taps it, and passes its result code to the fragment's onActivityResult
 * by hand. Replies land off the main thread, so checks wait through StandInRule.await, and sleeps
 * keep replies and taps outside the app's debounce windows.
 */
package com.drabelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cy.androidacts.a.R;
import com.drabelix.activity.AnswerRightDialog;
import com.drabelix.activity.AnswerWrongDialog;
import com.drabelix.activity.BigWdToast;
import com.drabelix.activity.NewGuideGift;
import com.drabelix.activity.NewWdDialog;
import com.drabelix.activity.RainRedPacOpen;
import com.drabelix.activity.RedPacOpen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;


import app.answer.fragment.AnswerFragment;
import app.core.SoundManager;
import app.core.request.ApiClient;
import app.core.util.AdConfig;
import app.core.util.LevelPrefs;
import backend.BackendStandIn;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * JUnit makes a new test instance per method, so every test gets its own StandInRule and the
     * server users it holds.
     */
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void rightAnswerIsPaidAndTheMultiplierWhoseVideoFailsMovesTheQuizOn() throws Exception {
        final BackendStandIn.User user = standIn.login();
        MainActivity home = AppFlows.home();
        // At level 2 the month question is on screen; across these tests answer_2 is its right
        // option and answer_1 its wrong one.
        AnswerFragment quiz = AppFlows.quizAt(home, 2, "一年有几个月？");

        quiz.getView().findViewById(R.id.answer_2).performClick();
        // Payment is credited by a reply off the main thread, so the balance is polled rather than
        // read once.
        StandInRule.await(() -> user.cents > 0);
        // What the server offered for a right answer, sent back with it.
        assertEquals(30, user.cents);

        // The dialog is only captured, not launched; the test builds it itself from this Intent.
        Intent next = AppFlows.awaitStarted(home);
        assertEquals(AnswerRightDialog.class.getName(), next.getComponent().getClassName());

        // The app's ad units are blank, so the double's video fails and says so.
        AnswerRightDialog multiplier = Robolectric.buildActivity(AnswerRightDialog.class, next).setup().get();
        // The 30 cents just paid, shown in yuan: 30 / 100 = 0.3元.
        assertEquals("0.3元", ((TextView) multiplier.findViewById(R.id.current_money)).getText().toString());
        // The roulette's cells, in its frame, show their multiples and light in turn.
        assertEquals("2倍", multiplier.doubleTextTwo.getText().toString());
        assertSame(multiplier.lunboLayout, ((android.view.View) multiplier.doubleTextTwo.getParent()).getParent());
        int lit = multiplier.getResources().getColor(R.color.lunbo_select);
        assertEquals(lit, ((ColorDrawable) multiplier.doubleTextOne.getBackground()).getColor());
        // 170 ms of main-looper time moves the highlight from the first cell to the second, which
        // the next two assertions check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(170));
        assertEquals(lit, ((ColorDrawable) multiplier.doubleTextTwo.getBackground()).getColor());
        assertNotEquals(lit, ((ColorDrawable) multiplier.doubleTextOne.getBackground()).getColor());
        multiplier.findViewById(R.id.reward_button).performClick();
        Intent toast = AppFlows.awaitStarted(multiplier);
        assertEquals("未加载到奖励，请稍后尝试", toast.getStringExtra("text"));
        // Taps less than 1.5 s apart count once.
        Thread.sleep(1600);
        multiplier.findViewById(R.id.next_button_tv).performClick();
        StandInRule.await(multiplier::isFinishing);
        // The dialog was built by the test, not by home, so its result code goes to the fragment
        // directly; the quiz then moves from level 2 to 3.
        quiz.onActivityResult(10001, shadowOf(multiplier).getResultCode(), null);
        assertEquals(3, LevelPrefs.getInstance(home).getLevel());
    }

    @Test
    public void returningUsersCountsShowBeforeTheirFirstAnswer() throws Exception {
        // Twelve right answers exist on the server before the app starts, so the counts below come
        // from the first status reply, not from any answer.
        standIn.login().rightNum = 12;
        // Status replies less than a second apart are taken once: the last test's are past.
        Thread.sleep(1100);
        final android.view.View quiz = AppFlows.home().currentTab.fragment.getView();
        StandInRule.await(() -> "总答对数：12".contentEquals(((TextView) quiz.findViewById(R.id.all_answer_num)).getText()));
        assertEquals("等级:3级", ((TextView) quiz.findViewById(R.id.user_level)).getText().toString());
        assertEquals("还差答对 3 题", ((TextView) quiz.findViewById(R.id.next_with_draw_left)).getText().toString());
        // The rain's entry hides with its layout; the big withdraw's entry can be touched.
        assertFalse(quiz.findViewById(R.id.red_pack_rain).isShown());
        // A nonzero height shows the big-withdraw entry is laid out, not gone.
        assertTrue(quiz.findViewById(R.id.big_wd_layout).getHeight() > 0);
    }

    @Test
    public void wrongAnswerOffersTheReviveWhoseNextMovesTheQuizOn() throws Exception {
        final BackendStandIn.User user = standIn.login();
        MainActivity home = AppFlows.home();
        AnswerFragment quiz = AppFlows.quizAt(home, 2, "一年有几个月？");

        quiz.getView().findViewById(R.id.answer_1).performClick();
        Intent next = AppFlows.awaitStarted(home);
        assertEquals(AnswerWrongDialog.class.getName(), next.getComponent().getClassName());
        // The wrong answer paid nothing, checked once its dialog has been started.
        assertEquals(0, user.cents);

        AnswerWrongDialog revive = Robolectric.buildActivity(AnswerWrongDialog.class, next).setup().get();
        revive.findViewById(R.id.next_btn).performClick();
        StandInRule.await(revive::isFinishing);
        // Next finishes the dialog with result code 2, and the same code is passed to the fragment
        // below.
        assertEquals(2, shadowOf(revive).getResultCode());
        quiz.onActivityResult(10002, 2, null);
        assertEquals(3, LevelPrefs.getInstance(home).getLevel());
    }

    @Test
    public void marqueeShowsAnotherUsersWithdrawal() throws Exception {
        JSONObject withdrawal = new JSONObject();
        withdrawal.put("moneyTxt", "0.3元");
        // server.login returns the key under which the other user sits in users, so its withdrawal
        // feeds the marquee for this user.
        standIn.server.users.get(standIn.server.login("other")).withdrawals.add(withdrawal);
        standIn.login();
        MainActivity home = AppFlows.home();
        final AnswerFragment quiz = (AnswerFragment) home.currentTab.fragment;
        // The marquee fills from a reply, so the text is polled until it ends with the other
        // user's amount.
        StandInRule.await(() -> quiz.marqueeText1.getText().toString().endsWith("提现0.3元"));
        // The row scrolls with its flow.
        assertSame(quiz.firstFlow, quiz.marqueeText1.getParent());
        StandInRule.await(() -> quiz.firstFlow.getAnimation() != null);
    }

    @Test
    public void backgroundMusicIsDownloadedThenPlays() throws Exception {
        // Clearing the singleton makes getInstance build a new manager in this test, so its music
        // download runs against this test's server.
        SoundManager.instance = null;
        // Robolectric's media player only prepares sources it has info for; this gives every
        // source a 1000 ms duration so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        standIn.login();
        AppFlows.home();
        final SoundManager sound = SoundManager.getInstance();
        StandInRule.await(() -> sound.musicPlayer != null && sound.musicPlayer.isPlaying());
        // A non-empty file shows the music was downloaded before it played.
        assertTrue(sound.bgMusicFile.length() > 0);
    }

    @Test
    public void firstRightAnswerOpensTheNewUserGiftWhichMovesOn() throws Exception {
        final BackendStandIn.User user = standIn.login();
        MainActivity home = AppFlows.home();
        // Level 1 shows the capital question, this user's first; answer_1 is the right option
        // here.
        AnswerFragment quiz = AppFlows.quizAt(home, 1, "中国的首都是哪里？");

        quiz.getView().findViewById(R.id.answer_1).performClick();
        Intent next = AppFlows.awaitStarted(home);
        NewGuideGift gift = Robolectric.buildActivity(NewGuideGift.class, next).setup().get();
        assertEquals("再答对9题即可提现", gift.descView.getText().toString());
        gift.findViewById(R.id.goto_button).performClick();
        // Tapping the gift's button sets result code 1 at once, with no reply to wait for.
        assertEquals(1, shadowOf(gift).getResultCode());

        quiz.onActivityResult(10004, 1, null);
        assertEquals(2, LevelPrefs.getInstance(home).getLevel());
        // After the result the quiz loads level 2's question, the same one quizAt expects at level
        // 2.
        assertEquals("一年有几个月？", ((TextView) quiz.getView().findViewById(R.id.question_title)).getText().toString());
        StandInRule.await(() -> user.cents > 0);
    }

    @Test
    public void answerThatCompletesTenRightOnesPopsUpARedPacketThatPaysOnce() throws Exception {
        final BackendStandIn.User user = standIn.login();
        // Nine right answers before this one, so the answer below makes ten.
        user.rightNum = 9;
        MainActivity home = AppFlows.home();
        AnswerFragment quiz = AppFlows.quizAt(home, 2, "一年有几个月？");
        // Status replies less than a second apart are taken once.
        Thread.sleep(1100);
        quiz.getView().findViewById(R.id.answer_2).performClick();
        // Passing the class skips the screens started before the packet, such as the answer's
        // dialog.
        Intent next = AppFlows.awaitStarted(home, RedPacOpen.class);
        // The answer paid 0.25元; the big withdraw is now the packet's amount.
        quiz.getView().findViewById(R.id.big_wd_layout).performClick();
        BigWdToast shortfall = Robolectric.buildActivity(BigWdToast.class, AppFlows.nextStarted(home)).setup().get();
        // The shortfall is the packet's 1元 minus the 0.25元 the answer paid: 1 − 0.25 = 0.75元.
        assertEquals("余额不足,还差0.75元可提现", ((TextView) shortfall.findViewById(R.id.title)).getText().toString());

        final RedPacOpen packet = Robolectric.buildActivity(RedPacOpen.class, next).setup().get();
        assertEquals("1元", ((TextView) packet.findViewById(R.id.red_pac_money)).getText().toString());
        // A later status reply, the packet shown but not yet opened, pops up no second one.
        Thread.sleep(1100);
        // One more right answer sent straight through ApiClient, only to get a further status
        // reply while the packet is still unopened.
        new ApiClient().submitCorrectAnswer("3", "3", 0.2, 0, 0, "");
        final TextView count = quiz.getView().findViewById(R.id.all_answer_num);
        // 9 earlier + the tapped answer + the direct one = 11, proving the later reply has arrived
        // before the started screens are checked.
        StandInRule.await(() -> "总答对数：11".contentEquals(count.getText()));
        // Drains every screen started so far; none may be a second red packet.
        for (Intent started; (started = AppFlows.nextStarted(home)) != null; ) {
            assertNotEquals(RedPacOpen.class.getName(), started.getComponent().getClassName());
        }
        packet.findViewById(R.id.open_button).performClick();
        StandInRule.await(packet::isFinishing);
        // The balance after opening is kept, so the rain packet below can show that it adds
        // nothing.
        assertEquals(145, user.cents);

        // The same packet caught again in the rain pays nothing more.
        final RainRedPacOpen again = Robolectric.buildActivity(RainRedPacOpen.class).setup().get();
        again.findViewById(R.id.open_button).performClick();
        StandInRule.await(again::isFinishing);
        assertEquals(145, user.cents);
        // The packet list is empty once it is paid, so nothing is left for the rain to pay.
        assertTrue(user.packets.isEmpty());
    }

    @Test
    public void answerReplyAsksForTheNextDaysWithdrawPrompt() throws Exception {
        // The server is told to send answer type 2 in its answer reply.
        standIn.login().forceAnswerType = 2;
        MainActivity home = AppFlows.home();
        AppFlows.quizAt(home, 2, "一年有几个月？").getView().findViewById(R.id.answer_2).performClick();
        // The type is read from the app's config, which the reply sets off the main thread.
        StandInRule.await(() -> AdConfig.instance.getInt("force_type_answer") == 2);
        // Takes the answer's dialog off the started list so nextStarted below sees only what
        // onResume starts.
        AppFlows.awaitStarted(home);

        home.onResume();
        Intent prompt = AppFlows.nextStarted(home);
        assertEquals(NewWdDialog.class.getName(), prompt.getComponent().getClassName());
        assertTrue(prompt.getBooleanExtra("next_day", false));
        home.onResume();
        // A second resume starts nothing, so the next-day prompt shows once.
        assertNull(AppFlows.nextStarted(home));
    }
}
