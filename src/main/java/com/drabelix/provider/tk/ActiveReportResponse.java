/*
 * Holds a reply whose data carries a single int, level, which reads 0 until setLevel runs, while
 * data itself stays null until set.
 */
package com.drabelix.provider.tk;

import com.drabelix.base.HttpQuestionResponse;

public class ActiveReportResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int level;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
