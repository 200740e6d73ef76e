/*
 * After a withdrawal retry, shows a reward ad on the record screen, reached through callback,
 * clickListener and adapter, and at once starts the "paying" toast screen. Only dismissing the ad
 * opens the success dialog with code 2001 and the resubmitted subtitle; a failed show opens
 * nothing.
 */
package app.ads;

import com.drabelix.activity.CenterToast;
import com.drabelix.activity.WdSuccessDialog;

import app.core.common.util.AdCacheUtil;
import app.ad.reward.AdShowCallback;

public class WithdrawRetryTask implements Runnable {

    public final RetryCallback callback;

    public WithdrawRetryTask(RetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AdCacheUtil.showRewardAd(this.callback.clickListener.adapter.activity, new AdShowCallback() {
            @Override
            public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                WdSuccessDialog.openWithSubTitle(WithdrawRetryTask.this.callback.clickListener.adapter.activity, 2001, "已经重新提交，打款中");
            }

            @Override
            public void onShowSucceed() {

            }

            @Override
            public void onShowFail() {

            }
        });
        CenterToast.startActivity(this.callback.clickListener.adapter.activity, "打款中，看个视频休息一下吧");
    }
}
