/*
 * Holds a reply nested as data, then list, then Version, where list names one Version object and
 * not a collection. Version keeps version_update as a boolean read through isVersion_update, force
 * and app_store as ints, and desc and url as Strings. Nothing here interprets these values, and
 * unset fields read false, 0 or null.
 */
package com.drabelix.provider.upgrade;

import com.drabelix.base.HttpQuestionResponse;

public class UpgradeResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private Version list;

        public Version getList() {
            return list;
        }

        public void setList(Version list) {
            this.list = list;
        }
    }

    /**
     * force and app_store are kept as raw int numbers, so what a nonzero value means is left to
     * the code that reads them.
     */
    public static class Version {
        private boolean version_update;
        private String desc;
        private int force;
        private String url;
        private int app_store;

        public boolean isVersion_update() {
            return version_update;
        }

        public void setVersion_update(boolean version_update) {
            this.version_update = version_update;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getForce() {
            return force;
        }

        public void setForce(int force) {
            this.force = force;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getApp_store() {
            return app_store;
        }

        public void setApp_store(int app_store) {
            this.app_store = app_store;
        }
    }
}
