package sdk.ad.loader.report;

/**
 * The tag that names a loader in logs and reports; level -1 and a null placement are left out.
 */
public class ReportFactory {
    public static String buildTag(String adId, String scene, String unitId, int level, String placementId) {
        StringBuilder tag = new StringBuilder("[").append(scene).append('|').append(unitId);
        if (level >= 0) {
            tag.append("|L").append(level);
        }
        if (placementId != null) {
            tag.append('|').append(placementId);
        }
        return tag.append('|').append(adId).append("] ").toString();
    }
}
