/*
 * Relays ad show events to an AdShowCallback and closes the loading dialog once showing has either
 * succeeded or failed. Dismiss and skip both report onDismissed with the request id, the pre and
 * default eCPM strings and the placement id, always passing false as the reward flag. Clicks reach
 * only the base listener.
 */
package app.ad.reward;

import android.app.Activity;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;

public final class ActivityShowListener extends OnAdShowListener {
    public final LoadingDialog dialog;
    public final AdShowCallback callback;
    public final Activity activity;

    public ActivityShowListener(AdShowCallback callback, Activity activity, LoadingDialog dialog) {
        this.callback = callback;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
        if (callback != null) {
            String prePrice = adInfo.getPreEcpm();
            String price = adInfo.getDefaultEcpm();
            // The same call is made on skip, so the callback cannot tell a skip from a dismiss.
            callback.onDismissed(adInfo.getRequestId(), false, prePrice, price, adInfo.getPlacementId());

        }
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError adError) {
        super.onAdShowFail(adInfo, adError);

        if (callback != null) {
            callback.onShowFail();
        }
        // The dialog is only dismissed while the activity is live; in that case dialog must be
        // non-null, since it is used without a check.
        if (activity != null && !activity.isFinishing()) {
            dialog.requestDismiss();
        }
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        if (callback != null) {
            callback.onShowSucceed();
        }
        // A null callback does not stop the dialog being closed; the two steps are independent.
        if (activity != null && !activity.isFinishing()) {
            dialog.requestDismiss();
        }
    }

    @Override
    public void onAdSkip(AdInfo adInfo) {
        super.onAdSkip(adInfo);
        if (callback != null) {
            String prePrice = adInfo.getPreEcpm();
            String price = adInfo.getDefaultEcpm();
            callback.onDismissed(adInfo.getRequestId(), false, prePrice, price, adInfo.getPlacementId());

        }
    }
}
