package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.preferences.AppContext;

/**
 * The red packet that the last answer reply offered, kept in the prefs file "hongbao".
 */
public class HongbaoPrefs {
    public static HongbaoPrefs instance = new HongbaoPrefs();

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public String money;
    public String type;
    public String code;
    public int typeNum;
    public int force;

    private HongbaoPrefs() {
        prefs = AppContext.context.getSharedPreferences("hongbao", Context.MODE_PRIVATE);
        editor = prefs.edit();
        money = prefs.getString("money", "");
        type = prefs.getString("type", "");
        code = prefs.getString("code", "");
        typeNum = prefs.getInt("type_num", 0);
        force = prefs.getInt("force", 0);
    }

    /**
     * Names the red packet whose forced pop-up the user has already seen.
     */
    public String getPopKey() {
        return code;
    }

    public static class RedPacConfig {
        /**
         * The red packet's amount in yuan, as text.
         */
        public static String getValue() {
            return instance.money;
        }
    }
}
