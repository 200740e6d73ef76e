package com.drabelix.base;

import app.core.net.HttpApiService;

/**
 * A server call: buildUrl() gives the whole GET URL, parameters in the query string.
 */
public abstract class HttpQuestionRequest {

    public abstract String buildUrl();

    /**
     * Scheme and host of the app's server, no trailing slash; every path starts with '/'.
     */
    protected String getHost() {
        return HttpApiService.host();
    }

    /**
     * Appended after the last parameter, so it is empty or starts with '&'.
     */
    protected String getCommon() {
        return "";
    }
}
