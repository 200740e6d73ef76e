package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK (no registry serves it): how a video ad plays.
 */
public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
