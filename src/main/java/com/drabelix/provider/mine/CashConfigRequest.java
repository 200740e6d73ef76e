/*
 * Builds the /cash/config.do GET URL with only the token.
 */
package com.drabelix.provider.mine;

import com.drabelix.base.HttpQuestionRequest;

public class CashConfigRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {
        return getHost() + "/cash/config.do?token=" + token + getCommon();
    }

    public void setToken(String token) {
        this.token = token;
    }
}
