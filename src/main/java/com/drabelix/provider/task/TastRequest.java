/*
 * Builds the task list URL from the inherited host, the token and the inherited common suffix.
 */
package com.drabelix.provider.task;

import com.drabelix.base.HttpQuestionRequest;

public class TastRequest extends HttpQuestionRequest {
    private String token;
    private int verify;

    @Override
    public String buildUrl() {

        // An unset token is written as the text null rather than being left out of the query.
        return getHost() + "/task/list.do?token=" + token + getCommon();
    }

    public String getToken() {
        return token;
    }

    public int getVerify() {
        return verify;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }
}
