/*
 * Stands in for the Baidu content-feed request: the builder fills one instance and build returns
 * that same object every call, so later setters change it.
 */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): what a content feed asks for.
 */
public class CPUWebAdRequestParam {
    public CpuLpFontSize fontSize;
    public boolean darkMode;
    public String city;
    public final Map<String, String> extras = new HashMap<>();

    public static class Builder {
        private final CPUWebAdRequestParam param = new CPUWebAdRequestParam();

        public Builder setLpFontSize(CpuLpFontSize size) {
            param.fontSize = size;
            return this;
        }

        public Builder setLpDarkMode(boolean dark) {
            param.darkMode = dark;
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            param.city = city;
            return this;
        }

        public Builder addExtra(String key, String value) {
            param.extras.put(key, value);
            return this;
        }

        public CPUWebAdRequestParam build() {
            return param;
        }
    }
}
