/*
 * Handles a logout reply by passing it to UserInfo and then sending message 1 to the handler of
 * the SettingFragment that the listener holds. parseResponse maps the JSON text to a
 * LogoutResponse, or returns null if that fails.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.fragment.SettingFragment;
import com.drabelix.provider.logout.LogoutResponse;

import app.core.http.ResponseCallback;
import app.core.UserInfo;

public class LogoutCallback extends ResponseCallback<LogoutResponse> {
    public final ApiClient.LogoutListener listener;

    public LogoutCallback(ApiClient apiClient, final ApiClient.LogoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleResponse(HttpQuestionResponse response) {
        if (response != null && (response instanceof LogoutResponse)) {
            UserInfo.instance.updateFromResponse(response);
            // With a null listener, UserInfo is still updated and only the message is skipped. A
            // non-null listener must be a SettingFragment.LogoutHandler.
            if (listener != null) {
                ((SettingFragment.LogoutHandler) listener).fragment.handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public HttpQuestionResponse parseResponse(String text) {
        HttpQuestionResponse response;
        try {
            response = (LogoutResponse) JSON.parseObject(text, getType());
        } catch (Exception e) {
            return null;
        }
        return response;
    }
}
