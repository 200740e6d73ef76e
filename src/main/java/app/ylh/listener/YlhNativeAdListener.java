/*
 * Forwards native ad events from the SDK's NativeADEventListener to the handler's adapter, each
 * with the handler's current AdInfo. A click becomes notifyAdClick, an exposure becomes
 * notifyAdShowSucceed, and an SDK error is translated and reported through notifyAdShowFail.
 * Status changes are ignored.
 */
package app.ylh.listener;

import com.platform.adapter.ylh.YLHNativeCustomAdapter.NativeCustomAdHandler;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public class YlhNativeAdListener implements NativeADEventListener {

    public final NativeCustomAdHandler handler;

    public YlhNativeAdListener(NativeCustomAdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onADClicked() {
        handler.adapter.notifyAdClick(handler.getAdInfo());
    }

    @Override
    public void onADExposed() {
        // The exposure, rather than the load, is what reports the show as succeeded.
        handler.adapter.notifyAdShowSucceed(handler.getAdInfo());
    }

    @Override
    public void onADError(AdError error) {
        handler.adapter.notifyAdShowFail(
                handler.getAdInfo(),
                handler.adapter.translateError(error));
    }

    @Override
    public void onADStatusChanged() {
    }


}
