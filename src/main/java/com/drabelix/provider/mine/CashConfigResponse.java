/*
 * Maps the withdraw config reply, where data.list holds the CashConfigItem tiles. It is null when
 * either data or list was never set.
 */
package com.drabelix.provider.mine;

import com.drabelix.base.HttpQuestionResponse;
import java.util.List;

public class CashConfigResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<CashConfigItem> list;

        public List<CashConfigItem> getList() {
            return list;
        }

        public void setList(List<CashConfigItem> list) {
            this.list = list;
        }
    }
}
