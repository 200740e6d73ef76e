/*
 * Builds AdInterstitialFull handles: each Builder creates one private handle and one
 * LocalAdParams, sets a combined ad-type mask, gathers size, scene and unit id, and build hands
 * the params to that handle.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

import com.platform.core.base.LocalAdParams;

import ad.display.AdController;

/**
 * <pre>
 *     desc   : 插屏 + 全屏
 * </pre>
 */
@Keep
public final class AdInterstitialFull extends AdController {

    private AdInterstitialFull() {
    }

    @Keep
    public static class Builder {

        private final AdInterstitialFull adHandle;
        private final LocalAdParams adParams;

        public Builder() {
            adHandle = new AdInterstitialFull();
            adParams = new LocalAdParams();
            // One handle covers three types at once: 4 | 512 | 64 = 580 is stored as the support
            // mask.
            supportAdType(4, 512, 64);
        }

        private Builder supportAdType(int... adTypes) {
            int type = 0;
            if (adTypes != null && adTypes.length > 0) {
                for (int adType : adTypes) {
                    type |= adType;
                }
            }
            adParams.setSupportAdType(type);
            return this;
        }

        public Builder adWidth(int dpWidth) {
            adParams.setAdWidth(dpWidth);
            return this;
        }

        public Builder adHeight(int dpHeight) {
            adParams.setAdHeight(dpHeight);
            return this;
        }

        public Builder adScene(String adScene) {
            adParams.setAdScene(adScene);
            return this;
        }

        /**
         * The params go over by reference and the same handle comes back on each call, so later
         * builder calls still reach it.
         */
        public AdInterstitialFull build() {
            adHandle.adParams = adParams;
            return adHandle;
        }

        public Builder unitId(String unitId) {
            adHandle.unitId = unitId;
            return this;
        }

    }
}
