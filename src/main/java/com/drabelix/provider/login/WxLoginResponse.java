/*
 * Maps the login reply down to data.token. Data is null until set, so check it before reading the
 * token.
 */
package com.drabelix.provider.login;

import com.drabelix.base.HttpQuestionResponse;

public class WxLoginResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
