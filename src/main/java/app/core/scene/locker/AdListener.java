package app.core.scene.locker;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.drabelix.scenes.lk.BaiduTabLockerActivity;

import app.core.util.EventLogger;

/**
 * Logs what the lock screen's news feed reports.
 */
public class AdListener implements CpuAdView.CpuAdViewInternalStatusListener {
    public final BaiduTabLockerActivity activity;

    public AdListener(BaiduTabLockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentImpression(String impressionContentNums) {
        EventLogger.log("locker", "content_show", impressionContentNums);
    }
}
