package ad.loader;

import com.platform.ta.api.event.AdError;

/**
 * Ends a unit's load whose config could not be had.
 */
public class UnitFailTask implements Runnable {
    private final UnitAdLoader.AdapterCallback callback;
    private final AdError error;

    public UnitFailTask(UnitAdLoader.AdapterCallback callback, AdError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.loader.onLoadFail(error);
    }
}
