/*
 * Carries one placement's ids, default eCPM, ad type and bidding type from the config to its
 * adapter, plus typed readers over the string extras. Each reader falls back to a default when the
 * extras are null, the key is absent or the text is not an integer, so adapters never see a parse
 * error.
 */
package com.platform.core.base;

import java.util.Map;

/**
 * What the ad config server says of one placement, handed to its vendor adapter. The vendor
 * options (orientation, mute, reward, timeout) come from its extras.
 */
public class CloudAdParams {
    private String appId;
    private String appName;
    private String adPlacementId;
    /**
     * Kept as text; nothing here parses it.
     */
    private String defaultEcpm;
    private Map<String, String> extra;
    private String cloudAdType;
    private int biddingType;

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

    public String getAdPlacementId() {
        return adPlacementId;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public String getDefaultEcpm() {
        return defaultEcpm;
    }

    public void setDefaultEcpm(String defaultEcpm) {
        this.defaultEcpm = defaultEcpm;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public String getCloudAdType() {
        return cloudAdType;
    }

    public void setCloudAdType(String cloudAdType) {
        this.cloudAdType = cloudAdType;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    /**
     * Null when the map itself is null or lacks the key.
     */
    private String extra(String key) {
        return extra == null ? null : extra.get(key);
    }

    /**
     * Integer.parseInt throws on null as well as on text like "abc", so both return defaultValue;
     * e.g. timeout "3000" gives 3000, a missing timeout gives 0.
     */
    private int extraInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(extra(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public int getOrientation() {
        return extraInt("orientation", 1);
    }

    /**
     * Only the exact string "1" mutes; "true", "0" or a missing key all give false.
     */
    public boolean isMute() {
        return "1".equals(extra("mute"));
    }

    public String getRewardName() {
        return extra("reward_name");
    }

    public int getRewardCount() {
        return extraInt("reward_count", 1);
    }

    public int getLoadTimeout() {
        return extraInt("timeout", 0);
    }
}
