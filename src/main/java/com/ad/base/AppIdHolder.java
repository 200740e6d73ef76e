package com.ad.base;

/**
 * The app's id at the ad config server, set when the ad layer starts.
 */
public class AppIdHolder {
    public static String appId;
}
