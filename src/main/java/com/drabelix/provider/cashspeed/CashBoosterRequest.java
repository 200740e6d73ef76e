/*
 * Builds the /cash/speed.do GET URL from the token and id. Either String left unset appears as the
 * text null in the query.
 */
package com.drabelix.provider.cashspeed;

import com.drabelix.base.HttpQuestionRequest;

public class CashBoosterRequest extends HttpQuestionRequest {
    private String token;
    private String id;

    @Override
    public String buildUrl() {
        return getHost() + "/cash/speed.do?token=" + token + "&id=" + id + getCommon();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
    }
}
