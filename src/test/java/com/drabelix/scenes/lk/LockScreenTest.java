/*
 * Checks the lock screen's clock in HH:mm, a date with the weekday word, an empty ad container and
 * the weather of the city found by IP. A second lock screen opened soon after must keep the first
 * weather reply and not show the server's newer one.
 */
package com.drabelix.scenes.lk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cy.androidacts.a.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void lockScreenShowsTheClockAndTheWeatherOfTheUsersCityKeptForAnHour() throws Exception {
        // The server maps the IP to a city and the city to a weather line.
        standIn.server.ipCity = "上海";
        standIn.server.weather.put("上海", "小雨 12℃");
        BaiduTabLockerActivity locker = Robolectric.setupActivity(BaiduTabLockerActivity.class);
        assertTrue(((TextView) locker.findViewById(R.id.time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) locker.findViewById(R.id.date)).getText().toString().contains("星期"));
        // The app's feed position id is blank: no feed.
        assertEquals(0, locker.adView.getChildCount());
        final TextView weather = locker.findViewById(R.id.weather_temperature);
        StandInRule.await(() -> "小雨 12℃".equals(weather.getText().toString()));

        // The server's weather changes, but the second screen must still show the reply kept from
        // the first.
        standIn.server.weather.put("上海", "晴 20℃");
        BaiduTabLockerActivity again = Robolectric.setupActivity(BaiduTabLockerActivity.class);
        // Time for a weather reply, had the page asked again, to arrive and be shown.
        Thread.sleep(500);
        // Runs any reply that reached the looper during the sleep, so a refetch would have shown
        // by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小雨 12℃", ((TextView) again.findViewById(R.id.weather_temperature)).getText().toString());
    }
}
