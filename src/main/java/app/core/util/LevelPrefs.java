package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The quiz level, kept as "level" in the prefs file "app_info", where the active report stores the
 * level that the server returns.
 */
public class LevelPrefs {
    private static LevelPrefs instance;

    public SharedPreferences prefs;

    private LevelPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_info", Context.MODE_PRIVATE);
    }

    public static synchronized LevelPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new LevelPrefs(context);
        }
        return instance;
    }

    public int getLevel() {
        return prefs.getInt("level", 1);
    }

    public void setLevel(int level) {
        prefs.edit().putInt("level", level).apply();
    }
}
