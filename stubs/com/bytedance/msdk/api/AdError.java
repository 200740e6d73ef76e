package com.bytedance.msdk.api;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): an error that a callback reports.
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
