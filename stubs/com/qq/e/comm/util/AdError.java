package com.qq.e.comm.util;

/**
 * Stand-in for the Tencent GDT ad SDK (no registry serves it): an error that a callback reports.
 */
public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
