/*
 * Keeps six Strings per record, including id and stat, stored exactly as given with no parsing or
 * checks; each stays null until its setter runs.
 */
package com.drabelix.provider.wdrecord;

/**
 * One withdraw record.
 */
public class WdRecordItem {
    private String moneyTxt;
    private String createtime;
    private String statusTxt;
    /**
     * stat is text here, unlike the int stat of WdTaskItem, so the two do not compare directly.
     */
    private String stat;
    private String resonTxt;
    /**
     * id is a String, the same type WithDrawRetryRequest.setId takes, so it passes across without
     * conversion.
     */
    private String id;

    public String getMoneyTxt() {
        return moneyTxt;
    }

    public void setMoneyTxt(String moneyTxt) {
        this.moneyTxt = moneyTxt;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getResonTxt() {
        return resonTxt;
    }

    public void setResonTxt(String resonTxt) {
        this.resonTxt = resonTxt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
