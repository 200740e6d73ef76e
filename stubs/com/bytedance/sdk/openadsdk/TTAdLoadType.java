package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK (no registry serves it): how an ad is loaded.
 */
public enum TTAdLoadType {
    LOAD
}
