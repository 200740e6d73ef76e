/*
 * Maps the chat reply: data.object is a Group carrying the peoples count, and data.list holds the
 * ChatItem messages.
 */
package com.drabelix.provider.chat;

import com.drabelix.base.HttpQuestionResponse;
import java.util.List;

public class ChatReponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private Group object;
        /**
         * Null until set, so a missing list must be told apart from an empty one before iterating.
         */
        private List<ChatItem> list;

        public Group getObject() {
            return object;
        }

        public void setObject(Group object) {
            this.object = object;
        }

        public List<ChatItem> getList() {
            return list;
        }

        public void setList(List<ChatItem> list) {
            this.list = list;
        }
    }

    /**
     * Holds only the peoples count, 0 until set.
     */
    public static class Group {
        private int peoples;

        public int getPeoples() {
            return peoples;
        }

        public void setPeoples(int peoples) {
            this.peoples = peoples;
        }
    }
}
