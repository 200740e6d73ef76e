/*
 * Holds one waterfall entry of a unit as the config reply gives it, which fastjson fills through
 * its setters. Every value stays raw text except level, which is parsed to an int; nothing is
 * checked, so strings may be null when the reply omits them.
 */
package com.platform.library.loader.response.plm;

import java.util.Map;

public class PlmWaterfall {
    /**
     * Stays 0 when the reply omits the key, which is the same value as the bidding level.
     */
    private int level;
    private String class_name;
    private String appId;
    private String solt_id;
    private String price;
    private String pid;
    private String adType;
    private String ad_from;
    /**
     * Null when the reply carries no extend object.
     */
    private Map<String, String> extend;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSolt_id() {
        return solt_id;
    }

    public void setSolt_id(String solt_id) {
        this.solt_id = solt_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAd_from() {
        return ad_from;
    }

    public void setAd_from(String ad_from) {
        this.ad_from = ad_from;
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }
}
