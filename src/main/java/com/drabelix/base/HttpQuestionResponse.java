package com.drabelix.base;

/**
 * The reply envelope every response extends: the server code, its message and the user's status.
 */
public class HttpQuestionResponse {
    private int code;
    private String message;
    private UserStatus user_status;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserStatus getUser_status() {
        return user_status;
    }

    public void setUser_status(UserStatus user_status) {
        this.user_status = user_status;
    }
}
