/*
 * Copies each window focus change into the shared ViewExposureTracker, whose focused flag
 * PreDrawListener needs before it marks the view exposed.
 */
package sdk.ads.core.monitor;

import android.view.ViewTreeObserver;

public class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    private final ViewExposureTracker tracker;

    public WindowFocusListener(ViewExposureTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        tracker.focused = hasFocus;
    }
}
