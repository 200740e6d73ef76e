package com.bytedance.msdk.adapter.util;

import android.content.Context;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): size conversion.
 */
public class UIUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
