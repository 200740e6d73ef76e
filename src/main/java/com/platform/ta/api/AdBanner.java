/*
 * Builds AdBanner handles: each Builder owns one private AdBanner and one LocalAdParams, fixes the
 * ad-type mask to 2, collects size, scene and unit id, and build attaches the params to that same
 * handle.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

import com.platform.core.base.LocalAdParams;

import ad.display.AdController;

/**
 * <pre>
 *     desc   : banner
 * </pre>
 */
@Keep
public final class AdBanner extends AdController {

    private AdBanner() {
    }

    @Keep
    public static class Builder {

        private final AdBanner adHandle;
        private final LocalAdParams adParams;

        public Builder() {
            adHandle = new AdBanner();
            adParams = new LocalAdParams();
            supportAdType(2);
        }

        /**
         * ORs every given value into one mask; null or no arguments yield 0, and being private it
         * is only reached from the constructor.
         */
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
         * Attaches the params by reference and returns the same handle on every call, so setters
         * used after build still change the built handle.
         */
        public AdBanner build() {
            adHandle.adParams = adParams;
            return adHandle;
        }

        public Builder unitId(String unitId) {
            adHandle.unitId = unitId;
            return this;
        }

    }
}
