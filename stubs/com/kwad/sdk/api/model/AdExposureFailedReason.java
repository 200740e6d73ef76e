package com.kwad.sdk.api.model;

/**
 * Stand-in for the Kuaishou ad SDK (no registry serves it): why a loaded ad was not shown.
 */
public class AdExposureFailedReason {
    public int winEcpm;
}
