/*
 * Builds AdSplash handles: each Builder creates one private AdSplash and one LocalAdParams, fixes
 * the ad-type mask to 128, collects size, scene and unit id, and build attaches the params to it.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

import com.platform.core.base.LocalAdParams;

import ad.display.AdController;

/**
 * <pre>
 *     desc   : 开屏广告
 * </pre>
 */
@Keep
public final class AdSplash extends AdController {
    private AdSplash() {
    }

    @Keep
    public static class Builder {

        private final AdSplash adHandle;
        private final LocalAdParams adParams;

        public Builder() {
            adHandle = new AdSplash();
            adParams = new LocalAdParams();
            supportAdType(128);
        }

        /**
         * Bitwise OR of all arguments, so the constructor's single 128 stays 128; null or none
         * give 0.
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
         * Links the params by reference and returns the one handle each time, so setter calls
         * after build still apply.
         */
        public AdSplash build() {
            adHandle.adParams = adParams;
            return adHandle;
        }

        public Builder unitId(String unitId) {
            adHandle.unitId = unitId;
            return this;
        }

    }
}
