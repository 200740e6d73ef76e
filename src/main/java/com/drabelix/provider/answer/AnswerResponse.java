/*
 * Maps the answer reply, where data.list holds a single Result rather than a List, carrying the
 * Hongbao and a force_type. Each nested object is null until set, so a reader checks getData(),
 * getList() and getHongbao() in turn before reading fields.
 */
package com.drabelix.provider.answer;

import com.drabelix.base.HttpQuestionResponse;

public class AnswerResponse extends HttpQuestionResponse {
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
        private Hongbao hongbao;
        /**
         * Separate from UserStatus.force_type on the same reply; this one sits inside the answer
         * data.
         */
        private int force_type;

        public Hongbao getHongbao() {
            return hongbao;
        }

        public void setHongbao(Hongbao hongbao) {
            this.hongbao = hongbao;
        }

        public int getForce_type() {
            return force_type;
        }

        public void setForce_type(int force_type) {
            this.force_type = force_type;
        }
    }

    public static class Hongbao {
        /**
         * The amount is a String, unlike the doubles in UserStatus, so it must be parsed before
         * any arithmetic.
         */
        private String money;
        private String type;
        /**
         * A String inside the Hongbao, distinct from the envelope's int code returned by getCode()
         * on the response.
         */
        private String code;
        private int type2_num;
        private int force;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getType2_num() {
            return type2_num;
        }

        public void setType2_num(int type2_num) {
            this.type2_num = type2_num;
        }

        public int getForce() {
            return force;
        }

        public void setForce(int force) {
            this.force = force;
        }
    }
}
