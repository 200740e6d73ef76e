/*
 * Builds the URL from getHost(), the cash tasks path and the token, with getCommon() appended
 * last.
 */
package com.drabelix.provider.withdrawtask;

import com.drabelix.base.HttpQuestionRequest;

public class WdTastRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {
        return getHost() + "/cash/tasks.do?token=" + token + getCommon();
    }

    public void setToken(String token) {
        this.token = token;
    }
}
