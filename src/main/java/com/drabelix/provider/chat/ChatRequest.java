/*
 * Builds the /chat/list.do GET URL from the token and an int code, which is sent as 0 when never
 * set.
 */
package com.drabelix.provider.chat;

import com.drabelix.base.HttpQuestionRequest;

public class ChatRequest extends HttpQuestionRequest {
    private String token;
    private int code;

    @Override
    public String buildUrl() {
        return getHost() + "/chat/list.do?token=" + token + "&code=" + code + getCommon();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
