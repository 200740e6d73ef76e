/*
 * Maps the progress reply, where data.list is a single PredictList. Data is null until set.
 */
package com.drabelix.provider.predict;

import com.drabelix.base.HttpQuestionResponse;

public class PredictResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private PredictList list;

        public PredictList getList() {
            return list;
        }

        public void setList(PredictList list) {
            this.list = list;
        }
    }
}
