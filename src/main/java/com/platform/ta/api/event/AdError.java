package com.platform.ta.api.event;

/**
 * An ad layer error: its own code and message, and the vendor SDK's where one caused it.
 */
public class AdError {
    public final int code;
    public final String message;
    public final int thirdSdkErrorCode;
    public final String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this(code, message, 0, null);
    }

    public AdError(int code, String message, int thirdSdkErrorCode, String thirdSdkErrorMessage) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorCode = thirdSdkErrorCode;
        this.thirdSdkErrorMessage = thirdSdkErrorMessage;
    }

    @Override
    public String toString() {
        return code + ": " + message + (thirdSdkErrorMessage == null ? "" : " (" + thirdSdkErrorCode + ": " + thirdSdkErrorMessage + ")");
    }
}
