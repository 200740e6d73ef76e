/*
 * Static wrappers over android.util.Log; the level check reads the fixed tag "ta_ad", while each
 * write logs under the caller's tag.
 */
package com.platform.core.log;

import android.util.Log;

/**
 * The ad layer's log, at android.util.Log's levels.
 */
public class Logger {

    public static boolean isLogEnable(int level) {
        return Log.isLoggable("ta_ad", level);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
