/*
 * Handles the sign-in reply: it parses it with fastjson, hands it to a SignUpdateTask on the
 * dialog's UI thread, then refreshes UserInfo. The constructor's client argument is not kept; only
 * the listener is stored.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import com.drabelix.activity.SignAdDialog;
import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.sign.SignResponse;

import app.ads.SignUpdateTask;
import app.core.UserInfo;
import app.core.http.ResponseCallback;

/**
 * listener must be a SignAdDialog.SignResultListener, or the cast throws ClassCastException.
 */
public class SignCallback extends ResponseCallback<SignResponse> {
    public final ApiClient.SignListener listener;


    @Override
    public HttpQuestionResponse parseResponse(String normalizedResp) {
        SignResponse response = null;
        try {
            response = (SignResponse) JSON.parseObject(normalizedResp, getType());
        } catch (Exception e) {


        }
        return response;
    }



    @Override
    public void onResponse(HttpQuestionResponse resp) {

        if (resp != null && resp instanceof SignResponse) {
            SignResponse signResponse = (SignResponse) resp;
            SignAdDialog.SignResultListener signListener = (SignAdDialog.SignResultListener) listener;
            // The task is queued through runOnUiThread, so UserInfo may be refreshed before the
            // dialog update runs.
            signListener.dialog.runOnUiThread(new SignUpdateTask(signListener, signResponse));
            UserInfo.instance.updateFromResponse(resp);
        }
    }

    public SignCallback(ApiClient client, ApiClient.SignListener listener) {
        this.listener = listener;
    }
}
