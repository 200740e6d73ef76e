/*
 * Records the current Unix time in seconds in lastSecond while a background work loop runs. An
 * RxJava interval ticks every 3 seconds, and every 18th tick refreshes the time. Disposing the
 * subscription, stop and restartTimer refresh it too. isRunning reports whether that subscription
 * is still live, and shouldRestart always asks the base class to restart the work.
 */
package com.oz.trigger.ali.work;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

import sdk.daemon.work.base.BaseWorkService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;


import java.util.concurrent.TimeUnit;

public class MainWorkService extends BaseWorkService {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Null until start runs; isRunning and stop both treat null the same as disposed.
     */
    public Disposable disposable;
    public long lastSecond;

    @Override
    public void start() {
        Observable<Long> ticks = Observable.interval(3L, TimeUnit.SECONDS);
        Action onDispose = new Action() {
            @Override
            public void run() {
                updateTime();
            }
        };
        // doOnDispose makes any disposal of the subscription, including the one in stop, refresh
        // lastSecond before stop refreshes it again.
        disposable = ticks.doOnDispose(onDispose)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        // Ticks count 0, 1, 2… starting one period after subscribing; the tick > 0
                        // test skips tick 0, so the first update is at tick 18 (57 s after start)
                        // and then every 54 s.
                        if (tick > 0 && tick % 18L == 0) {
                            updateTime();
                        }
                    }
                });
    }

    @Override
    public Boolean isRunning() {
        return disposable != null && !disposable.isDisposed();
    }

    @Override
    public Boolean shouldRestart() {
        return true;
    }

    @Override
    public IBinder createBinder(Intent intent, Void unused) {
        return new Messenger(new Handler()).getBinder();
    }

    @Override
    public void restartTimer() {
        updateTime();
    }

    @Override
    public void stop() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        updateTime();
    }

    public final void updateTime() {
        lastSecond = System.currentTimeMillis() / 1000L;
    }
}
