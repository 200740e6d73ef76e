/*
 * Stands in for the Baidu native loader: each load posts one priced ad to onNativeLoad, never
 * onNoAd or onNativeFail, and ignores the request parameters.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import vendor.StandInAd;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): loads one native ad, rendered by the app (feed) or by the SDK (express).
 */
public class BaiduNativeManager {
    private final Context context;
    private final String placementId;

    public interface FeedAdListener {
        void onLpClosed();

        void onNativeFail(int code, String msg);

        void onNativeLoad(List<NativeResponse> ads);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public interface ExpressAdListener {
        void onNoAd(int code, String msg);

        void onNativeLoad(List<ExpressResponse> ads);

        void onLpClosed();

        void onNativeFail(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public BaiduNativeManager(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        final List<NativeResponse> ads = Collections.singletonList(StandInAd.priced(new NativeResponse(), placementId));
        StandInAd.post(() -> listener.onNativeLoad(ads));
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        final List<ExpressResponse> ads = Collections.singletonList(StandInAd.priced(new ExpressResponse(context), placementId));
        StandInAd.post(() -> listener.onNativeLoad(ads));
    }
}
