package sdk.ad.data.stats.record;

/**
 * A shown ad was exposed.
 */
public class ExposeRecord extends StatsRecord {
}
