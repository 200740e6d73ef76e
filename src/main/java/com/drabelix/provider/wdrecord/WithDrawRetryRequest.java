/*
 * Builds the URL from getHost(), the cash retry path, then token and id, with getCommon() after
 * both; an unset value is concatenated as the text null.
 */
package com.drabelix.provider.wdrecord;

import com.drabelix.base.HttpQuestionRequest;

public class WithDrawRetryRequest extends HttpQuestionRequest {
    private String token;
    private String id;

    @Override
    public String buildUrl() {
        return getHost() + "/cash/retry.do?token=" + token + "&id=" + id + getCommon();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
    }
}
