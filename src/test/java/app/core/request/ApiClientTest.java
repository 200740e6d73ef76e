/*
 * Checks ApiClient and QuestionRepository against the server that StandInRule starts for each
 * test. First use must fill the local question table. An answer sent with no user signed in must
 * post LoginRequiredEvent on EventBus. A signed-in right answer must update both the server's
 * balance and UserInfo. Each test waits with StandInRule.await, since the work ends off the main
 * thread and the looper must be run for its results to land.
 */
package app.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.drabelix.provider.question.QuestionList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.UserInfo;
import app.core.event.LoginRequiredEvent;
import app.db.QuestionRepository;
import backend.BackendStandIn;
import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    public static class LoginWatcher {
        /**
         * Volatile because the event may be posted on another thread while await polls the flag.
         */
        public volatile boolean loginAsked;

        @Subscribe
        public void onEvent(LoginRequiredEvent event) {
            loginAsked = true;
        }
    }

    @Test
    public void firstUseStoresTheFirstLevelsQuestions() throws Exception {
        final QuestionRepository repository = QuestionRepository.getInstance(RuntimeEnvironment.getApplication());
        // Waits for at least 10 rows in the question table so that the level-1 question is stored
        // before it is read.
        StandInRule.await(() -> DatabaseUtils.queryNumEntries(repository.dbHelper.getReadableDatabase(), "question") >= 10);

        QuestionList question = repository.getQuestionsByLevel(1);
        assertEquals("中国的首都是哪里？", question.getQ_title());
        assertEquals("北京", question.getQ_option_a());
        assertEquals("A", question.getRight_answer());
    }

    @Test
    public void answerWithoutLoginAsksForLogin() throws Exception {
        final LoginWatcher watcher = new LoginWatcher();
        // Unregistered at the end so that the watcher doesn't collect events from later tests on
        // the shared default bus.
        EventBus.getDefault().register(watcher);
        new ApiClient().submitCorrectAnswer("1", "1", 0.5, 0, 0, "");
        StandInRule.await(() -> watcher.loginAsked);
        EventBus.getDefault().unregister(watcher);
    }

    @Test
    public void rightAnswerPaysTheUserAndRaisesTheLevel() throws Exception {
        BackendStandIn.User user = standIn.login();
        user.rightNum = 4;
        // With rightNum at 4 on the server, this answer must raise the user to level 2 and credit
        // 100 cents, which UserInfo shows as money 1.0.
        new ApiClient().submitCorrectAnswer("3", "3", 0.5, 0, 2, "");
        StandInRule.await(() -> UserInfo.instance.money == 1.0);

        assertEquals(100, user.cents);
        assertEquals(2, UserInfo.instance.level);
        assertTrue(UserInfo.instance.rightNumToday == 1);
    }
}
