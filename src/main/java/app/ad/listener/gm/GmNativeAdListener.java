/*
 * Passes a native ad's exposure and click events to the session's adapter. Each event carries the
 * ad info taken from the session, so the adapter can tell which ad was shown or clicked.
 */
package app.ad.listener.gm;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.platform.adapter.gm.GMNativeCustomAdapter;

public class GmNativeAdListener implements GMNativeAdListener {

    public final GMNativeCustomAdapter.NativeAdHandler session;

    public GmNativeAdListener(GMNativeCustomAdapter.NativeAdHandler session) {
        this.session = session;
    }

    //广告曝光回调
    @Override
    public void onAdShow() {
        session.adapter.notifyAdShowSucceed(session.getAdInfo());
    }

    //广告点击回调
    @Override
    public void onAdClick() {
        session.adapter.notifyAdClick(session.getAdInfo());
    }
}
