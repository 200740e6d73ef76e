package sdk.ad.loader.level;

/**
 * Ties a bidding level's loader to the level loader it loads for.
 */
public class BiddingLoadCallback {
    public final LevelLoader levelLoader;

    public BiddingLoadCallback(LevelLoader levelLoader) {
        this.levelLoader = levelLoader;
    }
}
