package app.core.common.util;

import android.app.Activity;
import android.content.Context;

import com.ad.base.config.AdAppConfig;
import com.platform.core.configure.AdLevel;
import com.platform.core.configure.AdPlacement;
import com.platform.core.configure.AdStrategy;
import com.platform.core.configure.AdUnit;
import com.platform.library.utils.CommonDeviceUtil;
import com.platform.ta.api.event.AdError;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.core.util.EventLogger;
import sdk.ad.loader.report.AdReport;

/**
 * Shared helpers: prefs access by file name, the app's version, the privacy consent, the ad
 * layer's events and reports, and its config's "extend" settings.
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

    /**
     * Whether the user agreed to the privacy terms (prefs "app_info", key "privacy").
     */
    public static boolean isPrivacyAccepted() {
        return AdAppConfig.appContext.getSharedPreferences("app_info", Context.MODE_PRIVATE).getBoolean("privacy", false);
    }

    public static boolean canCollectDeviceId() {
        return isPrivacyAccepted();
    }

    public static void reportEvent(Context context, String name, Object... args) {
        EventLogger.logEvent("ad", name + Arrays.toString(args));
    }

    public static AdReport createReport(String adId, int code, String scene, String unitId, int level, String placementId, long time, AdError error) {
        return new AdReport(adId, code, scene, unitId, level, placementId, time, error);
    }

    public static boolean isActivityUsable(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void applyUnitExtend(Map<String, String> extend, AdUnit unit, AdStrategy strategy) {
        unit.setExtras(extend);
        applyStrategy(extend, strategy);
    }

    public static void applyLevelExtend(Map<String, String> extend, AdLevel level, AdStrategy strategy) {
        applyStrategy(extend, strategy);
    }

    public static void applyPlacementExtend(Map<String, String> extend, AdPlacement placement, AdStrategy strategy) {
        placement.setExtras(extend != null ? extend : new HashMap<String, String>());
        applyStrategy(extend, strategy);
    }

    private static void applyStrategy(Map<String, String> extend, AdStrategy strategy) {
        if (extend == null) {
            return;
        }
        try {
            if (extend.containsKey("timeout")) {
                strategy.setLoadTimeout(Integer.parseInt(extend.get("timeout")));
            }
            if (extend.containsKey("show_limit")) {
                strategy.setShowLimit(Integer.parseInt(extend.get("show_limit")));
            }
        } catch (NumberFormatException e) {
            EventLogger.logEvent("ad", "bad extend " + extend);
        }
    }
}
