/*
 * Holds the app id, app name, debug flag and string extras a vendor SDK is started with;
 * VendorSdk.init reads only the app id. No value is checked, so any field may be null or false.
 */
package com.platform.core.base;

import java.util.Map;

/**
 * What a vendor SDK is initialised with.
 */
public class AppParams {
    private String appId;
    private String appName;
    private boolean debug;
    /**
     * Stored as given with no copy, so later changes the caller makes to the map show through
     * here.
     */
    private Map<String, String> extra;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
