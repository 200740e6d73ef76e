package sdk.ad.loader.task;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs delayed tasks (load and show timeouts) on the main thread, each under an id that cancels it.
 */
public class DelayedTaskManager {
    public static final DelayedTaskManager instance = new DelayedTaskManager();

    public final AtomicInteger taskIdCounter = new AtomicInteger();
    public final Map<Integer, Poster> tasks = new ConcurrentHashMap<>();
    private Handler handler;

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void cancel(int taskId) {
        Poster task = tasks.remove(taskId);
        if (task != null) {
            getHandler().removeCallbacks(task);
        }
    }
}
