/*
 * Relays an express ad's show, click and render results to the session's adapter, with ad info
 * built by the session. On render success with the rendered flag set, the ad view replaces the
 * container's contents and the adapter is told of the render. The flag is then cleared either way.
 */
package app.ad.listener.gm;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.platform.adapter.base.BaseAdapter;
import com.platform.adapter.gm.GMNativeExpressAdapter;

public class GmNativeExpressAdListener implements GMNativeExpressAdListener {

    public final GMNativeExpressAdapter.NativeAdHandler session;

    public GmNativeExpressAdListener(GMNativeExpressAdapter.NativeAdHandler session) {
        this.session = session;
    }

    //广告展示回调
    @Override
    public void onAdShow() {
        session.adapter.notifyAdShowSucceed(session.buildAdInfo());
    }

    //渲染失败回调
    @Override
    public void onRenderFail(View view, String msg, int type) {
        session.adapter.notifyAdShowFail(session.buildAdInfo(), session.adapter.translateAdError(type, msg));
    }

    //渲染成功回调
    @Override
    public void onRenderSuccess(float width, float height) {
        if (session.rendered) {
            session.adContainer.removeAllViews();
            session.adContainer.addView(session.adView, BaseAdapter.createLayoutParams());
            // The render is reported only after the view is attached, so the adapter sees it
            // already in the container.
            session.adapter.notifyAdRender(session.adView, session.buildAdInfo());
        }
        // Once the flag is cleared, a later success callback does nothing until the session sets
        // rendered again.
        session.rendered = false;
    }

    @Override
    public void onAdClick() {
        session.adapter.notifyAdClick(session.buildAdInfo());
    }
}
