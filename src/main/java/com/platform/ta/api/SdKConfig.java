/*
 * Holds app id, name, channel, debug flag and privacy config; the private constructor leaves
 * Builder as the only way to create one, and it writes the fields directly.
 */
package com.platform.ta.api;

import androidx.annotation.Keep;

/**
 * <pre>
 *     desc   : sdk配置
 * </pre>
 */
@Keep
public class SdKConfig {

    private String appId;
    private String appName;
    //渠道号
    private String channel;
    //是否是调试版本
    private boolean debug;
    //隐私配置
    private PrivacyConfig privacyConfig;

    /**
     * Unset strings and the privacy config read as null, and isDebug as false.
     */
    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public PrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    private SdKConfig() {

    }

    @Keep
    public static class Builder {
        /**
         * One instance per Builder; build returns it without copying, so builder calls after build
         * still change the returned config and repeated builds give the same object.
         */
        private SdKConfig sdKConfig;

        public Builder() {
            sdKConfig = new SdKConfig();
        }

        public Builder appId(String appId) {
            sdKConfig.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            sdKConfig.appName = appName;
            return this;
        }

        public Builder channel(String channel) {
            sdKConfig.channel = channel;
            return this;
        }

        public Builder privacyConfig(PrivacyConfig privacyConfig) {
            sdKConfig.privacyConfig = privacyConfig;
            return this;
        }

        public SdKConfig build() {
            return sdKConfig;
        }

        public Builder debug(boolean debug) {
            sdKConfig.debug = debug;
            return this;
        }
    }
}
