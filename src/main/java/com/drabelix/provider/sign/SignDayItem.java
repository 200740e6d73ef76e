/*
 * Keeps three ints per day (day, need_num and speed_num), each 0 until its setter runs; the
 * setters store values as given, with no check on range or on order between days.
 */
package com.drabelix.provider.sign;

/**
 * One day of the seven-day sign-in.
 */
public class SignDayItem {
    private int day;
    private int need_num;
    private int speed_num;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getNeed_num() {
        return need_num;
    }

    public void setNeed_num(int need_num) {
        this.need_num = need_num;
    }

    public int getSpeed_num() {
        return speed_num;
    }

    public void setSpeed_num(int speed_num) {
        this.speed_num = speed_num;
    }
}
