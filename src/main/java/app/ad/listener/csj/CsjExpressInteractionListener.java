/*
 * Relays the click, show and render outcomes of an express ad to the session's adapter, each
 * paired with the session's ad info. A successful render hands the rendered view on. A failed
 * render becomes a show failure with a translated error.
 */
package app.ad.listener.csj;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.platform.adapter.csj.TTNativeExpressAdapter;

public class CsjExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final TTNativeExpressAdapter.CsjNativeExpressAdSession session;

    public CsjExpressInteractionListener(TTNativeExpressAdapter.CsjNativeExpressAdSession session) {
        this.session = session;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // The view and interaction type from the SDK are not used. Only the session's ad info is
        // reported.
        session.adapter.notifyAdClick(session.obtainAdInfo());
    }

    @Override
    public void onAdShow(View view, int type) {
        session.adapter.notifyAdShowSucceed(session.obtainAdInfo());
    }

    @Override
    public void onRenderFail(View view, String msg, int type) {
        session.adapter.notifyAdShowFail(session.obtainAdInfo(), session.adapter.translateError(type, msg));
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The view is passed on with the session's ad info; sizes are ignored.
        session.adapter.notifyAdRender(view, session.obtainAdInfo());
    }
}
