package com.drabelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.TextView;

import com.cy.androidacts.a.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.answer.fragment.AnswerFragment;
import app.core.common.util.AdCacheUtil;
import app.core.util.LevelPrefs;
import app.db.QuestionRepository;
import backend.StandInRule;

/**
 * Takes a test to the home screen the way a user who already agreed to the privacy terms gets
 * there.
 */
public class AppFlows {
    public static MainActivity home() {
        AdCacheUtil.setPrivacyAccepted();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next;
        do {
            next = shadowOf(launcher).getNextStartedActivity();
        } while (next.getComponent() == null);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        // A few frames, so the tab pager lays out and creates its pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // In front, it has the window focus.
        return home.windowFocusChanged(true).get();
    }

    /** The next Activity the activity started, skipping permission requests. */
    public static Intent nextStarted(android.app.Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Waits for the next Activity the activity starts, which a server's reply may start. */
    public static Intent awaitStarted(android.app.Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        StandInRule.await(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    /** Waits for the activity to start the given screen, skipping the others it starts before. */
    public static Intent awaitStarted(android.app.Activity activity, Class<?> screen) throws Exception {
        final Intent[] next = new Intent[1];
        StandInRule.await(() -> (next[0] = nextStarted(activity)) != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    /** The quiz tab at the level, once the question DB is filled, showing the question. */
    public static AnswerFragment quizAt(MainActivity home, int level, String question) throws Exception {
        final QuestionRepository repository = QuestionRepository.getInstance(home);
        StandInRule.await(() -> DatabaseUtils.queryNumEntries(repository.dbHelper.getReadableDatabase(), "question") >= 10);
        LevelPrefs.getInstance(home).setLevel(level);
        AnswerFragment quiz = (AnswerFragment) home.currentTab.fragment;
        quiz.loadNextQuestion();
        assertEquals(question, ((TextView) quiz.getView().findViewById(R.id.question_title)).getText().toString());
        return quiz;
    }
}
