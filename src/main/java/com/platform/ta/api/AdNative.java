/*
 * Builds AdNative handles: a Builder holds one private AdNative and one LocalAdParams, sets a
 * combined ad-type mask, takes width, height, scene and unit id, and build passes the params to
 * the handle.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

import com.platform.core.base.LocalAdParams;

import ad.display.AdController;

/**
 * <pre>
 *     desc   : 信息流
 * </pre>
 */
@Keep
public final class AdNative extends AdController {
    private AdNative() {
    }

    @Keep
    public static class Builder {

        private final AdNative adHandle;
        private final LocalAdParams adParams;

        public Builder() {
            adHandle = new AdNative();
            adParams = new LocalAdParams();
            // Both values go into one mask: 16 | 8 = 24.
            supportAdType(16, 8);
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
         * Passes the params by reference and always returns the same handle, so further builder
         * calls keep altering it.
         */
        public AdNative build() {
            adHandle.adParams = adParams;
            return adHandle;
        }

        public Builder unitId(String unitId) {
            adHandle.unitId = unitId;
            return this;
        }

    }
}
