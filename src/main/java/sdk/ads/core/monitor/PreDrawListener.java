package sdk.ads.core.monitor;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Marks the view exposed the first time it is drawn shown in an attached, focused window.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final ViewExposureTracker tracker;
    private final View view;

    public PreDrawListener(ViewExposureTracker tracker, View view) {
        this.tracker = tracker;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (!tracker.exposed && tracker.attached && tracker.focused && view.isShown()) {
            tracker.exposed = true;
        }
        return true;
    }
}
