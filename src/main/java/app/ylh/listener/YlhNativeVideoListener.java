/*
 * Implements every NativeADMediaListener callback as an empty method and does not keep the handler
 * passed in. Video lifecycle events such as start, pause, completion or loaded duration therefore
 * reach no adapter and change no state.
 */
package app.ylh.listener;

import com.platform.adapter.ylh.YLHNativeCustomAdapter.NativeCustomAdHandler;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public class YlhNativeVideoListener implements NativeADMediaListener {

    public YlhNativeVideoListener(NativeCustomAdHandler nativeAdHandler) {
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }


    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoCompleted() {

    }

    /**
     * Video errors are dropped here, whereas YlhNativeAdListener.onADError reports a show failure
     * to the adapter.
     */
    @Override
    public void onVideoError(AdError adError) {
    }

    @Override
    public void onVideoLoaded(int duration) {

    }

    @Override
    public void onVideoClicked() {

    }
}
