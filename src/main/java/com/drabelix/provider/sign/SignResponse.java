/*
 * Holds a reply nested as data, then list (a SignList), then status plus a second list of
 * SignDayItem days. The two fields named list sit on different levels: Data.list is one SignList
 * object, while SignList.list is the List of days. Status keeps days and finish_today as ints that
 * read 0 until set.
 */
package com.drabelix.provider.sign;

import com.drabelix.base.HttpQuestionResponse;
import java.util.List;

public class SignResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private SignList list;

        public SignList getList() {
            return list;
        }

        public void setList(SignList list) {
            this.list = list;
        }
    }

    /**
     * Pairs the summary Status with the per-day items; either one stays null until its setter
     * runs, and the day list is kept by reference as passed.
     */
    public static class SignList {
        private Status status;
        private List<SignDayItem> list;

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        public List<SignDayItem> getList() {
            return list;
        }

        public void setList(List<SignDayItem> list) {
            this.list = list;
        }
    }

    public static class Status {
        private int days;
        private int finish_today;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getFinish_today() {
            return finish_today;
        }

        public void setFinish_today(int finish_today) {
            this.finish_today = finish_today;
        }
    }
}
