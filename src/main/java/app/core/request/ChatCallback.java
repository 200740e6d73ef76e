/*
 * Handles a chat reply by first passing it to UserInfo. It then posts a ChatRefreshTask, carrying
 * the whole reply, on the UI thread of the ChatActivity that the listener holds. parseResponse
 * maps the JSON text to a ChatReponse, or returns null if parsing fails.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import com.drabelix.activity.ChatActivity;
import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.chat.ChatReponse;

import app.core.UserInfo;
import app.core.http.ResponseCallback;
import app.ads.ChatRefreshTask;

public class ChatCallback extends ResponseCallback<ChatReponse> {
    public final ApiClient.ChatListener listener;

    public ChatCallback(ApiClient apiClient, ApiClient.ChatListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleResponse(HttpQuestionResponse response) {
        if (response != null && response instanceof ChatReponse) {
            ChatReponse chatReponse = (ChatReponse) response;
            // A reply without data, such as "log in" (10001), is handled there and ends here.
            UserInfo.instance.updateFromResponse(response);
            if (chatReponse.getData() == null) {
                return;
            }
            // The listener must be a ChatActivity.ChatHandler, or this cast throws
            // ClassCastException.
            ChatActivity activity = ((ChatActivity.ChatHandler) listener).activity;
            activity.runOnUiThread(new ChatRefreshTask(activity, chatReponse));
        }
    }

    @Override
    public HttpQuestionResponse parseResponse(String text) {
        HttpQuestionResponse response;
        // Any exception from fastjson or from the cast gives null, which handleResponse ignores.
        try {
            response = (ChatReponse) JSON.parseObject(text, getType());
        } catch (Exception e) {
            return null;
        }
        return response;
    }
}
