package app.ad.loader.cache;

import com.platform.core.configure.AdPlacement;
import com.platform.loader.AdPlacementLoader;

/**
 * A placement's ad that loaded after its bidding had ended, kept for the next load.
 */
public class CacheHit {
    public AdPlacement placement;
    public AdPlacementLoader loader;
}
