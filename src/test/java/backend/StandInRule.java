package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.platform.library.utils.CommonDeviceUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.core.UserInfo;

import vendor.StandInAd;

/**
 * Runs the backend stand-in for a test and points the app at it; helpers to log a user in and to
 * wait for what the app does off the main thread.
 */
public class StandInRule extends ExternalResource {
    public BackendStandIn server;

    @Override
    protected void before() throws Throwable {
        // Frames run only as the test clock moves, so the app's endless view animations
        // (the quiz's guide hand) don't keep the main looper busy forever.
        ShadowChoreographer.setPaused(true);
        // A new install: no user signed in yet (the token is cached in a static), no status held.
        CommonDeviceUtil.token = "";
        UserInfo.instance = new UserInfo();
        // No ad placement has a price until a test sets one.
        StandInAd.PRICES.clear();
        server = new BackendStandIn(0);
        System.setProperty("api.host", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("api.host");
        server.stop();
    }

    /**
     * Logs the WeChat stand-in's account in as the WeChat login does: the token is stored where
     * requests read it.
     */
    public BackendStandIn.User login() {
        String token = server.login(WXAPIFactory.ACCOUNT + ".test");
        RuntimeEnvironment.getApplication().getSharedPreferences("money_platform", Context.MODE_PRIVATE)
                .edit().putString("t_k", token).commit();
        CommonDeviceUtil.token = token;
        return server.users.get(token);
    }

    public android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, 20 ms of app time a step, until the condition holds, for at most 10 seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
