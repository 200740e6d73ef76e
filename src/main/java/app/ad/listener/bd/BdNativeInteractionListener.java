/*
 * Reports clicks, exposures and exposure failures of a native ad to the session's adapter,
 * building fresh ad info from the session for each event. Union clicks and status changes produce
 * nothing.
 */
package app.ad.listener.bd;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.platform.adapter.bd.BDNativeCustomAdapter;

public class BdNativeInteractionListener implements NativeResponse.AdInteractionListener {

    public final BDNativeCustomAdapter.NativeAdHandler session;

    public BdNativeInteractionListener(BDNativeCustomAdapter.NativeAdHandler session) {
        this.session = session;
    }

    @Override
    public void onAdUnionClick() {

    }

    @Override
    public void onAdClick() {
        session.adapter.notifyAdClick(session.buildAdInfo());
    }

    //广告视图（高清大图等样式视图）曝光时调用
    @Override
    public void onADExposed() {
        session.adapter.notifyAdShowSucceed(session.buildAdInfo());
    }

    //样式广告（新模板）曝光失败时调用，可通过 reason 错误码查看失败原因
    @Override
    public void onADExposureFailed(int reason) {
        // This failure brings no message, so a fixed text is translated together with the reason
        // code.
        session.adapter.notifyAdShowFail(session.buildAdInfo(), session.adapter.translateError(reason, "bd show fail"));
    }

    @Override
    public void onADStatusChanged() {

    }
}
