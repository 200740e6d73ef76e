/*
 * Builds the URL that fetches questions for a token, a level and a pnum, using the host from the
 * superclass and ending with its common suffix.
 */
package com.drabelix.provider.question;

import com.drabelix.base.HttpQuestionRequest;

public class QuestionRequest extends HttpQuestionRequest {
    private String token;
    private int pnum;
    private int level;


    @Override
    public String buildUrl() {

        // Both ints print as decimals and stay 0 until set, so level 3 and pnum 2 give
        // "&level=3&pnum=2".
        return getHost() + "/qa/questions.do?token=" + token + "&level=" + level + "&pnum=" + pnum + getCommon();
    }

    public int getLevel() {
        return level;
    }

    public int getPnum() {
        return pnum;
    }

    public String getToken() {
        return token;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
