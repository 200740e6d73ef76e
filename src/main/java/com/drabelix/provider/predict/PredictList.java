/*
 * Holds the video-withdraw progress figures, with five ints and the money text.
 */
package com.drabelix.provider.predict;

/**
 * Progress of the withdraw by watching videos; speed 100 means it can be withdrawn.
 */
public class PredictList {
    /**
     * Not clamped, so values below 0 or above 100 are stored as given.
     */
    private int speed;
    private int cashout_times;
    /**
     * A String here, whereas UserStatus keeps money as a double.
     */
    private String money;
    private int rv_num;
    private int middle_time;
    private int task_id;
    /**
     * Task_id and cash_id are ints, so each is 0 until set and cannot tell "absent" from 0.
     */
    private int cash_id;

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getCashout_times() {
        return cashout_times;
    }

    public void setCashout_times(int cashout_times) {
        this.cashout_times = cashout_times;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getRv_num() {
        return rv_num;
    }

    public void setRv_num(int rv_num) {
        this.rv_num = rv_num;
    }

    public int getMiddle_time() {
        return middle_time;
    }

    public void setMiddle_time(int middle_time) {
        this.middle_time = middle_time;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getCash_id() {
        return cash_id;
    }

    public void setCash_id(int cash_id) {
        this.cash_id = cash_id;
    }
}
