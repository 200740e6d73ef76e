package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import app.core.preferences.AppContext;

/**
 * Small settings and cached user values, kept in the prefs file "ad_config", and the screen's
 * size in pixels and dp.
 */
public class AdConfig {
    public static AdConfig instance = new AdConfig();

    public SharedPreferences preferences;
    public final int screenWidth;
    public final int screenHeight;
    public final int screenWidthDp;
    public final int screenHeightDp;

    private AdConfig() {
        DisplayMetrics metrics = AppContext.context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenWidthDp = (int) (metrics.widthPixels / metrics.density);
        screenHeightDp = (int) (metrics.heightPixels / metrics.density);
    }

    public SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = AppContext.context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
