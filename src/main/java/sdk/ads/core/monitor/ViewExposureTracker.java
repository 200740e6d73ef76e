package sdk.ads.core.monitor;

/**
 * Follows an ad view: whether its window is attached and focused, and whether it was drawn on
 * screen with both.
 */
public class ViewExposureTracker {
    public Callback callback;
    public boolean attached;
    public boolean focused;
    public boolean exposed;

    /**
     * Told of the view's exposure.
     */
    public interface Callback {
        void onExposed();
    }
}
