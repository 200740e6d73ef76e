package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): GDT options of a request.
 */
public class GMAdSlotGDTOption {
    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
