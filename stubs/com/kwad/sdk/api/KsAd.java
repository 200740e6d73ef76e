package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import vendor.StandInAd;

/**
 * Stand-in for the Kuaishou ad SDK (no registry serves it): what every loaded ad takes from a bidding result.
 */
class KsAd extends StandInAd {
    public void setBidEcpm(int bidEcpm) {
        ecpm = bidEcpm;
    }

    public void reportAdExposureFailed(int type, AdExposureFailedReason reason) {
    }
}
