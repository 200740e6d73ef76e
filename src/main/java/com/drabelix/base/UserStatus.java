/*
 * Carries the user's current figures from each reply: counts, money amounts, levels, flags and
 * three text fields. Each of the 25 fields is private, with a plain getter and setter that store
 * any value as given, with no range or null checks. A new instance holds 0 in every number and
 * null in each String until a setter runs.
 */
package com.drabelix.base;

/**
 * The user_status object of every reply; UserInfo copies it.
 */
public class UserStatus {
    private String headimage;
    private int right_num;
    private int right_num_today;
    /**
     * A double, while force_times and next_cashout_money are floats. A decimal such as 0.1 is
     * exact in neither type, so round before showing or comparing amounts.
     */
    private double money;
    private int level;
    private double tips_cashout;
    /**
     * An int rather than a boolean, as with is_force, so any int is stored and not just 0 or 1.
     */
    private int is_tips_cashout;
    private int cashout_num;
    private int hongbao_need_num;
    private int hongbao_speed;
    private int is_force;
    /**
     * An int, unlike money, so it holds whole numbers only. QuestionList carries its own
     * force_money int.
     */
    private int force_money;
    /**
     * A float, so a double passed to setForce_times must be cast and loses precision.
     */
    private float force_times;
    /**
     * Kept as a String, not a boolean, so callers test its text. It is null until set.
     */
    private String isWeixin;
    private double reward_money;
    private int next_level;
    private int next_level_need_num;
    private String fullname;
    private int task_num;
    private int version_up;
    /**
     * Separate from AnswerResponse.Result's force_type, which sits inside the answer data rather
     * than in user_status.
     */
    private int force_type;
    private int first_wd_num;
    /**
     * A float, unlike money. Widening it to double keeps the float's rounding error: for example,
     * 0.1f becomes 0.10000000149011612.
     */
    private float next_cashout_money;
    private int rv_num;
    private int rv_lucy_num;

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public int getRight_num() {
        return right_num;
    }

    public void setRight_num(int right_num) {
        this.right_num = right_num;
    }

    public int getRight_num_today() {
        return right_num_today;
    }

    public void setRight_num_today(int right_num_today) {
        this.right_num_today = right_num_today;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getTips_cashout() {
        return tips_cashout;
    }

    public void setTips_cashout(double tips_cashout) {
        this.tips_cashout = tips_cashout;
    }

    public int getIs_tips_cashout() {
        return is_tips_cashout;
    }

    public void setIs_tips_cashout(int is_tips_cashout) {
        this.is_tips_cashout = is_tips_cashout;
    }

    public int getCashout_num() {
        return cashout_num;
    }

    public void setCashout_num(int cashout_num) {
        this.cashout_num = cashout_num;
    }

    public int getHongbao_need_num() {
        return hongbao_need_num;
    }

    public void setHongbao_need_num(int hongbao_need_num) {
        this.hongbao_need_num = hongbao_need_num;
    }

    public int getHongbao_speed() {
        return hongbao_speed;
    }

    public void setHongbao_speed(int hongbao_speed) {
        this.hongbao_speed = hongbao_speed;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public int getForce_money() {
        return force_money;
    }

    public void setForce_money(int force_money) {
        this.force_money = force_money;
    }

    public float getForce_times() {
        return force_times;
    }

    public void setForce_times(float force_times) {
        this.force_times = force_times;
    }

    public String getIsWeixin() {
        return isWeixin;
    }

    public void setIsWeixin(String isWeixin) {
        this.isWeixin = isWeixin;
    }

    public double getReward_money() {
        return reward_money;
    }

    public void setReward_money(double reward_money) {
        this.reward_money = reward_money;
    }

    public int getNext_level() {
        return next_level;
    }

    public void setNext_level(int next_level) {
        this.next_level = next_level;
    }

    public int getNext_level_need_num() {
        return next_level_need_num;
    }

    public void setNext_level_need_num(int next_level_need_num) {
        this.next_level_need_num = next_level_need_num;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getTask_num() {
        return task_num;
    }

    public void setTask_num(int task_num) {
        this.task_num = task_num;
    }

    public int getVersion_up() {
        return version_up;
    }

    public void setVersion_up(int version_up) {
        this.version_up = version_up;
    }

    public int getForce_type() {
        return force_type;
    }

    public void setForce_type(int force_type) {
        this.force_type = force_type;
    }

    public int getFirst_wd_num() {
        return first_wd_num;
    }

    public void setFirst_wd_num(int first_wd_num) {
        this.first_wd_num = first_wd_num;
    }

    public float getNext_cashout_money() {
        return next_cashout_money;
    }

    public void setNext_cashout_money(float next_cashout_money) {
        this.next_cashout_money = next_cashout_money;
    }

    public int getRv_num() {
        return rv_num;
    }

    public void setRv_num(int rv_num) {
        this.rv_num = rv_num;
    }

    public int getRv_lucy_num() {
        return rv_lucy_num;
    }

    public void setRv_lucy_num(int rv_lucy_num) {
        this.rv_lucy_num = rv_lucy_num;
    }
}
