/*
 * Wraps the parsed reply in a Message with what 0 and obj set to the reply, sends it to the record
 * activity's handler, then refreshes UserInfo. Because delivery goes through the Handler, whatever
 * the activity does with the records runs later, on that handler's thread.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import android.os.Message;

import com.drabelix.activity.WithDrawRecordActivity;
import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.wdrecord.WdRecordResponse;

import app.core.UserInfo;
import app.core.http.ResponseCallback;

/**
 * Hands withdrawal records to the record page. listener must be a
 * WithDrawRecordActivity.RecordListener, or the cast throws ClassCastException.
 */
public class WdRecordCallback extends ResponseCallback<WdRecordResponse> {
    public final ApiClient.WdRecordListener listener;

    @Override
    public HttpQuestionResponse parseResponse(String normalizedResp) {
        WdRecordResponse response = null;
        try {
            response = (WdRecordResponse) JSON.parseObject(normalizedResp, getType());
        } catch (Exception e) {}
        return response;
    }

    @Override
    public void onResponse(HttpQuestionResponse resp) {
        if (resp != null && resp instanceof WdRecordResponse) {
            WdRecordResponse recordResponse = (WdRecordResponse) resp;
            WithDrawRecordActivity.RecordListener recordListener = (WithDrawRecordActivity.RecordListener) listener;
            // 交给提现记录页面的 Handler 处理
            Message message = new Message();
            message.obj = recordResponse;
            message.what = 0;
            recordListener.activity.handler.sendMessage(message);
            UserInfo.instance.updateFromResponse(resp);
        }
    }

    public WdRecordCallback(ApiClient client, ApiClient.WdRecordListener listener) {
        this.listener = listener;
    }

}
