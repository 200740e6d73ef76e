/*
 * Implements the video play callbacks with empty bodies, so play errors, starts and completions
 * produce no notification.
 */
package app.ad.listener.ks;

import com.kwad.sdk.api.KsNativeAd;
import com.platform.adapter.ks.KSNativeCustomAdapter;

public class KsVideoPlayListener implements KsNativeAd.VideoPlayListener {

    /**
     * The session argument is accepted but not stored.
     */
    public KsVideoPlayListener(KSNativeCustomAdapter.NativeAdHandler session) {
    }

    // 视频自动播放中断
    @Override
    public void onVideoPlayError(int what, int extra) {

    }

    // 视频开始播放
    @Override
    public void onVideoPlayStart() {

    }

    // 视频播放完成
    @Override
    public void onVideoPlayComplete() {

    }
}
