package com.ad.base.config;

import android.content.Context;

/**
 * The application context the ad layer works with, set when the layer is initialised.
 */
public class AdAppConfig {
    public static Context appContext;
}
