/*
 * This stub keeps only the layout id; the id setters below ignore their argument, while the SDK's
 * binder records each view id.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): which views of the app's layout show which part of a native ad.
 */
public class GMViewBinder {
    public int layoutId;

    public static class Builder {
        private final GMViewBinder binder = new GMViewBinder();

        public Builder(int layoutId) {
            binder.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder descriptionTextId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder groupImage1Id(int id) {
            return this;
        }

        public Builder groupImage2Id(int id) {
            return this;
        }

        public Builder groupImage3Id(int id) {
            return this;
        }

        public Builder sourceId(int id) {
            return this;
        }

        public Builder logoLayoutId(int id) {
            return this;
        }

        public Builder mediaViewIdId(int id) {
            return this;
        }

        public GMViewBinder build() {
            return binder;
        }
    }
}
