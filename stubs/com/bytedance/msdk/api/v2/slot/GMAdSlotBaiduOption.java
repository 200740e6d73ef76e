package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): Baidu options of a request.
 */
public class GMAdSlotBaiduOption {
    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
