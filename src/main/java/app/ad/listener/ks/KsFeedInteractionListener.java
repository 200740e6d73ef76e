/*
 * Forwards a feed ad's click and show events to the session's adapter with the session's ad info.
 * It reports a dislike tap as a dislike selection. Download tips dialog events are ignored.
 */
package app.ad.listener.ks;

import com.kwad.sdk.api.KsFeedAd;
import com.platform.adapter.ks.KSNativeExpressAdapter;

public class KsFeedInteractionListener implements KsFeedAd.AdInteractionListener {

    public final KSNativeExpressAdapter.NativeExpressAdHandler session;

    public KsFeedInteractionListener(KSNativeExpressAdapter.NativeExpressAdHandler session) {
        this.session = session;
    }

    // 广告点击回调
    @Override
    public void onAdClicked() {
        session.adapter.notifyAdClick(session.buildAdInfo());
    }

    //广告展示回调
    @Override
    public void onAdShow() {
        session.adapter.notifyAdShowSucceed(session.buildAdInfo());
    }

    @Override
    public void onDislikeClicked() {
        // No dislike dialog is involved, so a fixed position 0 and a fixed close text are sent as
        // the selection.
        session.adapter.notifyDislikeSelect(0, "关闭广告");
    }

    // 下载合规弹窗展示回调
    @Override
    public void onDownloadTipsDialogShow() {

    }

    // 下载合规弹窗关闭回调
    @Override
    public void onDownloadTipsDialogDismiss() {

    }
}
