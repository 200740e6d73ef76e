/*
 * Wraps the SDK's splash ad and reports its load result and show result at most once each, using
 * flags shared by the SDK callbacks, doShowAd and a delayed timeout check. A cache failure becomes
 * a load failure if no load result was reported yet, or a show failure if the ad is already being
 * shown. If doShowAd runs after a cache failure or while the ad is not ready, a 2-second timeout
 * reports a show failure unless onAdPresent arrives first.
 */
package com.platform.adapter.bd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.platform.core.base.CloudAdParams;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdRenderImpl;

@Keep
public class BDSplashAdapter extends BDBaseAdapter<SplashAd> {

    /**
     * Set by whichever comes first of onADLoaded, onAdFailed or an early onAdCacheFailed; later
     * load callbacks are ignored.
     */
    private boolean hasReportLoad = false;

    private boolean hasShow = false;
    /**
     * Set once a show success or failure has been reported, by onAdPresent, the timeout or
     * onAdCacheFailed.
     */
    private boolean hasReportShow = false;
    private boolean hasShowSucceed = false;

    // 控制参数，缓存失败后展示时需要监听展示超时
    private boolean shouldReportShowFail = false;

    public BDSplashAdapter(Context context, LocalAdParams localAdParams, CloudAdParams cloudAdParams) {
        super(context, localAdParams, cloudAdParams);
    }

    /**
     * The flags are checked both before posting and when the runnable fires 2000 ms later on the
     * main thread, so a present or failure reported in between cancels the timeout report.
     */
    private void watchShowTimeOut() {
        if (hasShowSucceed || hasReportShow) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasShowSucceed || hasReportShow) {
                    return;
                }
                hasReportShow = true;
                notifyAdShowFail(translateError(-1, "百度开屏缓存失败"));
            }
        }, 2000);
    }

    @Override
    public void biddingFail(AdInfoImpl adInfo,String i) {
        ad.biddingFail(i);
    }

    @Override
    public void biddingSucceed(AdInfoImpl adInfo,String i) {
        ad.biddingSuccess(i);
    }

    @Override
    public boolean checkValid() {
        return ad.isReady();
    }

    @Override
    public void doLoadAd() {
        ad = new SplashAd(context, cloudAdParams.getAdPlacementId(), new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                notifyAdDismiss();
            }

            @Override
            public void onAdFailed(String s) {
                if (hasReportLoad) {
                    return;
                }
                hasReportLoad = true;
                notifyAdLoadFail(translateError(s));
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdPresent() {
                // A show already reported failed by the timeout or the cache stays failed.
                if (hasReportShow) {
                    return;
                }
                hasReportShow = true; // 展示后不再重复判断是否展示失败
                hasShowSucceed = true; // 展示后控制参数判断无效
                notifyAdShowSucceed();
            }

            @Override
            public void onAdClick() {
                notifyAdClick();
            }

            @Override
            public void onADLoaded() {
                // 防止多次回调
                if (hasReportLoad) {
                    return;
                }
                hasReportLoad = true;
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {
                // After a successful present, cache failures no longer matter.
                if (hasShowSucceed) {
                    return;
                }
                // Remembered so that a later show after a loaded-then-cache-failed sequence starts
                // the timeout watch; if the ad is not yet shown, nothing is reported here.
                shouldReportShowFail = true;
                if (hasReportLoad) {
                    // 已回调加载结果，展示中缓存失败则回调展示失败
                    if (hasShow && !hasReportShow) {
                        hasReportShow = true;
                        notifyAdShowFail(translateError(-1, "百度开屏缓存失败"));
                    }
                } else {
                    hasReportLoad = true;
                    // 尚未回调加载结果，直接回调加载失败
                    notifyAdLoadFail(translateError(-1, "百度开屏缓存失败"));
                }
            }
        });
        ad.load();
    }

    @Override
    public boolean doShowAd(AdRenderImpl renderImpl) {
        // Set before showing, so a cache failure during the show is reported as a show failure.
        hasShow = true;
        // Example: the ad loads, its cache then fails, then it is shown; shouldReportShowFail is
        // true, so a show failure is reported if onAdPresent does not come within 2 seconds.
        if (shouldReportShowFail || !ad.isReady()) {
            watchShowTimeOut();
        }
        ad.show(renderImpl.getAdContainer());
        // Render is reported as soon as the container is handed to the SDK, without waiting for
        // onAdPresent.
        notifyAdRender(renderImpl.getAdContainer());
        return true;
    }

    @Override
    public String getAdEcpm() {
        if (ad != null) {
            return ad.getECPMLevel();
        }
        return null;
    }

    @Override
    public int getAdType() {
        return 128;
    }
}
