package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): a native request: how many ads.
 */
public class GMAdSlotNative {
    public int adCount = 1;
    public int styleType;

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        /**
         * This stub drops network options and image size; the SDK's slot keeps them.
         */
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(Object options) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            slot.styleType = type;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
