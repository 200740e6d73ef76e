package com.platform.ta.api.proxy;

import android.app.Activity;
import android.os.Bundle;

import ad.lib.core.display.proxy.ProxyManager;

/**
 * An Activity that an ad loads in when its caller has none; it closes once the load has started.
 */
public class AdLoadProxy extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object callback = ProxyManager.instance.take(getIntent().getIntExtra("req_id", -1));
        if (callback instanceof ProxyManager.LoadCallback) {
            ((ProxyManager.LoadCallback) callback).onLoadProxyStarted(this);
        }
        finish();
    }
}
