/*
 * Contract for a vendor SDK that AdService.getSdk keeps as one instance per class: isInit, init,
 * then update with later extras. init and update may throw, so callers must handle a failing
 * vendor start.
 */
package com.platform.core.service;

import android.content.Context;

import com.platform.core.base.AppParams;
import com.platform.ta.api.PrivacyConfig;

import java.util.Map;

/**
 * Starts one vendor's SDK before its adapters load.
 */
public interface AdPlatformSdk {
    boolean isInit();

    void init(Context context, PrivacyConfig privacyConfig, AppParams appParams) throws Exception;

    void update(Context context, Map<String, String> extras) throws Exception;
}
