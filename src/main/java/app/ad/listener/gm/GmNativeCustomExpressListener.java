/*
 * Relays a custom native express ad's show, click and render failure events to the session's
 * adapter, each with the session's ad info. On render success, it places the session's ad view
 * into its container. The session's rendered flag gates that placement.
 */
package app.ad.listener.gm;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.platform.adapter.base.BaseAdapter;
import com.platform.adapter.gm.GMNativeCustomAdapter;

public class GmNativeCustomExpressListener implements GMNativeExpressAdListener {

    public final GMNativeCustomAdapter.NativeAdHandler session;

    public GmNativeCustomExpressListener(GMNativeCustomAdapter.NativeAdHandler session) {
        this.session = session;
    }

    //广告展示回调
    @Override
    public void onAdShow() {
        session.adapter.notifyAdShowSucceed(session.getAdInfo());
    }

    //渲染失败回调
    @Override
    public void onRenderFail(View view, String msg, int code) {
        session.adapter.notifyAdShowFail(session.getAdInfo(), session.adapter.translateAdError(code, msg));
    }

    //渲染成功回调
    @Override
    public void onRenderSuccess(float width, float height) {
        // The container is emptied and refilled only when rendered is set. No render notification
        // is sent to the adapter here.
        if (session.rendered) {
            session.container.removeAllViews();
            session.container.addView(session.adView, BaseAdapter.createLayoutParams());
        }
        // Cleared on every success callback, so a repeat callback does nothing unless the flag is
        // set again.
        session.rendered = false;
    }

    @Override
    public void onAdClick() {
        session.adapter.notifyAdClick(session.getAdInfo());
    }
}
