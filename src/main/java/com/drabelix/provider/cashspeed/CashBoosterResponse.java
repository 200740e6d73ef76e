/*
 * Maps the speed-up reply, where data.list is a single CashBoosterList, not a List. Data and list
 * are each null until set, so check both.
 */
package com.drabelix.provider.cashspeed;

import com.drabelix.base.HttpQuestionResponse;

public class CashBoosterResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private CashBoosterList list;

        public CashBoosterList getList() {
            return list;
        }

        public void setList(CashBoosterList list) {
            this.list = list;
        }
    }
}
