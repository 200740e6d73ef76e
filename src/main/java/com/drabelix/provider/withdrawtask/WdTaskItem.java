/*
 * Keeps one item's fields as set from outside, mixing types. hongbao_need_num, stat and cash_id
 * are ints that read 0 until set. point, right_num, code, money and type are Strings kept as given
 * and null until set, so numeric-looking ones such as money and right_num need parsing by the
 * caller.
 */
package com.drabelix.provider.withdrawtask;

/**
 * One task of the withdraw guide.
 */
public class WdTaskItem {
    private int hongbao_need_num;
    private String point;
    private String right_num;
    private String code;
    private int stat;
    private String money;
    private String type;
    /**
     * cash_id is an int, whereas WdRecordItem keeps its id as a String, so the two do not compare
     * without conversion.
     */
    private int cash_id;

    public int getHongbao_need_num() {
        return hongbao_need_num;
    }

    public void setHongbao_need_num(int hongbao_need_num) {
        this.hongbao_need_num = hongbao_need_num;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getRight_num() {
        return right_num;
    }

    public void setRight_num(String right_num) {
        this.right_num = right_num;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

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

    public int getCash_id() {
        return cash_id;
    }

    public void setCash_id(int cash_id) {
        this.cash_id = cash_id;
    }
}
