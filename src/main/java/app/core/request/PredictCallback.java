/*
 * Turns a predict-list reply into a UI update on the WithdrawWatchVideo screen. parseResponse
 * reads the JSON text into a PredictResponse, or returns null if that fails. handleResponse takes
 * the list from the reply's data and builds a VideoUpdateTask from the listener and that list. It
 * posts the task on the UI thread of the listener's activity.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import com.drabelix.activity.WithdrawWatchVideo;
import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.predict.PredictList;
import com.drabelix.provider.predict.PredictResponse;

import app.core.http.ResponseCallback;
import app.ads.VideoUpdateTask;

public class PredictCallback extends ResponseCallback<PredictResponse> {
    public final ApiClient.PredictListener listener;
    public PredictCallback(final ApiClient apiClient, final ApiClient.PredictListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleResponse(HttpQuestionResponse response) {
        if (response == null || !(response instanceof PredictResponse)) {
            return;
        }
        final PredictResponse predictResponse = (PredictResponse) response;
        if (predictResponse.getData() != null) {
            final PredictList list = predictResponse.getData().getList();
            // The listener must be a WithdrawWatchVideo.PredictHandler, or this cast throws
            // ClassCastException.
            final WithdrawWatchVideo.PredictHandler handler = (WithdrawWatchVideo.PredictHandler) listener;
            handler.video.runOnUiThread(new VideoUpdateTask(handler, list));
        } else {
            final WithdrawWatchVideo.PredictHandler handler = (WithdrawWatchVideo.PredictHandler) listener;
            // When there is no data the task still runs with a null list, so the screen is
            // refreshed even when the reply carries nothing.
            handler.video.runOnUiThread(new VideoUpdateTask(handler, null));
        }
    }

    @Override
    public HttpQuestionResponse parseResponse(final String text) {
        final HttpQuestionResponse response;
        try {
            response = (PredictResponse) JSON.parseObject(text, getType());
        } catch (final Exception e) {
            return null;
        }
        return response;
    }
}
