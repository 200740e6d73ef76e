package com.platform.adapter.ks;

import android.content.Context;

import androidx.annotation.Keep;

import com.platform.adapter.base.BaseAdapter;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import java.util.Map;

/**
 * @describe: 快手的adapter
 */

public abstract class KSBaseAdapter<KSAd> extends BaseAdapter {

    /**
     * Loaded ad from the platform SDK; subclasses set it in their load callback, so it stays null
     * until a load succeeds.
     */
    public KSAd ad;

    public KSBaseAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    @Keep
    public static String getAdPlatformSdkClassName() {
        return KSSdk.class.getName();
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public int getAdSource() {
        return 4;
    }

    @Override
    public void setBiddingResult(AdInfoImpl adInfoImpl, int result, Map<String, Object> extras) {
        super.setBiddingResult(adInfoImpl, result, extras);
        // A zero result counts as a win, and this ad's own eCPM becomes the win price. A null or
        // non-numeric eCPM makes parseInt throw, which leaves 0.
        if (result == 0) {
            int winEcpm = 0;
            try {
                winEcpm = Integer.parseInt(getAdEcpm());
            } catch (Exception ignore) {
            }
            biddingSucceed(adInfoImpl, winEcpm);
        } else {
            // On a loss, the winning price comes from extras["winEcpm"]. A null map, a missing
            // key or a non-Float value all leave 0.
            float winEcpm = 0;
            try {
                Object winEcpmValue = extras.get("winEcpm");
                if (winEcpmValue != null) {
                    winEcpm = (Float) winEcpmValue;
                }
            } catch (Exception ignore) {
            }
            // The fraction is dropped by the cast, e.g. 12.9f becomes 12.
            biddingFail(adInfoImpl, (int) winEcpm);
        }
    }

    public abstract void biddingSucceed(AdInfoImpl adInfoImpl, int winEcpm); // 竞价成功

    public abstract void biddingFail(AdInfoImpl adInfoImpl, int winEcpm);    // 竞价失败

    /**
     * The SDK's code and message travel as the inner code and reason; the outer code is always 0.
     */
    public final AdError translateError(int errorCode, String reason) {
        return new AdError(0, "第三方sdk错误，请查看第三方错误码", errorCode, reason);
    }
}
