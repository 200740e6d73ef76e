package com.drabelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cy.androidacts.a.R;
import com.drabelix.activity.AnswerRightDialog;
import com.drabelix.activity.AnswerWrongDialog;
import com.drabelix.activity.NewGuideGift;
import com.drabelix.activity.NewWdDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;


import app.answer.fragment.AnswerFragment;
import app.core.SoundManager;
import app.core.util.AdConfig;
import app.core.util.LevelPrefs;
import app.db.QuestionRepository;
import backend.BackendStandIn;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private AnswerFragment quizAt(MainActivity home, int level, String question) throws Exception {
        final QuestionRepository repository = QuestionRepository.getInstance(home);
        StandInRule.await(() -> DatabaseUtils.queryNumEntries(repository.dbHelper.getReadableDatabase(), "question") >= 10);
        LevelPrefs.getInstance(home).setLevel(level);
        AnswerFragment quiz = (AnswerFragment) home.currentTab.fragment;
        quiz.loadNextQuestion();
        assertEquals(question, ((TextView) quiz.getView().findViewById(R.id.question_title)).getText().toString());
        return quiz;
    }

    @Test
    public void rightAnswerIsPaidAndTheMultiplierWhoseVideoFailsMovesTheQuizOn() throws Exception {
        final BackendStandIn.User user = standIn.login();
        MainActivity home = AppFlows.home();
        AnswerFragment quiz = quizAt(home, 2, "一年有几个月？");

        quiz.getView().findViewById(R.id.answer_2).performClick();
        StandInRule.await(() -> user.money > 0);
        assertEquals(0.1, user.money, 0.001);

        Intent next = AppFlows.awaitStarted(home);
        assertEquals(AnswerRightDialog.class.getName(), next.getComponent().getClassName());

        // The app's ad units are blank, so the double's video fails and says so.
        AnswerRightDialog multiplier = Robolectric.buildActivity(AnswerRightDialog.class, next).setup().get();
        multiplier.findViewById(R.id.reward_button).performClick();
        Intent toast = AppFlows.awaitStarted(multiplier);
        assertEquals("未加载到奖励，请稍后尝试", toast.getStringExtra("text"));
        // Taps less than 1.5 s apart count once.
        Thread.sleep(1600);
        multiplier.findViewById(R.id.next_button_tv).performClick();
        StandInRule.await(multiplier::isFinishing);
        quiz.onActivityResult(10001, shadowOf(multiplier).getResultCode(), null);
        assertEquals(3, LevelPrefs.getInstance(home).getLevel());
    }

    @Test
    public void wrongAnswerOffersTheReviveWhoseNextMovesTheQuizOn() throws Exception {
        final BackendStandIn.User user = standIn.login();
        MainActivity home = AppFlows.home();
        AnswerFragment quiz = quizAt(home, 2, "一年有几个月？");

        quiz.getView().findViewById(R.id.answer_1).performClick();
        Intent next = AppFlows.awaitStarted(home);
        assertEquals(AnswerWrongDialog.class.getName(), next.getComponent().getClassName());
        assertEquals(0, user.money, 0.001);

        AnswerWrongDialog revive = Robolectric.buildActivity(AnswerWrongDialog.class, next).setup().get();
        revive.findViewById(R.id.next_btn).performClick();
        StandInRule.await(revive::isFinishing);
        assertEquals(2, shadowOf(revive).getResultCode());
        quiz.onActivityResult(10002, 2, null);
        assertEquals(3, LevelPrefs.getInstance(home).getLevel());
    }

    @Test
    public void marqueeShowsAnotherUsersWithdrawal() throws Exception {
        JSONObject withdrawal = new JSONObject();
        withdrawal.put("moneyTxt", "0.3元");
        standIn.server.users.get(standIn.server.login("other")).withdrawals.add(withdrawal);
        standIn.login();
        MainActivity home = AppFlows.home();
        final AnswerFragment quiz = (AnswerFragment) home.currentTab.fragment;
        StandInRule.await(() -> quiz.marqueeText1.getText().toString().endsWith("提现0.3元"));
    }

    @Test
    public void backgroundMusicIsDownloadedThenPlays() throws Exception {
        SoundManager.instance = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        standIn.login();
        AppFlows.home();
        final SoundManager sound = SoundManager.getInstance();
        StandInRule.await(() -> sound.musicPlayer != null && sound.musicPlayer.isPlaying());
        assertTrue(sound.bgMusicFile.length() > 0);
    }

    @Test
    public void firstRightAnswerOpensTheNewUserGiftWhichMovesOn() throws Exception {
        final BackendStandIn.User user = standIn.login();
        MainActivity home = AppFlows.home();
        AnswerFragment quiz = quizAt(home, 1, "中国的首都是哪里？");

        quiz.getView().findViewById(R.id.answer_1).performClick();
        Intent next = AppFlows.awaitStarted(home);
        NewGuideGift gift = Robolectric.buildActivity(NewGuideGift.class, next).setup().get();
        gift.findViewById(R.id.goto_button).performClick();
        assertEquals(1, shadowOf(gift).getResultCode());

        quiz.onActivityResult(10004, 1, null);
        assertEquals(2, LevelPrefs.getInstance(home).getLevel());
        assertEquals("一年有几个月？", ((TextView) quiz.getView().findViewById(R.id.question_title)).getText().toString());
        StandInRule.await(() -> user.money > 0);
    }

    @Test
    public void answerReplyAsksForTheNextDaysWithdrawPrompt() throws Exception {
        standIn.login().forceAnswerType = 2;
        MainActivity home = AppFlows.home();
        quizAt(home, 2, "一年有几个月？").getView().findViewById(R.id.answer_2).performClick();
        StandInRule.await(() -> AdConfig.instance.getInt("force_type_answer") == 2);
        AppFlows.awaitStarted(home);

        home.onResume();
        Intent prompt = AppFlows.nextStarted(home);
        assertEquals(NewWdDialog.class.getName(), prompt.getComponent().getClassName());
        assertTrue(prompt.getBooleanExtra("next_day", false));
        home.onResume();
        assertNull(AppFlows.nextStarted(home));
    }
}
