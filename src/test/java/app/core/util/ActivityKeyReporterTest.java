/*
 * Checks ActivityKeyReporter's per-key daily counters, kept in the key_reporter preferences.
 * shouldRequest allows requests until the day's count reaches the limit, each report adds one, and
 * a stored time from another day frees the limit again. It also checks the keyless count and the
 * calendar-day comparison in a given time zone.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ActivityKeyReporterTest {

    @Test
    public void permissionRequestsStopAtTheDaysLimitAndStartAgainNextDay() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 3; i++) {
            assertTrue(ActivityKeyReporter.shouldRequest(app, "phone_state_p", 3));
            ActivityKeyReporter.report(app, "phone_state_p");
        }
        // After three reports, the count equals the limit of 3, so a fourth request is refused.
        assertFalse(ActivityKeyReporter.shouldRequest(app, "phone_state_p", 3));

        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        // Moving the key's stored time (its _t entry) back a day makes the three reports count for
        // yesterday, so today's limit is open again.
        app.getSharedPreferences("key_reporter", Context.MODE_PRIVATE).edit().putLong("phone_state_p_t", yesterday).commit();
        assertTrue(ActivityKeyReporter.shouldRequest(app, "phone_state_p", 3));
    }

    @Test
    public void keylessReportsCountPerCallerClass() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityKeyReporter.report(app);
        ActivityKeyReporter.report(app);
        // Two keyless reports show as 2 under the keyless getCount and leave the key "other" at 0.
        assertEquals(2, ActivityKeyReporter.getCount(app));
        assertEquals(0, ActivityKeyReporter.getCount(app, "other"));
    }

    @Test
    public void sameDayFollowsTheZonesCalendarDay() {
        TimeZone shanghai = TimeZone.getTimeZone("Asia/Shanghai");
        // Asia/Shanghai is UTC+8: adding 8 hours and taking the rest modulo a day gives the
        // milliseconds since local midnight, and subtracting that lands on the local midnight at
        // or before the instant; midnight + 86399999 is the last millisecond of that day, and
        // midnight - 1 is the last millisecond of the day before.
        long midnight = 1700000000000L - (1700000000000L + 8 * 3600000L) % 86400000L;
        assertTrue(ActivityKeyReporter.isSameDay(midnight, midnight + 86399999L, shanghai));
        assertFalse(ActivityKeyReporter.isSameDay(midnight - 1, midnight, shanghai));
    }
}
