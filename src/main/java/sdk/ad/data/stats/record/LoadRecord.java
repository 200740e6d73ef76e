package sdk.ad.data.stats.record;

/**
 * A placement's ad was clicked.
 */
public class LoadRecord extends StatsRecord {
}
