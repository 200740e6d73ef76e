/*
 * Requests a reward ad for the fragment held by the WithdrawCallback and shows CenterToast at the
 * same time. Whether the ad closes or fails to show, RemindToast opens with type 2 and the given
 * reason, and the fragment loads a fresh scratch card. The reason is fixed when the task is built.
 */
package app.answer.fragment;

import android.content.Intent;

import app.ad.reward.AdShowCallback;
import app.core.common.util.AdCacheUtil;

import com.drabelix.activity.CenterToast;
import com.drabelix.activity.RemindToast;

public class WithdrawRemindTask implements Runnable {
    public final WithdrawCallback owner;
    public final String reason;

    public WithdrawRemindTask(WithdrawCallback owner, String reason) {
        this.owner = owner;
        this.reason = reason;
    }


    public void run() {
        AdCacheUtil.showRewardAd(this.owner.fragment.getActivity(), new AdShowCallback() {
            @Override
            public void onShowSucceed() {
            }

            // A failed ad still shows the reminder and refreshes, as the success task does.
            @Override
            public void onShowFail() {
                onDismissed(null, false, null, null, null);
            }

            @Override
            public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                Intent intent = new Intent();
                intent.setClass(owner.fragment.getActivity(), RemindToast.class);
                intent.putExtra("type", 2);
                intent.putExtra("reason", reason);
                owner.fragment.startActivity(intent);
                owner.fragment.requestScratch();

            }
        });
        // Started right after the ad request, without waiting for the ad's outcome.
        CenterToast.startActivity(this.owner.fragment.getActivity(),"打款中，看个视频休息一下吧");

    }
}
