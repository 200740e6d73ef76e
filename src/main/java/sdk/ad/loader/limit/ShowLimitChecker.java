package sdk.ad.loader.limit;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.core.configure.AdStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts each day's shows of a unit and of its placements (prefs "ad_show_limit") against the
 * strategy's show limit.
 */
public class ShowLimitChecker {

    /**
     * code is the report code of the check: 10 for a unit, 26 for a placement.
     */
    public static boolean isLimited(Context context, int code, String unitId, String placementId, AdStrategy strategy) {
        if (strategy == null || strategy.getShowLimit() <= 0) {
            return false;
        }
        return prefs(context).getInt(key(unitId, placementId), 0) >= strategy.getShowLimit();
    }

    public static void recordShow(Context context, String unitId, String placementId) {
        SharedPreferences prefs = prefs(context);
        String unitKey = key(unitId, null);
        String placementKey = key(unitId, placementId);
        prefs.edit().putInt(unitKey, prefs.getInt(unitKey, 0) + 1)
                .putInt(placementKey, prefs.getInt(placementKey, 0) + 1).apply();
    }

    private static String key(String unitId, String placementId) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return day + "_" + unitId + (placementId == null ? "" : "_" + placementId);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("ad_show_limit", Context.MODE_PRIVATE);
    }
}
