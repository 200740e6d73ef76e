/*
 * Turns a booster-list reply into a UI update on the withdraw booster screen. parseResponse reads
 * the JSON text into a CashBoosterResponse and returns null if that fails. handleResponse takes
 * the list from the reply's data and posts a BoosterUpdateTask to the activity that the listener
 * holds.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import com.drabelix.activity.WithdrawBooster;
import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.cashspeed.CashBoosterList;
import com.drabelix.provider.cashspeed.CashBoosterResponse;

import app.core.http.ResponseCallback;
import app.ads.BoosterUpdateTask;

public class CashBoosterCallback extends ResponseCallback<CashBoosterResponse> {
    public final ApiClient.BoosterListener listener;
    public CashBoosterCallback(final ApiClient apiClient, final ApiClient.BoosterListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleResponse(HttpQuestionResponse response) {
        if (response == null || !(response instanceof CashBoosterResponse)) {
            return;
        }
        final CashBoosterResponse cashBoosterResponse = (CashBoosterResponse) response;
        if (cashBoosterResponse.getData() != null) {
            final CashBoosterList list = cashBoosterResponse.getData().getList();
            // The listener must be a WithdrawBooster.BoosterHandler, or this cast throws
            // ClassCastException.
            final WithdrawBooster.BoosterHandler handler = (WithdrawBooster.BoosterHandler) listener;
            handler.booster.runOnUiThread(new BoosterUpdateTask(handler, list));
        } else {
            final WithdrawBooster.BoosterHandler handler = (WithdrawBooster.BoosterHandler) listener;
            // A reply with no data still posts a task, with a null list, so the screen is
            // refreshed in both cases.
            handler.booster.runOnUiThread(new BoosterUpdateTask(handler, null));
        }
    }

    @Override
    public HttpQuestionResponse parseResponse(final String text) {
        final HttpQuestionResponse response;
        try {
            response = (CashBoosterResponse) JSON.parseObject(text, getType());
        } catch (final Exception e) {
            return null;
        }
        return response;
    }
}
