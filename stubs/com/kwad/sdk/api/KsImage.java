package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK (no registry serves it): one image of a native ad.
 */
public class KsImage {
    private final String url;

    public KsImage(String url) {
        this.url = url;
    }

    public boolean isValid() {
        return url != null && !url.isEmpty();
    }

    public String getImageUrl() {
        return url;
    }
}
