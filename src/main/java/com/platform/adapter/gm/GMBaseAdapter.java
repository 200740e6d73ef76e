package com.platform.adapter.gm;

import android.content.Context;

import androidx.annotation.Keep;

import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.event.AdError;

/**
 * Base of the Pangle mediation adapters.
 */
public abstract class GMBaseAdapter<Ad> extends BaseAdapter {

    /**
     * The SDK's ad object; subclasses create it when they load.
     */
    public Ad ad;

    public GMBaseAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Keep
    public static String getAdPlatformSdkClassName() {
        return GMSdk.class.getName();
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public int getAdSource() {
        return 2;
    }

    public AdError translateAdError(com.bytedance.msdk.api.AdError error) {
        return translateAdError(error.code, error.message);
    }

    /**
     * The SDK's code and message travel as the inner code and reason; the outer code is always 0.
     */
    public AdError translateAdError(int errorCode, String reason) {
        return new AdError(0, "第三方sdk错误，请查看第三方错误码", errorCode, reason);
    }
}
