package com.platform.ta.api;

/**
 * The material of a native ad.
 */
public class NativeAdInfo {
}
