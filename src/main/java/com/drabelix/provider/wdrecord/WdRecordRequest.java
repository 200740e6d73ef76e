/*
 * Builds the URL from getHost(), the cash record path and the token, with getCommon() appended
 * last.
 */
package com.drabelix.provider.wdrecord;

import com.drabelix.base.HttpQuestionRequest;

public class WdRecordRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {
        return getHost() + "/cash/record.do?token=" + token + getCommon();
    }

    public void setToken(String token) {
        this.token = token;
    }
}
