/*
 * Sorts incoming system broadcasts by action: screen state and unlock, time ticks, system dialogs
 * closed for a home, gesture or recent-apps reason, and package added, replaced or removed. Each
 * handled case ends in a null check on the shared main handler holder, which throws if the holder
 * is unset. Package events share one ten-second throttle through lastTriggerTime. Added or
 * replaced events also skip updates flagged as replacing and events about this app's own package.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Objects;

import app.ad.scene.MainHandlerHolder;

public class SystemEventReceiver extends BroadcastReceiver
{
    /**
     * Wall-clock milliseconds of the last package event that passed the throttle. It starts at 0,
     * so the first such event passes. The value belongs to this receiver instance only.
     */
    public long lastTriggerTime;

    @Override
    public void onReceive(final Context context, Intent intent)
    {

        // A null intent or an empty action returns before any string comparison.
        if (intent == null || TextUtils.isEmpty(intent.getAction()))
        {
            return;
        }
        String action = intent.getAction();

        if (action.equals(Intent.ACTION_USER_PRESENT) || action.equals("com.secure.master.SCREEN_OFF") || action
                .equals(Intent.ACTION_SCREEN_OFF)
                || action.equals(Intent.ACTION_SCREEN_ON))
        {
            Objects.requireNonNull(MainHandlerHolder.instance);
        }
        else if (action.equals(Intent.ACTION_TIME_TICK))
        {
            // Time ticks are ignored
            return;
        }
        else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        {
            final String reason = intent.getStringExtra("reason");
            // The reason extra may be absent, and isEmpty guards that null before equals is
            // called.
            if (!TextUtils.isEmpty(reason) && (reason.equals("homekey")
                    || "fs_gesture".equals(reason) || reason.equals("recentapps")))
            {
                Objects.requireNonNull(MainHandlerHolder.instance);
            }
        }
        else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_INSTALL.equals(action))
        {

            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
            {
                return;
            }

            // Ignore events about this app itself
            String data = intent.getDataString();
            if (!TextUtils.isEmpty(data))
            {
                // For "package:com.example.app", the split gives ["package", "com.example.app"],
                // and index 1 is the package name.
                String packageName = data.split(":")[1];
                if (context.getPackageName().equals(packageName))
                {
                    return;
                }
            }

            // The window is inclusive: an event exactly 10,000 ms after the last accepted one is
            // dropped, while one at 10,001 ms passes.
            if ((System.currentTimeMillis() - lastTriggerTime) <= 10 * 1000)
            {
                return;
            }
            // The time is set only after the checks pass, so dropped events do not extend the
            // window.
            lastTriggerTime = System.currentTimeMillis();

            Objects.requireNonNull(MainHandlerHolder.instance);
        }
        else if (Intent.ACTION_PACKAGE_REPLACED.equals(action))
        {
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
            {
                return;
            }

            String data = intent.getDataString();
            if (!TextUtils.isEmpty(data))
            {
                String packageName = data.split(":")[1];
                if (context.getPackageName().equals(packageName))
                {
                    return;
                }
            }

            if ((System.currentTimeMillis() - lastTriggerTime) <= 10 * 1000)
            {
                return;
            }
            lastTriggerTime = System.currentTimeMillis();

            Objects.requireNonNull(MainHandlerHolder.instance);
        }
        else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
        {
            if ((System.currentTimeMillis() - lastTriggerTime) <= 10 * 1000)
            {
                return;
            }
            lastTriggerTime = System.currentTimeMillis();

            Objects.requireNonNull(MainHandlerHolder.instance);
        }

    }


}
