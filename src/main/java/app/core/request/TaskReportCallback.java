/*
 * Parses a task report reply, calls the listener's onTaskDone, then refreshes UserInfo, the same
 * handling as the inline callbacks in ApiClient.reportTask. A parse failure yields null, and then
 * neither is called.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.task.TaskReportResponse;

import app.core.UserInfo;
import app.core.http.ResponseCallback;

public class TaskReportCallback extends ResponseCallback<TaskReportResponse> {
    public final ApiClient.TaskReportListener listener;

    @Override
    public HttpQuestionResponse parseResponse(String normalizedResp) {
        TaskReportResponse response = null;
        try {
            response = (TaskReportResponse) JSON.parseObject(normalizedResp, getType());
        } catch (Exception e) {}
        return response;
    }

    public TaskReportCallback(ApiClient client, ApiClient.TaskReportListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(HttpQuestionResponse resp) {
        if (resp != null && resp instanceof TaskReportResponse) {
            listener.onTaskDone();
            UserInfo.instance.updateFromResponse(resp);
        }
    }

}
