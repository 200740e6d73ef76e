/*
 * Collects the fields of a task reward report and concatenates them in a fixed order into a
 * receive.do URL on the inherited host, ending with the inherited common suffix.
 */
package com.drabelix.provider.task;

import com.drabelix.base.HttpQuestionRequest;

public class TaskReportRequest extends HttpQuestionRequest {
    private String token;
    private String code;
    private String money;
    /**
     * The only int among the query values, printed as a decimal and 0 until setDoubles is called.
     */
    private int doubles;
    private String id;
    private String reqId;
    private String ecpm;

    @Override
    public String buildUrl() {

        // Nothing is encoded, so money "0.5" and doubles 1 give "&money=0.5&doubles=1"; unset
        // strings appear as the text null.
        return getHost() + "/task/receive.do?token=" + token + "&code=" + code + "&money=" + money + "&doubles=" + doubles + "&id=" + id + "&reqId=" + reqId + "&ecpm=" + ecpm + getCommon();
    }

    public String getCode() {
        return code;
    }

    public int getDoubles() {
        return doubles;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getReqId() {
        return reqId;
    }

    public String getToken() {
        return token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDoubles(int doubles) {
        this.doubles = doubles;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
