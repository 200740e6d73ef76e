package sdk.ad.loader.report;

import com.platform.ta.api.event.AdError;

/**
 * One step of an ad load or show: its event code, where it happened and the error if any.
 */
public class AdReport {
    public final String adId;
    public final int code;
    public final String scene;
    public final String unitId;
    public final int level;
    public final String placementId;
    public final long time;
    public final AdError error;

    public AdReport(String adId, int code, String scene, String unitId, int level, String placementId, long time, AdError error) {
        this.adId = adId;
        this.code = code;
        this.scene = scene;
        this.unitId = unitId;
        this.level = level;
        this.placementId = placementId;
        this.time = time;
        this.error = error;
    }

    @Override
    public String toString() {
        return ReportFactory.buildTag(adId, scene, unitId, level, placementId) + "code " + code + (error == null ? "" : ", " + error);
    }
}
