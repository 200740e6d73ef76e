/*
 * Builds the sign-in task URL from the inherited host, the token and the inherited common suffix;
 * the token is its only parameter.
 */
package com.drabelix.provider.sign;

import com.drabelix.base.HttpQuestionRequest;

public class SignRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {

        return getHost() + "/task/signin.do?token=" + token + getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
