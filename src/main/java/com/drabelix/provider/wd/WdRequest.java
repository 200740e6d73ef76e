/*
 * Builds the cash-out URL on the inherited host from the withdrawal fields, adding a time stamp
 * and the inherited common suffix.
 */
package com.drabelix.provider.wd;

import com.drabelix.base.HttpQuestionRequest;

public class WdRequest extends HttpQuestionRequest {
    private String token;
    private String money;
    private String type;
    private String id;
    private long time;
    private String uniID;

    @Override
    public String buildUrl() {

        // The time value comes from System.currentTimeMillis on each call, so rebuilding yields a
        // new URL; the uniID field is sent under the key uniId.
        return getHost() + "/cash/cashOut.do?token=" + token + "&money=" + money + "&type=" + type + "&id=" + id + "&uniId=" + uniID + "&time=" + System.currentTimeMillis() + getCommon();
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUniID() {
        return uniID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniID(String uniID) {
        this.uniID = uniID;
    }
}
