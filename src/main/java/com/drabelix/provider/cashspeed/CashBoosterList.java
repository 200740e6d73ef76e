/*
 * Holds two ints from the speed-up reply, rv_num and speed, both 0 until set.
 */
package com.drabelix.provider.cashspeed;

/**
 * Progress of speeding up a pending withdraw.
 */
public class CashBoosterList {
    private int rv_num;
    private int speed;

    public int getRv_num() {
        return rv_num;
    }

    public void setRv_num(int rv_num) {
        this.rv_num = rv_num;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
