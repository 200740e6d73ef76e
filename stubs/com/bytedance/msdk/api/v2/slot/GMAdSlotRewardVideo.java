package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): a reward video request: the reward it gives.
 */
public class GMAdSlotRewardVideo {
    public String rewardName;
    public int rewardAmount;

    public static class Builder {
        private final GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();

        /**
         * This stub keeps only reward name and amount; the other setters ignore their argument,
         * while the SDK's slot keeps them.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setRewardName(String name) {
            slot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setCustomData(Map<String, String> data) {
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return slot;
        }
    }
}
