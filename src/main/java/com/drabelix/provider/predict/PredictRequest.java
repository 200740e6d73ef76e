/*
 * Request for the cash predict endpoint: buildUrl joins the inherited host, the token and the
 * inherited common suffix into one URL.
 */
package com.drabelix.provider.predict;

import com.drabelix.base.HttpQuestionRequest;

public class PredictRequest extends HttpQuestionRequest {
    private String token;

    @Override
    public String buildUrl() {

        return getHost() + "/cash/predict.do?token=" + token + getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
