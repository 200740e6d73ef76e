package app.ylh.listener;

import com.platform.adapter.ylh.YLHNativeCustomAdapter.NativeCustomAdHandler;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

/**
 * Forwards SDK events to the handler's adapter: exposure reports show success, and errors report
 * show failure with the error translated. Status changes are ignored.
 */
public class YlhNativeAdListener implements NativeADEventListener {

    public final NativeCustomAdHandler adapterRef;

    public YlhNativeAdListener(NativeCustomAdHandler ref) {
        this.adapterRef = ref;
    }

    @Override
    public void onADClicked() {
        adapterRef.adapter.notifyAdClick(adapterRef.getAdInfo());
    }

    @Override
    public void onADExposed() {
        adapterRef.adapter.notifyAdShowSucceed(adapterRef.getAdInfo());
    }

    @Override
    public void onADError(AdError error) {
        adapterRef.adapter.notifyAdShowFail(
                adapterRef.getAdInfo(),
                adapterRef.adapter.translateError(error));
    }

    @Override
    public void onADStatusChanged() {
    }


}
