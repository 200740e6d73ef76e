package sdk.ad.loader;

import com.platform.loader.AbsAdLoader;

/**
 * Ends a load that took too long; a finished load cancels it first.
 */
public class LoadTimeoutTask implements Runnable {
    private final AbsAdLoader loader;

    public LoadTimeoutTask(AbsAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.release();
    }
}
