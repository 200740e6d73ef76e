package com.platform.core.configure;

/**
 * Limits for a unit, level or placement, from the config's "extend": the load timeout in ms
 * ("timeout") and the shows allowed a day ("show_limit"); 0 means none.
 */
public class AdStrategy {
    private int loadTimeout;
    private int showLimit;

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }
}
