/*
 * Builds the lucy.do request URL from four string fields set beforehand through setters, prefixing
 * the inherited host and appending the inherited common suffix.
 */
package com.drabelix.provider.redpack;

import com.drabelix.base.HttpQuestionRequest;

public class RedPacGetRequest extends HttpQuestionRequest {
    private String code;
    private String type;
    private String money;
    private String token;

    @Override
    public String buildUrl() {

        // Fields are concatenated unencoded in the fixed order token, code, type, money; an unset
        // field appears as the text null, for example "&type=null".
        return getHost() + "/qa/lucy.do?token=" + token + "&code=" + code + "&type=" + type + "&money=" + money + getCommon();
    }

    public String getCode() {
        return code;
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

    public void setCode(String code) {
        this.code = code;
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
}
