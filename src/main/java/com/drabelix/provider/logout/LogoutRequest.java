/*
 * Builds the logout GET URL, with SettingFragment setting the token before sending.
 */
package com.drabelix.provider.logout;

import com.drabelix.base.HttpQuestionRequest;

public class LogoutRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {
        return getHost() + "/user/logout.do?token=" + token + getCommon();
    }

    public void setToken(String token) {
        this.token = token;
    }
}
