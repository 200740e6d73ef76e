/*
 * Holds one quiz question: its id, title, three option texts a to c, an audio reference, the right
 * answer text and three ints. There are no checks, so any value is stored as given.
 */
package com.drabelix.provider.question;

/**
 * One quiz question; level is a decimal number in text.
 */
public class QuestionList {
    /**
     * A String, the same type AnswerRequest.setId takes, so it passes without conversion.
     */
    private String id;
    /**
     * Kept as a String, matching AnswerRequest.setLevel, so it can be passed on as is. Parse it
     * before doing arithmetic.
     */
    private String level;
    private String q_title;
    private String q_option_a;
    private String q_option_b;
    private String q_option_c;
    private String q_audio;
    /**
     * Plain text; the class never checks it against q_option_a, q_option_b or q_option_c.
     */
    private String right_answer;
    /**
     * An int, not a boolean, so any int is stored.
     */
    private int can_double;
    private int force_money;
    /**
     * An int, matching the type of AnswerRequest.setIs_force.
     */
    private int is_force;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getQ_title() {
        return q_title;
    }

    public void setQ_title(String q_title) {
        this.q_title = q_title;
    }

    public String getQ_option_a() {
        return q_option_a;
    }

    public void setQ_option_a(String q_option_a) {
        this.q_option_a = q_option_a;
    }

    public String getQ_option_b() {
        return q_option_b;
    }

    public void setQ_option_b(String q_option_b) {
        this.q_option_b = q_option_b;
    }

    public String getQ_option_c() {
        return q_option_c;
    }

    public void setQ_option_c(String q_option_c) {
        this.q_option_c = q_option_c;
    }

    public String getQ_audio() {
        return q_audio;
    }

    public void setQ_audio(String q_audio) {
        this.q_audio = q_audio;
    }

    public String getRight_answer() {
        return right_answer;
    }

    public void setRight_answer(String right_answer) {
        this.right_answer = right_answer;
    }

    public int getCan_double() {
        return can_double;
    }

    public void setCan_double(int can_double) {
        this.can_double = can_double;
    }

    public int getForce_money() {
        return force_money;
    }

    public void setForce_money(int force_money) {
        this.force_money = force_money;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }
}
