package com.platform.adapter.csj;

import android.content.Context;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.event.AdError;

/**
 * Base of the Pangle adapters: its ads give no price of their own, so the placement's default one
 * stands.
 */
public abstract class TTBaseAdAdapter extends BaseAdapter {

    public TTBaseAdAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Keep
    public static String getAdPlatformSdkClassName() {
        return TTSdk.class.getName();
    }

    public TTAdNative getTtAdNative() {
        return new TTAdNative(context);
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public int getAdSource() {
        return 1;
    }

    @Override
    public String getAdEcpm() {
        return null;
    }

    /**
     * The SDK's code and message travel as the inner code and reason; the outer code is always 0.
     */
    public AdError translateError(int errorCode, String reason) {
        return new AdError(0, "第三方sdk错误，请查看第三方错误码", errorCode, reason);
    }
}
