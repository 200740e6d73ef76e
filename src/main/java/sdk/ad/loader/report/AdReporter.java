package sdk.ad.loader.report;

import android.content.Context;

import com.platform.core.log.Logger;

import sdk.ad.loader.limit.ShowLimitChecker;

/**
 * Takes the ad layer's reports: each goes to the log, and a placement's show (code 26) counts
 * toward the show limits.
 */
public class AdReporter {
    public static final AdReporter instance = new AdReporter();

    public void report(Context context, AdReport report, boolean isModuleReport) {
        Logger.d("ta_ad_report", report.toString());
        if (report.code == 26 && isModuleReport) {
            ShowLimitChecker.recordShow(context, report.unitId, report.placementId);
        }
    }
}
