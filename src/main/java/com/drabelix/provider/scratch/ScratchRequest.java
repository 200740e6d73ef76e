/*
 * Builds its URL on a fixed host instead of getHost(), with token as the first query parameter and
 * whatever getCommon() returns appended after it.
 */
package com.drabelix.provider.scratch;

import com.drabelix.base.HttpQuestionRequest;

public class ScratchRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {
        return "https://game.backend.example/guagua/info.do?token=" + token + getCommon();
    }

    public void setToken(String token) {
        this.token = token;
    }
}
