/*
 * Shared base for the YLH adapters. It holds the SDK ad in a public field typed by the subclass,
 * reports ad source 3, and turns the generic bidding result into calls to the subclass's win or
 * loss hook. Errors from the com.qq.e SDK are wrapped in the platform AdError.
 */
package com.platform.adapter.ylh;

import android.content.Context;

import androidx.annotation.Keep;

import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import java.util.Map;

public abstract class YLHBaseAdapter<YLHAd> extends BaseAdapter {

    public YLHAd ad;

    public YLHBaseAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }


    @Override
    public int getAdSource() {
        return 3;
    }

    @Override
    public boolean checkValid() {
        // By default an ad is always treated as valid. The interstitial subclasses override this
        // to ask the SDK.
        return true;
    }

    @Override
    public void setBiddingResult(AdInfoImpl adInfo, int result, Map<String, Object> extras) {
        super.setBiddingResult(adInfo, result, extras);

        // Result 0 means this adapter won; any other result is a loss sent with ecpm 0, reason 1
        // and winner "0".
        if (result == 0) {
            float ecpm = 0;
            // getAdEcpm may return null or a level string that is not a number. In that case the
            // parse throws and ecpm stays 0. "12.7" becomes 12 after the int cast.
            try {
                ecpm = Float.parseFloat(getAdEcpm());
            }catch (Exception ignored){
            }
            biddingSucceed(adInfo, (int) ecpm);
        } else {
            biddingFail(adInfo, 0, 1, "0");
        }
    }

    public abstract void biddingSucceed(AdInfoImpl adInfo, int ecpm);

    public abstract void biddingFail(AdInfoImpl adInfo, int ecpm, int reason, String winBidder);

    @Keep //添加这个注解是为了避免代码系统混淆
    public static String getAdPlatformSdkClassName() {
        return YLHSdk.class.getName();
    }

    public AdError translateError(com.qq.e.comm.util.AdError error) {
        // The platform code is 0 with a generic message, and the SDK's own code and message are
        // carried alongside it.
        return new AdError(0, "第三方sdk错误，请查看第三方错误码", error.getErrorCode(), error.getErrorMsg());
    }
}
