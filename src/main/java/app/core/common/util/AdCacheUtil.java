package app.core.common.util;

import android.content.Context;

import com.ad.base.config.AdAppConfig;
import com.platform.library.utils.CommonDeviceUtil;

/**
 * Shared helpers: prefs access by file name, the app's version and the privacy consent.
 */
public class AdCacheUtil {

    public static String getString(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String file, String key, int defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String file, String key, long defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String file, String key, long value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getVersionCode(Context context) {
        String code = CommonDeviceUtil.getVersionCode(context);
        return code.isEmpty() ? 0 : Long.parseLong(code);
    }

    public static String getVersionName(Context context) {
        return CommonDeviceUtil.getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * Whether the user agreed to the privacy terms (prefs "app_info", key "privacy").
     */
    public static boolean isPrivacyAccepted() {
        return AdAppConfig.appContext.getSharedPreferences("app_info", Context.MODE_PRIVATE).getBoolean("privacy", false);
    }

    public static boolean canCollectDeviceId() {
        return isPrivacyAccepted();
    }
}
