/*
 * Delivers a scratch-card reply to the ScratchFragment that the listener holds. The parsed
 * ScratchResponse and the handler go into a ScratchResultTask, which runs on the UI thread of the
 * fragment's activity. parseResponse maps the JSON text to that type, or returns null if that
 * fails.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.scratch.ScratchResponse;

import app.core.http.ResponseCallback;
import app.answer.fragment.ScratchFragment;
import app.answer.fragment.ScratchResultTask;

public class ScratchCallback extends ResponseCallback<ScratchResponse> {
    public final ApiClient.ScratchListener listener;
    public ScratchCallback(final ApiClient apiClient, final ApiClient.ScratchListener listener) {
        this.listener = listener;
    }
    @Override
    public void handleResponse(final HttpQuestionResponse response) {
        if(response != null && response instanceof ScratchResponse) {
            final ScratchResponse scratchResponse = (ScratchResponse) response;
            // This cast requires a ScratchFragment.ScratchHandler listener.
            final ScratchFragment.ScratchHandler handler = (ScratchFragment.ScratchHandler) listener;
            // getActivity() is null once the fragment is detached, and in that case the reply is
            // dropped with no other effect.
            if (handler.fragment.getActivity() != null) {
                handler.fragment.getActivity().runOnUiThread(new ScratchResultTask(handler, scratchResponse));
            }
        }
    }

    @Override
    public HttpQuestionResponse parseResponse(final String text) {
        final HttpQuestionResponse response;
        try {
            response = (ScratchResponse) JSON.parseObject(text, getType());
        } catch (final Exception e) {
            return null;
        }
        return response;
    }
}
