package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): the font size of a content landing page.
 */
public enum CpuLpFontSize {
    LARGE
}
