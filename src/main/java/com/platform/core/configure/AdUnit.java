/*
 * Holds one ad unit's id, app id, waterfall levels, unit-wide limits and extras. hasAd walks the
 * levels in list order and returns true at the first level that holds a placement, so a unit with
 * no levels, or only empty ones, reports no ad.
 */
package com.platform.core.configure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An ad unit (ad position) as the config server describes it: its levels, ascending.
 */
public class AdUnit {
    private String unitId;
    private String appId;
    private List<AdLevel> levelList = new ArrayList<>();
    private AdStrategy strategy;
    private Map<String, String> extras;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<AdLevel> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<AdLevel> levelList) {
        this.levelList = levelList;
    }

    public AdStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(AdStrategy strategy) {
        this.strategy = strategy;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * E.g. levels 0 and 1 empty and level 2 with one placement gives true after three checks;
     * levelList must not be null.
     */
    public boolean hasAd() {
        for (AdLevel level : levelList) {
            if (level.hasAd()) {
                return true;
            }
        }
        return false;
    }
}
