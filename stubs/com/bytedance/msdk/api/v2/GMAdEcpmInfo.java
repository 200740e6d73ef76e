package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): the price of a shown ad.
 */
public class GMAdEcpmInfo {
    private final String preEcpm;

    public GMAdEcpmInfo(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}
