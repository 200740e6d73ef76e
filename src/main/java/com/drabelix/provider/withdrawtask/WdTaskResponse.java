/*
 * Holds a reply whose data.list is a List of WdTaskItem, kept by reference; Data and the list both
 * stay null until their setters run.
 */
package com.drabelix.provider.withdrawtask;

import com.drabelix.base.HttpQuestionResponse;
import java.util.List;

public class WdTaskResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<WdTaskItem> list;

        public List<WdTaskItem> getList() {
            return list;
        }

        public void setList(List<WdTaskItem> list) {
            this.list = list;
        }
    }
}
