package app.core.preferences;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.core.common.util.AdCacheUtil;
import app.core.net.HttpApiService;
import app.core.util.EventLogger;

/**
 * The app-wide context and the one HTTP client, set by the Application at start.
 */
public final class AppContext {
    public static Context context;
    public static Application application;
    /**
     * Set while the app waits for the user to pick its live wallpaper.
     */
    public static boolean wallpaperPending;

    private static final HttpApiService apiClient = new HttpApiService();

    public static HttpApiService getApiClient() {
        return apiClient;
    }

    /**
     * The store the app was installed from: the manifest's "CHANNEL" meta-data.
     */
    public static String getChannel() {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("CHANNEL");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Device ids may be sent only after the user accepted the privacy terms.
     */
    public static boolean isLimited() {
        return !AdCacheUtil.isPrivacyAccepted();
    }

    public static boolean isAgreed() {
        return AdCacheUtil.isPrivacyAccepted();
    }

    /**
     * Whether the app's launcher icon is hidden: its launcher Activity is disabled.
     */
    public static boolean isLogoHidden() {
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, "com.drabelix.LauncherActivity"))
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    /**
     * Home-screen shortcuts need Android 7.1.
     */
    public static boolean shouldAddShortcuts() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    public static void onActivityStop() {
        EventLogger.logEvent("activity", "stop");
    }
}
