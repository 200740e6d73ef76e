package ad.lib.core.display.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.platform.ta.api.proxy.AdLoadProxy;
import com.platform.ta.api.proxy.AdShowProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lends an ad an Activity to load or show in when the caller has none: the proxy Activity takes
 * the callback waiting under its request id; one that has not started in time fails.
 */
public class ProxyManager {
    public static final ProxyManager instance = new ProxyManager();

    public final AtomicInteger nextRequestId = new AtomicInteger();
    public final Map<Integer, Object> pendingCallbacks = new ConcurrentHashMap<>();
    public ActivityLauncher launcher;

    /**
     * A message's what is the request id; arg1 is 0 for a load proxy and 1 for a show proxy.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object callback = pendingCallbacks.remove(msg.what);
            if (callback instanceof LoadCallback) {
                ((LoadCallback) callback).onLoadProxyFailed();
            } else if (callback instanceof ShowCallback) {
                ((ShowCallback) callback).onShowProxyFailed();
            }
        }
    };

    /**
     * The callback waiting for the proxy of this request, taken once.
     */
    public Object take(int requestId) {
        timeoutHandler.removeMessages(requestId);
        return pendingCallbacks.remove(requestId);
    }

    public interface LoadCallback {
        void onLoadProxyFailed();

        void onLoadProxyStarted(AdLoadProxy proxy);
    }

    public interface ShowCallback {
        void onShowProxyStarted(int reqId, AdShowProxy proxy);

        void onShowProxyFailed();
    }

    /**
     * What the app starts proxy Activities with.
     */
    public interface ActivityLauncher {
    }
}
