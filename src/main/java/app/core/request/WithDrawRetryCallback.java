/*
 * Handles the reply to a withdrawal retry. It posts a WithdrawRetryTask for the RetryCallback
 * listener on the UI thread of the activity reached through that listener's click listener and
 * adapter, then passes the reply to UserInfo. The code does not read the reply's code or data, so
 * any parsed reply triggers the task. parseResponse returns null if parsing fails.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.wdrecord.WithDrawRetryResponse;

import app.core.http.ResponseCallback;
import app.ads.RetryCallback;
import app.ads.WithdrawRetryTask;
import app.core.UserInfo;

public class WithDrawRetryCallback extends ResponseCallback<WithDrawRetryResponse> {
    public final ApiClient.RetryListener listener;
    public WithDrawRetryCallback(final ApiClient apiClient, final ApiClient.RetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleResponse(final HttpQuestionResponse response) {
        if(response != null && response instanceof WithDrawRetryResponse) {
            // The listener must be a RetryCallback, or this cast throws ClassCastException.
            final RetryCallback retryCallback = (RetryCallback) listener;
            retryCallback.clickListener.adapter.activity.runOnUiThread(new WithdrawRetryTask(retryCallback));
            UserInfo.instance.updateFromResponse(response);
        }
    }

    @Override
    public HttpQuestionResponse parseResponse(final String text) {
        final HttpQuestionResponse response;
        try {
            response = (WithDrawRetryResponse) JSON.parseObject(text, getType());
        } catch (final Exception e) {
            return null;
        }
        return response;
    }
}
