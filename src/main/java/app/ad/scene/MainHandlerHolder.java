/*
 * Holds one app-wide Handler on the main looper, created eagerly with the class, for posting work
 * to the UI thread.
 */
package app.ad.scene;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerHolder {

    public static MainHandlerHolder instance = new MainHandlerHolder();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MainHandlerHolder getInstance() {
        return instance;
    }
}
