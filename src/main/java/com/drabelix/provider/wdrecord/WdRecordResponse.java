/*
 * Holds a reply whose data.list is a List of WdRecordItem, kept by reference; Data and the list
 * both stay null until their setters run.
 */
package com.drabelix.provider.wdrecord;

import com.drabelix.base.HttpQuestionResponse;
import java.util.List;

public class WdRecordResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<WdRecordItem> list;

        public List<WdRecordItem> getList() {
            return list;
        }

        public void setList(List<WdRecordItem> list) {
            this.list = list;
        }
    }
}
