/*
 * Builds AdRewardVideo handles with the ad-type mask fixed to 32 and, unlike the other typed
 * builders, an extras map placed on LocalAdParams. userId and extra collect values separately, and
 * build merges them just before attaching the params.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

import com.platform.core.base.LocalAdParams;

import ad.display.AdController;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 激励视频
 * </pre>
 */
@Keep
public final class AdRewardVideo extends AdController {

    private AdRewardVideo() {
    }

    @Keep
    public static class Builder {

        private final AdRewardVideo adHandle;
        private final LocalAdParams adParams;
        /**
         * Created lazily, so it stays null when neither userId nor a non-empty extra map was
         * given, and build then passes null to setExtras.
         */
        private Map<String, String> extras;
        private Map<String, String> customExtras;

        public Builder() {
            adHandle = new AdRewardVideo();
            adParams = new LocalAdParams();
            supportAdType(32);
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

        public Builder userId(String userId) {
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put("user_id", userId);
            return this;
        }

        public Builder extra(final Map<String, String> args) {
            // Keeps the caller's map by reference and replaces any earlier one; its contents are
            // only read at build time.
            this.customExtras = args;
            return this;
        }

        public AdRewardVideo build() {
            // Custom entries are copied after user_id, so a custom user_id key wins: userId("a")
            // with extra {user_id=b, k=v} yields {user_id=b, k=v}.
            if (customExtras != null && !customExtras.isEmpty()) {
                if (extras == null) {
                    extras = new HashMap<>();
                }
                extras.putAll(customExtras);
            }
            adParams.setExtras(extras);
            adHandle.adParams = adParams;
            return adHandle;
        }


        public Builder unitId(String unitId) {
            adHandle.unitId = unitId;
            return this;
        }

    }
}
