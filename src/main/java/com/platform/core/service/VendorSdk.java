package com.platform.core.service;

import android.content.Context;

import com.platform.core.base.AppParams;
import com.platform.ta.api.PrivacyConfig;

import java.util.Map;

/**
 * A vendor's SDK, started once with the app id that its first placement gives.
 */
public class VendorSdk implements AdPlatformSdk {
    private String appId;

    @Override
    public boolean isInit() {
        return appId != null;
    }

    @Override
    public void init(Context context, PrivacyConfig privacyConfig, AppParams appParams) {
        appId = appParams.getAppId() == null ? "" : appParams.getAppId();
    }

    @Override
    public void update(Context context, Map<String, String> extras) {
    }
}
