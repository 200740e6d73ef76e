/*
 * Process-wide singleton that forwards each event's name, status and details to
 * AdCacheUtil.reportEvent.
 */
package sdk.ad.common.stat.event;

import android.content.Context;

import app.core.common.util.AdCacheUtil;

/**
 * Records an ad layer event with its status and details.
 */
public class EventRecorder {
    private static EventRecorder instance;
    private final Context context;

    private EventRecorder(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity passed
        // by the first caller.
        this.context = context.getApplicationContext();
    }

    public static synchronized EventRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new EventRecorder(context);
        }
        return instance;
    }

    public void record(String name, int status, Object[] details) {
        AdCacheUtil.reportEvent(context, name, status, details);
    }
}
