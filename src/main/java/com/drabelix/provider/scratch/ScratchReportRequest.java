/*
 * Holds the values of a scratch-card receive report and turns them into one URL. Unlike the
 * getHost-based requests, buildUrl targets a fixed absolute host, yet it still appends the
 * inherited common suffix.
 */
package com.drabelix.provider.scratch;

import com.drabelix.base.HttpQuestionRequest;

public class ScratchReportRequest extends HttpQuestionRequest {
    /**
     * Sent as a whole number; it stays 0 when setMoney is never called.
     */
    private int money;
    private String reqId;
    private String defaultEcpm;
    private String ecpm;
    private String placementId;
    private String token;

    @Override
    public String buildUrl() {

        // Values go in unencoded, so callers must supply strings already fit for a query string;
        // money 25 renders as "&money=25".
        return "https://game.backend.example/guagua/receive.do?token=" + token + "&defaultEcpm=" + defaultEcpm + "&ecpm=" + ecpm + "&placementId=" + placementId + "&reqId=" + reqId + "&money=" + money + getCommon();
    }

    public String getPlacementId() {
        return placementId;
    }


    public String getDefaultEcpm() {
        return defaultEcpm;
    }

    public String getEcpm() {
        return ecpm;
    }

    public int getMoney() {
        return money;
    }

    public String getReqId() {
        return reqId;
    }

    public String getToken() {
        return token;
    }

    public void setDefaultEcpm(String defaultEcpm) {
        this.defaultEcpm = defaultEcpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
