/*
 * Resends a failed withdrawal for the tapped record row. A click reads the record id at the
 * position fixed when the listener was made, builds a retry request with the user token and that
 * id, and sends it through the shared AppContext client. The result goes to WithDrawRetryCallback,
 * which holds a new ApiClient and a RetryCallback pointing back at this listener.
 */
package app.ads;

import android.view.View;

import com.drabelix.activity.WithDrawRecordActivity;
import com.drabelix.provider.wdrecord.WithDrawRetryRequest;

import app.core.preferences.AppContext;
import app.core.request.ApiClient;
import app.core.request.WithDrawRetryCallback;
import app.core.util.EventLogger;

public class RetryClickListener implements View.OnClickListener {

    public final WithDrawRecordActivity.RecordAdapter adapter;
    public final int position;

    public RetryClickListener(WithDrawRecordActivity.RecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String id = this.adapter.activity.records.get(position).id;

        RetryCallback callback = new RetryCallback(this);
        ApiClient apiClient = new ApiClient();
        WithDrawRetryRequest request = new WithDrawRetryRequest();
        request.setToken(EventLogger.getToken());
        request.setId(id);
        AppContext.getApiClient().send(request, new WithDrawRetryCallback(apiClient, callback));
    }
}
