/*
 * Picks which withdrawal screen task runs based on the reply's code, then passes the reply to
 * UserInfo. parseResponse builds a ScratchWdResponse from the JSON text, or returns null on any
 * failure, which handleResponse ignores.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.scratchwd.wd.ScratchWdResponse;

import app.core.http.ResponseCallback;
import app.answer.fragment.WithdrawCallback;
import app.answer.fragment.WithdrawRemindTask;
import app.answer.fragment.WithdrawSuccessTask;
import app.core.UserInfo;

/**
 * Routes a withdrawal result by code to a success or reminder task. The listener must be a
 * WithdrawCallback.
 */
public class ScratchWdCallback extends ResponseCallback<ScratchWdResponse> {
    public final ApiClient.ScratchWdListener listener;
    public ScratchWdCallback(final ApiClient apiClient, final ApiClient.ScratchWdListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleResponse(final HttpQuestionResponse response) {
        if(response != null && response instanceof ScratchWdResponse) {
            final int code = response.getCode();
            // The message is read before the branch so the reminder task can carry it.
            final String message = ((ScratchWdResponse) response).getMessage();
            final WithdrawCallback withdrawCallback = (WithdrawCallback) listener;
            // Code 1 posts WithdrawSuccessTask. Any other code except 10001 posts
            // WithdrawRemindTask with the server message; for example, code 0 with message m shows
            // a reminder built from m. Both cases need the fragment to be attached.
            if (code == 1) {
                if (withdrawCallback.fragment.getActivity() != null) {
                    withdrawCallback.fragment.getActivity().runOnUiThread(new WithdrawSuccessTask(withdrawCallback));
                }
            } else if (code != 10001 && withdrawCallback.fragment.getActivity() != null) {
                // Code 10001 is handled silently
                withdrawCallback.fragment.getActivity().runOnUiThread(new WithdrawRemindTask(withdrawCallback, message));
            }
            // This runs for every code, including 10001 and a detached fragment, so UserInfo is
            // updated even when no task is posted.
            UserInfo.instance.updateFromResponse(response);
        }
    }

    @Override
    public HttpQuestionResponse parseResponse(final String text) {
        final HttpQuestionResponse response;
        try {
            response = (ScratchWdResponse) JSON.parseObject(text, getType());
        } catch (final Exception e) {
            return null;
        }
        return response;
    }
}
