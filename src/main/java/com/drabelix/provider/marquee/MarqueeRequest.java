/*
 * Builds the marquee GET URL from the token and pnum. Since pnum is an int, an unset one is sent
 * as 0.
 */
package com.drabelix.provider.marquee;

import com.drabelix.base.HttpQuestionRequest;

public class MarqueeRequest extends HttpQuestionRequest {
    private String token;
    private int pnum;

    @Override
    public String buildUrl() {
        return getHost() + "/qa/marquee.do?token=" + token + "&pnum=" + pnum + getCommon();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }
}
