package app.core.logging;

import android.os.Build;

/**
 * System checks.
 */
public class SystemUtil {
    /**
     * From Android 10 a page can't start itself from the background; it comes up through a
     * full-screen notification, which is cancelled once the page shows.
     */
    public static boolean shouldCancelNotification() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
