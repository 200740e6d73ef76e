package com.baidu.mobads.sdk.api;

import vendor.StandInAd;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): what every loaded ad does with a bidding result.
 */
class BdAd extends StandInAd {
    boolean loaded;

    public boolean isReady() {
        return loaded;
    }

    public void biddingSuccess(String price) {
        try {
            ecpm = Integer.parseInt(price);
        } catch (NumberFormatException ignore) {
        }
    }

    public void biddingFail(String reason) {
    }
}
