/*
 * Holds one withdraw option: id and money as Strings, a label list, a title, two ints rate and
 * stat, and error text.
 */
package com.drabelix.provider.mine;

import java.util.ArrayList;

/**
 * One withdraw amount tile.
 */
public class CashConfigItem {
    private String id;
    /**
     * Money is text, so compare amounts only after parsing: as Strings, "10" sorts before "5".
     */
    private String money;
    /**
     * Null until set. The getter returns this same list, so changes made through it alter this
     * item.
     */
    private ArrayList<String> lables;
    private String title;
    private int rate;
    private int stat;
    private String errorTxt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public ArrayList<String> getLables() {
        return lables;
    }

    public void setLables(ArrayList<String> lables) {
        this.lables = lables;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getErrorTxt() {
        return errorTxt;
    }

    public void setErrorTxt(String errorTxt) {
        this.errorTxt = errorTxt;
    }
}
