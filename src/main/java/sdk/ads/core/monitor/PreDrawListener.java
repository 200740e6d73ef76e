package sdk.ads.core.monitor;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Marks the view exposed the first time it is drawn shown in an attached, focused window, and
 * tells the tracker's callback after that frame.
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
            // Told once the frame that draws it is done.
            view.post(new Runnable() {
                @Override
                public void run() {
                    tracker.callback.onExposed();
                }
            });
        }
        return true;
    }
}
