/*
 * Builds vendor objects from class names by reflection: an adapter through its (Context,
 * LocalAdParams, CloudAdParams) constructor, and an SDK cached per class name in a static map. An
 * unknown class or missing constructor surfaces as an Exception to the caller.
 */
package com.platform.core.service;

import android.content.Context;

import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds a placement's vendor adapter and its vendor's SDK by the class names the config names.
 */
public class AdService {
    private static final Map<String, AdPlatformSdk> sdks = new HashMap<>();

    public static BaseAdapter getAdapter(Context context, String className, LocalAdParams localParams, CloudAdParams cloudParams) throws Exception {
        return (BaseAdapter) Class.forName(className)
                .getConstructor(Context.class, LocalAdParams.class, CloudAdParams.class)
                .newInstance(context, localParams, cloudParams);
    }

    /** Each vendor's base adapter names its SDK class. */
    public static String getSdkClassName(Context context, String adapterClassName) throws Exception {
        // invoke(null) works only because the looked-up method is static on the adapter class.
        return (String) Class.forName(adapterClassName).getMethod("getAdPlatformSdkClassName").invoke(null);
    }

    /**
     * synchronized so callers on different threads share one instance per class and the HashMap is
     * never changed concurrently.
     */
    public static synchronized AdPlatformSdk getSdk(Context context, String className) throws Exception {
        AdPlatformSdk sdk = sdks.get(className);
        if (sdk == null) {
            sdk = (AdPlatformSdk) Class.forName(className).newInstance();
            sdks.put(className, sdk);
        }
        return sdk;
    }
}
