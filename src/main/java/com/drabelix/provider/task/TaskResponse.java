/*
 * Holds a reply whose data.list is a List of TaskItem, kept by reference as passed; Data and the
 * list both stay null until their setters run.
 */
package com.drabelix.provider.task;

import com.drabelix.base.HttpQuestionResponse;
import java.util.List;

public class TaskResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<TaskItem> list;

        public List<TaskItem> getList() {
            return list;
        }

        public void setList(List<TaskItem> list) {
            this.list = list;
        }
    }
}
