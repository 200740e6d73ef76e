/*
 * Static helpers with no shared state; each call works only on its arguments and the app context
 * held by the ad config. Several helpers open a named prefs file on every call. The three "extend"
 * methods share one private step that reads "timeout" and "show_limit" into the strategy.
 */
package app.core.common.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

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

import app.ad.reward.ActivityShowListener;
import app.ad.reward.AdShowCallback;
import app.ad.reward.LoadingDialog;
import app.core.util.EventLogger;
import com.drabelix.reward.RewardAdManager;
import sdk.ad.loader.report.AdReport;

/**
 * Shared helpers: prefs access by file name, the app's version, the privacy consent, images,
 * the live wallpaper, showing a reward video, the ad layer's events and reports, and its config's
 * "extend" settings.
 */
public class AdCacheUtil {

    /**
     * Each prefs helper opens the named file in private mode; a read returns the given default
     * when the key is absent.
     */
    public static String getString(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * apply() changes the in-memory prefs at once and writes them to disk later, without blocking
     * the caller.
     */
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

    /**
     * An empty code gives 0 and "12" gives 12L; any other non-numeric text throws
     * NumberFormatException.
     */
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
        // This is false until setPrivacyAccepted has stored true.
        return AdAppConfig.appContext.getSharedPreferences("app_info", Context.MODE_PRIVATE).getBoolean("privacy", false);
    }

    public static void setPrivacyAccepted() {
        AdAppConfig.appContext.getSharedPreferences("app_info", Context.MODE_PRIVATE).edit().putBoolean("privacy", true).apply();
    }

    /**
     * Device id collection depends only on the same consent flag.
     */
    public static boolean canCollectDeviceId() {
        return isPrivacyAccepted();
    }

    /**
     * Logs under the tag "ad" the name followed by the arguments as a bracketed list, for example
     * "show" with 1 and "x" gives "show[1, x]".
     */
    public static void reportEvent(Context context, String name, Object... args) {
        EventLogger.logEvent("ad", name + Arrays.toString(args));
    }

    public static AdReport createReport(String adId, int code, String scene, String unitId, int level, String placementId, long time, AdError error) {
        return new AdReport(adId, code, scene, unitId, level, placementId, time, error);
    }

    /**
     * True only when the Activity is neither finishing nor destroyed.
     */
    public static boolean isActivityUsable(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The unit takes the map as its extras, and then the strategy takes its timeout and show limit
     * from it.
     */
    public static void applyUnitExtend(Map<String, String> extend, AdUnit unit, AdStrategy strategy) {
        unit.setExtras(extend);
        applyStrategy(extend, strategy);
    }

    /**
     * The level itself is left unchanged; only the strategy is updated.
     */
    public static void applyLevelExtend(Map<String, String> extend, AdLevel level, AdStrategy strategy) {
        applyStrategy(extend, strategy);
    }

    /**
     * A null map becomes an empty map, so the placement's extras are never null; applyStrategy
     * then returns at once.
     */
    public static void applyPlacementExtend(Map<String, String> extend, AdPlacement placement, AdStrategy strategy) {
        placement.setExtras(extend != null ? extend : new HashMap<String, String>());
        applyStrategy(extend, strategy);
    }

    /**
     * For {"timeout":"3000","show_limit":"5"} the load timeout becomes 3000 and the show limit 5.
     * Both keys share one try, so a bad timeout also stops show_limit from being applied, and a
     * key present with a null value also fails to parse.
     */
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

    /**
     * Shows a reward video, with a spinner until it shows or fails.
     */
    public static void showRewardAd(Activity activity, AdShowCallback callback) {
        // The spinner is posted to the dialog's handler before the show call, and showPosted
        // records that it is pending; the listener is given the dialog and the caller's callback.
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.showPosted = true;
        dialog.handler.post(dialog.showRunnable);
        RewardAdManager.instance.show(activity, new ActivityShowListener(callback, activity, dialog));
    }

    /**
     * Glide ties the load to the context's lifecycle.
     */
    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, ImageView view, int drawableRes) {
        Glide.with(context).load(drawableRes).into(view);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * With a time 2 minutes ago and minutes 5, 120000 < 300000 gives true; a time in the future
     * always gives true.
     */
    public static boolean isWithinMinutes(long time, int minutes) {
        return System.currentTimeMillis() - time < minutes * 60000L;
    }

    /**
     * Whether the Activity draws under a translucent status bar.
     */
    public static boolean shouldPadStatusBar(Activity activity) {
        // The status-bar flag is tested as a bit of the window's layout flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /**
     * Reports whether the device supports live wallpapers at all, not whether one is set.
     */
    public static boolean canRequestWallpaper() {
        return AdAppConfig.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
    }

    /**
     * Whether the app's live wallpaper is the current wallpaper.
     */
    public static boolean isWallpaperEnabled() {
        // getWallpaperInfo gives null for a static wallpaper, so this then returns false.
        WallpaperInfo info = WallpaperManager.getInstance(AdAppConfig.appContext).getWallpaperInfo();
        return info != null && AdAppConfig.appContext.getPackageName().equals(info.getPackageName());
    }

    /**
     * A field's value read by reflection; null where it can't be read.
     */
    public static Object getFieldValue(Object target, Class<?> declaringClass, String fieldName) {
        // getDeclaredField searches declaringClass alone, not its superclasses. A missing field, a
        // wrong target or any other exception gives null, and so does a field whose value is null.
        try {
            java.lang.reflect.Field field = declaringClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
