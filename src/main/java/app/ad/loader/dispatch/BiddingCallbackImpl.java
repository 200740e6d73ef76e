package app.ad.loader.dispatch;

import ad.loader.BiddingAdLoader;

/**
 * Where a bidding level keeps its winning bid.
 */
public class BiddingCallbackImpl implements BiddingAdLoader.BiddingCallback {
    public final BiddingAdLoader owner;

    public BiddingCallbackImpl(BiddingAdLoader owner) {
        this.owner = owner;
    }
}
