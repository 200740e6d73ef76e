/*
 * Fetches waterfall config for a list of unit ids with one GET on a new thread, parses the body
 * into a PlmResponse with fastjson, and reports the outcome with the caller's request code. Both
 * callbacks run on that worker thread, not the caller's.
 */
package sdk.ad.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.ad.base.AppIdHolder;
import com.ad.base.cloud.CloudFetchCallback;
import com.ad.base.cloud.CloudFetchResult;
import com.alibaba.fastjson.JSON;
import com.platform.library.loader.response.plm.PlmResponse;

import java.util.List;

import app.core.net.HttpApiService;

/**
 * Asks the ad config server for the waterfalls of some units, on a worker thread.
 */
public class UnitConfigRequest {
    public static final String URL = "https://adcfg.platform.example/plm/units.do";

    private final List<String> unitIds;

    public UnitConfigRequest(Context context, List<String> unitIds) {
        this.unitIds = unitIds;
    }

    public void request(final int requestCode, final CloudFetchCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PlmResponse response;
                try {
                    // Ids are comma-joined, e.g. ["u1","u2"] gives unit_ids=u1,u2; the app id is
                    // read from AppIdHolder when the thread runs.
                    String body = HttpApiService.get(URL + "?app_id=" + AppIdHolder.appId + "&unit_ids=" + TextUtils.join(",", unitIds));
                    response = JSON.parseObject(body, PlmResponse.class);
                } catch (Exception e) {
                    // Failure result carries code -1 and the exception text.
                    callback.onFailure(requestCode, e.toString(), new CloudFetchResult(-1, e.toString()));
                    return;
                }
                // Outside the try, so an exception thrown by onResponse is not reported as
                // onFailure.
                callback.onResponse(requestCode, response);
            }
        }).start();
    }
}
