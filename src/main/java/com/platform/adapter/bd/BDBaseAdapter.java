/*
 * Common base for the Baidu adapters. It fixes the ad source code, treats ads as valid by default
 * and holds the loaded SDK object in a typed field. It also turns the base class's bidding result
 * into success or failure hooks, which each subclass forwards to the SDK.
 */
package com.platform.adapter.bd;

import android.content.Context;

import androidx.annotation.Keep;

import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import java.util.Map;

/**
 * <pre>
 *  desc   : 百度广告适配父类
 * </pre>
 */
public abstract class BDBaseAdapter<Ad> extends BaseAdapter {

    /**
     * Holds the SDK object; subclasses assign it in doLoadAd, so it is null before loading.
     */
    public Ad ad;

    public BDBaseAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Keep
    public static String getAdPlatformSdkClassName() {
        return BDSdk.class.getName();
    }

    @Override
    public int getAdSource() {
        return 5;
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public void setBiddingResult(AdInfoImpl adInfo, int result, Map<String, Object> extras) {
        super.setBiddingResult(adInfo, result, extras);
        // A result of 0 goes to biddingSucceed with this adapter's own getAdEcpm value, which may
        // be null. Any other result goes to biddingFail with the fixed code "203".
        if (result == 0) {
            biddingSucceed(adInfo, getAdEcpm());
        } else {
            biddingFail(adInfo, "203");
        }
    }

    public abstract void biddingSucceed(AdInfoImpl adInfoImpl, String ecpm);

    public abstract void biddingFail(AdInfoImpl adInfoImpl, String lowerCode);

    /**
     * Used when the SDK gives only a message, so the reason is set to -1.
     */
    public AdError translateError(String message) {
        return new AdError(0, "第三方sdk错误，请查看第三方错误码", -1, message);
    }

    public AdError translateError(int reason, String message) {
        return new AdError(0, "第三方sdk错误，请查看第三方错误码", reason, message);
    }
}
