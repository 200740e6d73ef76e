/*
 * Carries the retry click listener inside the API client's retry listener type.
 */
package app.ads;

import app.core.request.ApiClient;

public class RetryCallback extends ApiClient.RetryListener {

    public final RetryClickListener clickListener;

    public RetryCallback(RetryClickListener listener) {
        this.clickListener = listener;
    }
}
