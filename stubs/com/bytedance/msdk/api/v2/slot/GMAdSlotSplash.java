package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): a splash request.
 */
public class GMAdSlotSplash {
    public static class Builder {
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setSplashPreLoad(boolean preload) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setTimeOut(int timeout) {
            return this;
        }

        public Builder setSplashButtonType(int type) {
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        /**
         * This stub's build ignores every setting, such as the timeout, that the SDK's slot keeps.
         */
        public GMAdSlotSplash build() {
            return new GMAdSlotSplash();
        }
    }
}
