/*
 * Reads the session token from CommonDeviceUtil and writes usage events to the Android log as
 * category/action lines under the tag EventLogger.
 */
package app.core.util;

import android.app.Activity;
import android.util.Log;

import com.platform.library.utils.CommonDeviceUtil;

/**
 * Usage events and the user's token.
 */
public class EventLogger {

    public static String getToken() {
        return CommonDeviceUtil.getToken();
    }

    public static void logEvent(String category, String action) {
        Log.i("EventLogger", category + "/" + action);
    }

    /**
     * The label joins the action, so ("ui", "tap", "ok") logs ui/tap/ok.
     */
    public static void log(String category, String action, String label) {
        logEvent(category, action + "/" + label);
    }

    public static void reportActivity(Activity activity) {
        logEvent("activity", activity.getClass().getSimpleName());
    }
}
