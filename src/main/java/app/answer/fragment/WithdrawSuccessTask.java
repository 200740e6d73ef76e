/*
 * Requests a reward ad for the fragment held by the WithdrawCallback and shows CenterToast at
 * once. Whether the ad closes or fails to show, WdSuccessDialog opens with request code 2001 and
 * the fragment loads a fresh scratch card. ScratchFragment.onActivityResult answers code 2001 by
 * switching MainActivity to tab 0.
 */
package app.answer.fragment;

import app.ad.reward.AdShowCallback;
import app.core.common.util.AdCacheUtil;

import com.drabelix.activity.CenterToast;
import com.drabelix.activity.WdSuccessDialog;

public class WithdrawSuccessTask implements Runnable {
    public final WithdrawCallback owner;

    public WithdrawSuccessTask(WithdrawCallback owner) {
        this.owner = owner;
    }


    public void run() {
        AdCacheUtil.showRewardAd(this.owner.fragment.getActivity(), new AdShowCallback() {
            @Override
            public void onShowSucceed() {
            }

            @Override
            public void onShowFail() {
                WdSuccessDialog.openWithSubTitle(owner.fragment.getActivity(), 2001, "提现成功,继续刮现金吧");
                owner.fragment.requestScratch();
            }

            @Override
            public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                WdSuccessDialog.openWithSubTitle(owner.fragment.getActivity(), 2001, "提现成功,继续刮现金吧");
                owner.fragment.requestScratch();
            }
        });
        // Shown right after the ad request, before either ad callback runs.
        CenterToast.startActivity(this.owner.fragment.getActivity(),"打款中，看个视频休息一下吧");
    }
}
