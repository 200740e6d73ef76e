/*
 * Relays an express ad's click, exposure and render results to the session's adapter, attaching
 * the session's ad info to each. Render failures become show failures with an error translated
 * from the reason code and message. Union clicks produce no notification.
 */
package app.ad.listener.bd;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.platform.adapter.bd.BDNativeExpressAdapter;

public class BdExpressInteractionListener implements ExpressResponse.ExpressInteractionListener {

    public final BDNativeExpressAdapter.AdHandler session;

    public BdExpressInteractionListener(BDNativeExpressAdapter.AdHandler session) {
        this.session = session;
    }

    @Override
    public void onAdClick() {
        session.adapter.notifyAdClick(session.getAdInfo());
    }

    @Override
    public void onAdExposed() {
        session.adapter.notifyAdShowSucceed(session.getAdInfo());
    }

    @Override
    public void onAdUnionClick() {

    }

    @Override
    public void onAdRenderFail(View view, String message, int reason) {
        // The reason code goes first and the message second into the translation, the reverse of
        // the order the callback receives them in.
        session.adapter.notifyAdShowFail(session.getAdInfo(), session.adapter.translateError(reason, message));
    }

    @Override
    public void onAdRenderSuccess(View view, float width, float height) {
        // The rendered view is passed on with this ad's info; the reported sizes are ignored.
        session.adapter.notifyAdRender(view, session.getAdInfo());
    }
}
