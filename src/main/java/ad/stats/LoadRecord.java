package ad.stats;

/**
 * A placement's failed load or show, with its error code (stats table "fail").
 */
public class LoadRecord extends ReportRecord {
    public int code;
}
