package com.ad.base.cloud;

import com.platform.library.loader.IHttpResponse;

/**
 * Takes the outcome of a request to the ad config server.
 */
public abstract class CloudFetchCallback {
    public abstract void onProgress(int progress);

    public abstract void onFailure(int code, String msg, CloudFetchResult result);

    public abstract void onResponse(int code, IHttpResponse response);
}
