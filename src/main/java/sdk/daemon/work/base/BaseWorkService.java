package sdk.daemon.work.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A background work service: its work starts with the first start command and runs until the
 * service is destroyed; a later start command while it runs only restarts its timer.
 */
public abstract class BaseWorkService extends Service {

    public abstract void start();

    public abstract Boolean isRunning();

    public abstract Boolean shouldRestart();

    public abstract IBinder createBinder(Intent intent, Void unused);

    public abstract void restartTimer();

    public abstract void stop();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isRunning()) {
            restartTimer();
        } else {
            start();
        }
        return shouldRestart() ? START_STICKY : START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return createBinder(intent, null);
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
