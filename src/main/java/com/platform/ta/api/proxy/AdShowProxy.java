package com.platform.ta.api.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import ad.lib.core.display.proxy.ProxyManager;

/**
 * An Activity that an ad shows in when its caller's Activity can't; it closes when the ad is done.
 */
public class AdShowProxy extends Activity {
    public FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adContainer = new FrameLayout(this);
        setContentView(adContainer);
        int reqId = getIntent().getIntExtra("req_id", -1);
        Object callback = ProxyManager.instance.take(reqId);
        if (callback instanceof ProxyManager.ShowCallback) {
            ((ProxyManager.ShowCallback) callback).onShowProxyStarted(reqId, this);
        } else {
            finish();
        }
    }

    public void releaseRequest(int reqId) {
        finish();
    }
}
