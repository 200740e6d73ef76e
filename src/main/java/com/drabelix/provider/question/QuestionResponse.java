/*
 * Maps the question reply, where data.list holds the QuestionList items. Data and list are each
 * null until set, so check both before iterating.
 */
package com.drabelix.provider.question;

import com.drabelix.base.HttpQuestionResponse;
import java.util.List;

public class QuestionResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<QuestionList> list;

        public List<QuestionList> getList() {
            return list;
        }

        public void setList(List<QuestionList> list) {
            this.list = list;
        }
    }
}
