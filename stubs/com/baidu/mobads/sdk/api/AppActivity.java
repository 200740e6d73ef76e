package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): the settings of the landing pages it opens.
 */
public class AppActivity {
    public static ActionBarColorTheme actionBarColorTheme;
    public static boolean showWhenLocked;

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        actionBarColorTheme = theme;
    }

    public static void canLpShowWhenLocked(boolean show) {
        showWhenLocked = show;
    }
}
