/*
 * Handles the account unregister reply: it refreshes UserInfo first, then, when a listener was
 * given, finishes the account screen held by that UnregisterCallback. A non-null listener that is
 * not an UnregisterCallback makes the cast throw ClassCastException.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.unregister.UnregisterResponse;

import app.ads.UnregisterCallback;
import app.core.UserInfo;
import app.core.http.ResponseCallback;

public class UnregisterResponseCallback extends ResponseCallback<UnregisterResponse> {
    public final ApiClient.UnregisterListener listener;

    @Override
    public HttpQuestionResponse parseResponse(String normalizedResp) {
        UnregisterResponse response = null;
        try {
            response = (UnregisterResponse) JSON.parseObject(normalizedResp, getType());
        } catch (Exception e) {}
        return response;
    }

    @Override
    public void onResponse(HttpQuestionResponse resp) {
        if (resp != null && resp instanceof UnregisterResponse) {
            // UserInfo runs first, so a code it acts on, such as one that exits the process, takes
            // effect before finish().
            UserInfo.instance.updateFromResponse(resp);
            if(this.listener != null) {
                ((UnregisterCallback) this.listener).account.finish();
            }
        }
    }

    public UnregisterResponseCallback(ApiClient client, ApiClient.UnregisterListener listener) {
        this.listener = listener;
    }

}
