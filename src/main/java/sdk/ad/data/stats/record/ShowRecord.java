package sdk.ad.data.stats.record;

/**
 * A placement's ad was shown.
 */
public class ShowRecord extends StatsRecord {
}
