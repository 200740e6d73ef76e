package sdk.ads.core.monitor;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Follows whether the view is in a window; stops following its focus when its window goes.
 */
public class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    private final ViewExposureTracker tracker;
    private final View view;
    private final WindowFocusListener focusListener;

    public WindowAttachListener(ViewExposureTracker tracker, View view, WindowFocusListener focusListener) {
        this.tracker = tracker;
        this.view = view;
        this.focusListener = focusListener;
        // Following may start when the view is already in its window.
        tracker.attached = view.isAttachedToWindow();
        tracker.focused = view.hasWindowFocus();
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
