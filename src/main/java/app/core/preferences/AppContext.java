package app.core.preferences;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import app.core.common.util.AdCacheUtil;
import app.core.net.ApiClient2;

/**
 * The app-wide context and the one HTTP client, set by the Application at start.
 */
public final class AppContext {
    public static Context context;
    public static Application application;

    private static final ApiClient2 apiClient = new ApiClient2();

    public static ApiClient2 getApiClient() {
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
}
