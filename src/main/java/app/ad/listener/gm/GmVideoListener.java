/*
 * Implements the video playback callbacks for a custom native ad with empty bodies, so start,
 * pause, resume, completion and errors are all ignored.
 */
package app.ad.listener.gm;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.platform.adapter.gm.GMNativeCustomAdapter;

public class GmVideoListener implements GMVideoListener {

    /**
     * The session argument is not stored, so none of these callbacks reach the adapter.
     */
    public GmVideoListener(GMNativeCustomAdapter.NativeAdHandler session) {
    }

    //视频开始播放
    @Override
    public void onVideoStart() {

    }

    //视频暂停播放
    @Override
    public void onVideoPause() {

    }

    //视频播放结束
    @Override
    public void onVideoCompleted() {

    }

    //视频继续播放
    @Override
    public void onVideoResume() {

    }

    //视频播放出错
    @Override
    public void onVideoError(@NonNull AdError adError) {

    }
}
