/*
 * Receives a native ad view's video start, completion and error events; the constructor ignores
 * its handler argument and every callback body is empty.
 */
package app.ad.listener.bd;

import com.baidu.mobads.sdk.api.XNativeView;
import com.platform.adapter.bd.BDNativeCustomAdapter;

public class NativeVideoListener implements XNativeView.VideoListener {

    public NativeVideoListener(BDNativeCustomAdapter.NativeAdHandler session) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError() {
    }
}
