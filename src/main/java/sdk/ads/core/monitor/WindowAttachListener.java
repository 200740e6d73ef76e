package sdk.ads.core.monitor;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stops following the view's focus when its window goes.
 */
public class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    private final ViewExposureTracker tracker;
    private final View view;
    private final WindowFocusListener focusListener;

    public WindowAttachListener(ViewExposureTracker tracker, View view, WindowFocusListener focusListener) {
        this.tracker = tracker;
        this.view = view;
        this.focusListener = focusListener;
    }

    @Override
    public void onWindowAttached() {
        tracker.attached = true;
    }

    @Override
    public void onWindowDetached() {
        tracker.attached = false;
        view.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
    }
}
