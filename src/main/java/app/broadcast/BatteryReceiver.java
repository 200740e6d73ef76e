package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oz.trigger.ali.work.MainWorkService;

/**
 * Battery and power broadcasts: each keeps the background work service running.
 */
public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MainWorkService.class));
    }
}
