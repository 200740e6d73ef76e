/*
 * Starts an ad load chosen by a type string. "insert" and "reward" pass the activity to their
 * managers' load. "info" queues a cache load for the "dialog_normal" slot unless its config key is
 * empty or the registry already holds an entry for that slot. Any other type does nothing.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;

import com.drabelix.cache.CacheManager;
import com.drabelix.reward.InsertAdManager;
import com.drabelix.reward.RewardAdManager;

import app.config.AdConfigKeys;

public class AdLauncher {

    /**
     * Because the switch is on a String, a null type throws NullPointerException.
     */
    public static void showAd(final String type, final Activity activity) {
        switch (type) {
            case "insert":
                InsertAdManager.instance.load(activity);
                break;
            case "reward":
                RewardAdManager.instance.load(activity);
                break;
            case "info": {
                CacheManager cacheManager = CacheManager.instance;
                // With the validateKey shown, "dialog_normal" maps to an empty string, so this
                // check always breaks out before any load is queued.
                if (TextUtils.isEmpty(AdConfigKeys.validateKey("dialog_normal"))) {
                    break;
                }
                // Double-checked creation: the volatile instance field lets the unsynchronized
                // outer read see only a fully built registry.
                if (AdRegistry.instance == null) {
                    synchronized (AdRegistry.class) {
                        if (AdRegistry.instance == null) {
                            AdRegistry.instance = new AdRegistry();
                        }
                    }
                }
                AdRegistry registry = AdRegistry.instance;
                AdRegistry.Entry entry;
                // The map read holds the registry's monitor, so it cannot interleave with a writer
                // that locks the same object.
                synchronized (registry) {
                    entry = registry.entries.containsKey("dialog_normal") ? registry.entries.get("dialog_normal") : null;
                }
                // Already cached, nothing to load
                if (entry != null) {
                    break;
                }
                cacheManager.tasks.add(new CacheManager.LoadTask(activity, "dialog_normal"));
                cacheManager.setState(CacheManager.State.loading);
                break;
            }
            default:
                break;
        }
    }
}
