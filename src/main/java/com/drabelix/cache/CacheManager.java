package com.drabelix.cache;

import android.app.Activity;

import com.drabelix.reward.RewardAdManager;
import com.platform.ta.api.AdMore;

import java.util.ArrayList;
import java.util.List;

import app.ads2.AdLoadCallback;
import app.ads2.AdRegistry;

/**
 * Loads native ads into the ad cache ahead of the screens that show them, one scene at a time; a
 * scene is listed in AdRegistry while its load runs.
 */
public class CacheManager {
    public static final CacheManager instance = new CacheManager();

    public final List<LoadTask> tasks = new ArrayList<>();
    private LoadTask current;

    public enum State {
        loading, end
    }

    /**
     * loading: a task was queued; end: the current task's load finished. Either way the next
     * task starts when none runs.
     */
    public synchronized void setState(State state) {
        if (state == State.end && current != null) {
            synchronized (AdRegistry.instance) {
                AdRegistry.instance.entries.remove(current.scene);
            }
            current = null;
        }
        if (current == null && !tasks.isEmpty()) {
            current = tasks.remove(0);
            current.run();
        }
    }

    public static class LoadTask implements Runnable {
        public final Activity activity;
        public final String scene;

        public LoadTask(Activity activity, String scene) {
            this.activity = activity;
            this.scene = scene;
        }

        @Override
        public void run() {
            synchronized (AdRegistry.instance) {
                AdRegistry.instance.entries.put(scene, new AdRegistry.Entry());
            }
            AdMore adMore = RewardAdManager.newAd(scene, 16 | 8);
            adMore.setLoadListener(new AdLoadCallback(instance, this));
            adMore.cacheAd(activity);
        }
    }
}
