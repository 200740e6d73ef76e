/*
 * Builds the log-off URL that carries the token on the inherited host, followed by the inherited
 * common suffix.
 */
package com.drabelix.provider.unregister;

import com.drabelix.base.HttpQuestionRequest;

public class UnregisterRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {
        return getHost() + "/user/logoff.do?token=" + token + getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
