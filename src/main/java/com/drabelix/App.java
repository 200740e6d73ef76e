package com.drabelix;

import android.app.Application;

import com.ad.base.AppIdHolder;
import com.ad.base.config.AdAppConfig;
import com.platform.ta.api.PrivacyConfig;

import ad.lib.core.display.proxy.ProxyManager;
import app.ad.config.AdSettings;
import app.broadcast.ReceiverRegistrar;
import app.config.AdConfigKeys;
import app.core.preferences.AppContext;

/**
 * The Application: hands the app context to the helpers, sets up the ad layer and registers the
 * system event receivers.
 */
public class App extends Application {

    /**
     * Starts the ad layer's proxy Activities.
     */
    public static class ProxyActivityLauncher implements ProxyManager.ActivityLauncher {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.application = this;
        AppContext.context = this;
        AdAppConfig.appContext = this;
        AppIdHolder.appId = AdConfigKeys.validateKey("a_i_td");
        AdSettings.INSTANCE.appKey = AdConfigKeys.validateKey("a_name_td");
        AdSettings.INSTANCE.privacyConfig = new PrivacyConfig();
        ProxyManager.instance.launcher = new ProxyActivityLauncher();
        ReceiverRegistrar.getInstance().registerReceivers(this);
    }
}
