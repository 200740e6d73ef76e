/*
 * An immutable code and message pair, passed to CloudFetchCallback.onFailure.
 */
package com.ad.base.cloud;

public class CloudFetchResult {
    public final int code;
    public final String message;

    public CloudFetchResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
