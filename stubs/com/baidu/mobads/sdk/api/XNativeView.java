package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): the view a native video plays in; this stand-in plays none.
 */
public class XNativeView extends FrameLayout {
    public interface VideoListener {
        void onVideoStart();

        void onVideoComplete();

        void onVideoError();
    }

    public XNativeView(Context context) {
        super(context);
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int height) {
    }

    public void setNativeVideoListener(VideoListener listener) {
    }

    public void setNativeItem(NativeResponse response) {
    }
}
