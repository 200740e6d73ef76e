/*
 * Builds the cash_out request for the scratch-card flow against a fixed absolute host, carrying
 * the withdrawal fields plus a time stamp and the inherited common suffix.
 */
package com.drabelix.provider.scratchwd.wd;

import com.drabelix.base.HttpQuestionRequest;

public class ScratchWdRequest extends HttpQuestionRequest {
    private String token;
    private int money;
    private String type;
    /**
     * Named with an underscore to match the task_id query key written by buildUrl.
     */
    private String task_id;
    private int number;
    private String uniId;

    @Override
    public String buildUrl() {

        // The time parameter is read from the clock on each call, so two calls on the same object
        // yield different URLs; number and money print as decimals, 0 if unset.
        return "https://game.backend.example/guagua/cash_out.do?token=" + token + "&money=" + money + "&type=" + type + "&task_id=" + task_id + "&number=" + number + "&uniId=" + uniId + "&time=" + System.currentTimeMillis() + getCommon();
    }

    public int getMoney() {
        return money;
    }

    public int getNumber() {
        return number;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUniId() {
        return uniId;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }
}
