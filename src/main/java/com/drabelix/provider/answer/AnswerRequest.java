/*
 * Builds the GET URL that submits one quiz answer, appending nine fields in fixed order after the
 * host and /qa/answer.do, then the common suffix.
 */
package com.drabelix.provider.answer;

import com.drabelix.base.HttpQuestionRequest;

public class AnswerRequest extends HttpQuestionRequest {
    private String token;
    private String id;
    private int judge;
    private String level;
    private double money;
    private int is_force;
    private int doubles;
    private int is_revive;
    private String requestId;

    @Override
    public String buildUrl() {
        // Values are joined as Java prints them, so an unset String appears as null and an unset
        // int as 0. For example, money 0.5 gives &money=0.5.
        return getHost() + "/qa/answer.do?token=" + token + "&id=" + id + "&judge=" + judge + "&level=" + level + "&money=" + money + "&is_force=" + is_force + "&doubles=" + doubles + "&is_revive=" + is_revive + "&requestId=" + requestId + getCommon();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public void setDoubles(int doubles) {
        this.doubles = doubles;
    }

    public void setIs_revive(int is_revive) {
        this.is_revive = is_revive;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
