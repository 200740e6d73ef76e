package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): the default per-network options of a request.
 */
public class GMAdOptionUtil {
    public static GMAdSlotBaiduOption.Builder getGMAdSlotBaiduOption() {
        return new GMAdSlotBaiduOption.Builder();
    }

    public static GMAdSlotGDTOption.Builder getGMAdSlotGDTOption() {
        return new GMAdSlotGDTOption.Builder();
    }

    public static Object getAdmobNativeAdOptions() {
        return null;
    }
}
