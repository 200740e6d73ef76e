package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): what a native request asks for.
 */
public class RequestParameters {
    public int width;
    public int height;
    public int downloadAppConfirmPolicy;

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        public Builder downloadAppConfirmPolicy(int policy) {
            parameters.downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setWidth(int width) {
            parameters.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            parameters.height = height;
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
