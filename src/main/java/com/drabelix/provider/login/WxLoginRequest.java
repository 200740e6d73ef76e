/*
 * Builds the login GET URL with only the code and no token.
 */
package com.drabelix.provider.login;

import com.drabelix.base.HttpQuestionRequest;

public class WxLoginRequest extends HttpQuestionRequest {
    private String code;

    @Override
    public String buildUrl() {
        return getHost() + "/user/wxlogin.do?code=" + code + getCommon();
    }

    public void setCode(String code) {
        this.code = code;
    }
}
