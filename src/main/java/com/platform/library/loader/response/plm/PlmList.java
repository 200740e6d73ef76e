/*
 * Holds one unit of the config server's reply: its unit id, its waterfall entries and the extend
 * map of string options. fastjson fills it through these setters when UnitConfigRequest parses the
 * reply.
 */
package com.platform.library.loader.response.plm;

import java.util.List;
import java.util.Map;

public class PlmList {
    private String unit_id;
    private List<PlmWaterfall> waterfall;
    private Map<String, String> extend;

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public List<PlmWaterfall> getWaterfall() {
        return waterfall;
    }

    public void setWaterfall(List<PlmWaterfall> waterfall) {
        this.waterfall = waterfall;
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }
}
