/*
 * Holds one task's fields as set from outside. code, title, money, finish_num and num are Strings
 * kept exactly as given, with no parsing to numbers. task_stat is the only int and reads 0 until
 * set.
 */
package com.drabelix.provider.task;

/**
 * One task of the task centre.
 */
public class TaskItem {
    private String code;
    private String title;
    /**
     * money is text, so any arithmetic on it needs parsing by the caller, and an unset value stays
     * null.
     */
    private String money;
    private String finish_num;
    private String num;
    private int task_stat;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFinish_num() {
        return finish_num;
    }

    public void setFinish_num(String finish_num) {
        this.finish_num = finish_num;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getTask_stat() {
        return task_stat;
    }

    public void setTask_stat(int task_stat) {
        this.task_stat = task_stat;
    }
}
