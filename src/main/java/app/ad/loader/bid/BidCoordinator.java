package app.ad.loader.bid;

public class BidCoordinator {
    /**
     * Marks who takes a bid's result.
     */
    public interface BidResultListener {
    }
}
