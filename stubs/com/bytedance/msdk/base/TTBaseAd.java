package com.bytedance.msdk.base;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): one network's ad behind a mediated ad; these are waterfall ads, with no server bid.
 */
public class TTBaseAd {
    public boolean isServerBiddingAd() {
        return false;
    }

    public double getServerBiddingShowCpm() {
        return 0;
    }

    public double getServerBiddingLoadCpm() {
        return 0;
    }

    public String getNetWorkPlatFormCpm() {
        return null;
    }
}
