package com.drabelix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.core.common.util.AdCacheUtil;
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
}
