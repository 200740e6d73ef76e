package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): the colour of the bar over a landing page.
 */
public class ActionBarColorTheme {
    public static final ActionBarColorTheme ACTION_BAR_GREEN_THEME = new ActionBarColorTheme(0xFF4CAF50);

    public final int color;

    private ActionBarColorTheme(int color) {
        this.color = color;
    }
}
