package sdk.ad.loader.cache;

import ad.loader.CachedAdBase;

/**
 * A loaded ad of a unit, the level it came from and when it loaded.
 */
public class CacheEntry {
    public final int level;
    public final CachedAdBase ad;
    public final long time;

    public CacheEntry(int level, CachedAdBase ad, long time) {
        this.level = level;
        this.ad = ad;
        this.time = time;
    }
}
