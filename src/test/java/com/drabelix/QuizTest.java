package com.drabelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cy.androidacts.a.R;
import com.drabelix.activity.AnswerRightDialog;
import com.drabelix.activity.AnswerWrongDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;


import app.answer.fragment.AnswerFragment;
import app.core.SoundManager;
import app.core.util.LevelPrefs;
import app.db.QuestionRepository;
import backend.BackendStandIn;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private AnswerFragment quizAtLevel2(MainActivity home) throws Exception {
        final QuestionRepository repository = QuestionRepository.getInstance(home);
        StandInRule.await(() -> DatabaseUtils.queryNumEntries(repository.dbHelper.getReadableDatabase(), "question") >= 10);
        LevelPrefs.getInstance(home).setLevel(2);
        AnswerFragment quiz = (AnswerFragment) home.currentTab.fragment;
        quiz.loadNextQuestion();
        assertEquals("一年有几个月？", ((TextView) quiz.getView().findViewById(R.id.question_title)).getText().toString());
        return quiz;
    }

    @Test
    public void rightAnswerIsPaidAndOffersTheRewardMultiplier() throws Exception {
        final BackendStandIn.User user = standIn.login();
        MainActivity home = AppFlows.home();
        AnswerFragment quiz = quizAtLevel2(home);

        quiz.getView().findViewById(R.id.answer_2).performClick();
        StandInRule.await(() -> user.money > 0);
        assertEquals(0.1, user.money, 0.001);

        final Intent[] next = new Intent[1];
        StandInRule.await(() -> (next[0] = AppFlows.nextStarted(home)) != null);
        assertEquals(AnswerRightDialog.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void wrongAnswerOffersTheRevive() throws Exception {
        final BackendStandIn.User user = standIn.login();
        MainActivity home = AppFlows.home();
        AnswerFragment quiz = quizAtLevel2(home);

        quiz.getView().findViewById(R.id.answer_1).performClick();
        final Intent[] next = new Intent[1];
        StandInRule.await(() -> (next[0] = AppFlows.nextStarted(home)) != null);
        assertEquals(AnswerWrongDialog.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, user.money, 0.001);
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
}
