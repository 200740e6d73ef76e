/*
 * Mutable bean for one placement of a level: the adapter class name that AdService loads by
 * reflection, the vendor app id and slot id, the floor price, type and source, and its own limits
 * and extras. No field is checked or parsed, so each may be null and the price stays text.
 */
package com.platform.core.configure;

import java.util.Map;

/**
 * One vendor code slot: the adapter class that loads it, the vendor's app and slot ids, its floor
 * price in yuan and its ad type.
 */
public class AdPlacement {
    /**
     * A fully qualified class name; AdService.getAdapter hands it to Class.forName, so a wrong
     * name fails there.
     */
    private String adapter;
    private String appId;
    private String placementId;
    /**
     * Text as the server sent it; readers do any parsing.
     */
    private String price;
    private String adType;
    private String adFrom;
    private String solt_id;
    private AdStrategy strategy;
    private Map<String, String> extras;

    public String getAdapter() {
        return adapter;
    }

    public void setAdapter(String adapter) {
        this.adapter = adapter;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdFrom() {
        return adFrom;
    }

    public void setAdFrom(String adFrom) {
        this.adFrom = adFrom;
    }

    public String getSolt_id() {
        return solt_id;
    }

    public void setSolt_id(String solt_id) {
        this.solt_id = solt_id;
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
}
