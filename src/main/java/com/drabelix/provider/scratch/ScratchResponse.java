/*
 * Holds a reply as data, then list, then Result, where list names a single Result object and not a
 * collection. Result carries two ints, money and user_money, reached through getData().getList().
 * Each level stays null until its setter runs, and the ints read 0 until set.
 */
package com.drabelix.provider.scratch;

import com.drabelix.base.HttpQuestionResponse;

public class ScratchResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private Result list;

        public Result getList() {
            return list;
        }

        public void setList(Result list) {
            this.list = list;
        }
    }

    public static class Result {
        private int money;
        private int user_money;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getUser_money() {
            return user_money;
        }

        public void setUser_money(int user_money) {
            this.user_money = user_money;
        }
    }
}
