/*
 * Reports a native ad's clicks and shows to the session's adapter, building ad info from the
 * session for each. Download tips dialog show and dismiss events are ignored.
 */
package app.ad.listener.ks;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.platform.adapter.ks.KSNativeCustomAdapter;

public class KsNativeInteractionListener implements KsNativeAd.AdInteractionListener {

    public final KSNativeCustomAdapter.NativeAdHandler session;

    public KsNativeInteractionListener(KSNativeCustomAdapter.NativeAdHandler session) {
        this.session = session;
    }

    // 视图点击回调
    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // The clicked view and the ad object from the SDK are not used.
        session.adapter.notifyAdClick(session.buildAdInfo());
    }

    // 视图展示回调
    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        session.adapter.notifyAdShowSucceed(session.buildAdInfo());
    }

    // 下载合规弹窗展示回调
    @Override
    public void onDownloadTipsDialogShow() {

    }

    // 下载合规弹窗关闭回调
    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    // 下载合规弹窗继续下载按钮的点击回调
    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        // Returns false and never uses the given click listener.
        return false;
    }
}
