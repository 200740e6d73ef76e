package sdk.ad.data.stats.record;

/**
 * What a stats row says of one ad; each public field is a column.
 */
public class StatsRecord {
    public String adFrom;
    public String adType;
    public String appVersion;
    public String networkType;
    public String unitId;
    public String unitRId;
    public String placeId;
    public String soltId;
    public String placementId;
    public String requestId;
    public String token;
    public String preEcpm;
}
