package ad.stats;

/**
 * A loaded ad of a placement; each public field is a column of the stats table "report".
 */
public class ReportRecord {
    public String adType;
    public String scene;
    public String versionName;
    public String networkType;
    public String adFrom;
    public String soltId;
    public String unitId;
    public String placementId;
    public String requestId;
    public String adId;
    public String token;
}
