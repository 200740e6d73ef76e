/*
 * Handles a tap on one task row of WithdrawGuideDialog, choosing by the task's status and
 * subtitle. Status 2 either requests a withdrawal through ApiClient, then shows a reward ad
 * followed by a success or reminder screen, or opens RedPacOpen with the task's details. Status 1
 * shows a toast, and status 3 or any other status does nothing. The position is fixed at
 * construction and re-read from the adapter's tasks list on each use. The dialog serves as the
 * Activity for every screen launched and for runOnUiThread.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drabelix.activity.CenterToast;
import com.drabelix.activity.RedPacOpen;
import com.drabelix.activity.RemindToast;
import com.drabelix.activity.WdSuccessDialog;
import com.drabelix.activity.WithdrawGuideDialog;

import app.core.common.util.AdCacheUtil;
import app.ad.reward.AdShowCallback;
import app.core.preferences.AppContext;
import app.core.request.ApiClient;
import app.core.util.ActivityKeyReporter;

public class WithdrawGuideClickListener implements View.OnClickListener {

    /**
     * Adapter whose tasks list and guideDialog are read on every click.
     */
    public final WithdrawGuideDialog.TaskAdapter holder;
    public final int position;

    public WithdrawGuideClickListener(WithdrawGuideDialog.TaskAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Status 3 takes no action.
        if (this.holder.tasks.get(this.position).status == 3) {
        } else if (this.holder.tasks.get(this.position).status == 2) {

            // Rapid taps are dropped before any flag is set or request is made.
            if (this.holder.guideDialog.isRapidClick())
                return;

            // The flag is set before branching, so it is raised on every subtitle path, whatever
            // the withdrawal result.
            this.holder.guideDialog.refreshPending = true;
            if ("1".equals(this.holder.tasks.get(this.position).subtitle)) {
                String rewardText = this.holder.tasks.get(this.position).rewardText;
                // The amount is sent without its currency character, e.g. "0.3元" becomes "0.3";
                // text without that character is sent unchanged.
                final String money = rewardText.contains("元") ? rewardText.replace("元", "") : rewardText;
                // The task's sortOrder is sent as a string and the third argument is left empty.
                new ApiClient().requestWithdraw(money
                        , holder.tasks.get(this.position).sortOrder + ""
                        , "", new ApiClient.WithdrawListener() {
                            @Override
                            public void onWithdrawResult(int state, final String reason) {
                                // The report is made for every result state, before any branch.
                                ActivityKeyReporter.report(AppContext.context);

                                // On success, the UI thread shows a reward ad and, right after
                                // that call, the "paying" toast screen. The success dialog with
                                // code 2001 opens only when the ad is dismissed; if the ad fails
                                // to show, onShowFail does nothing and no success dialog appears.
                                if (state == 1) {
                                    //提现成功，播放广告，跳转到完成页面
                                    holder.guideDialog.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AdCacheUtil.showRewardAd(holder.guideDialog, new AdShowCallback() {
                                                @Override
                                                public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {

                                                    WdSuccessDialog.open(holder.guideDialog, 2001);
                                                }

                                                @Override
                                                public void onShowSucceed() {

                                                }

                                                @Override
                                                public void onShowFail() {

                                                }
                                            });
                                            CenterToast.startActivity(holder.guideDialog, "打款中，看个视频休息一下吧");
                                        }
                                    });
                                    return;
                                } else if (state != 10001) {
                                    holder.guideDialog.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AdCacheUtil.showRewardAd(holder.guideDialog, new AdShowCallback() {
                                                @Override
                                                public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(holder.guideDialog, RemindToast.class);
                                                    intent.putExtra("type", 2);
                                                    // reason is declared final so these nested callbacks
                                                    // can capture it.
                                                    intent.putExtra("reason", reason);
                                                    holder.guideDialog.startActivity(intent);
                                                }

                                                @Override
                                                public void onShowSucceed() {

                                                }

                                                @Override
                                                public void onShowFail() {

                                                }
                                            });
                                            CenterToast.startActivity(holder.guideDialog, "打款中，看个视频休息一下吧");
                                        }
                                    });
                                }
                            }
                        });
            } else if ("4".equals(this.holder.tasks.get(this.position).subtitle)) {
                Intent intent = new Intent();
                intent.setClass(this.holder.guideDialog, RedPacOpen.class);
                intent.putExtra("type", this.holder.tasks.get(this.position).subtitle);
                intent.putExtra("money", this.holder.tasks.get(this.position).rewardText);
                this.holder.guideDialog.startActivity(intent);
            } else {
                Activity activity = this.holder.guideDialog;
                String type = this.holder.tasks.get(this.position).subtitle;
                String money = this.holder.tasks.get(this.position).rewardText;
                String code = this.holder.tasks.get(this.position).taskId;
                // Unlike the "4" branch, this path also passes the task id as "code".
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity, RedPacOpen.class);
                    intent.putExtra("type", type);
                    intent.putExtra("money", money);
                    intent.putExtra("code", code);
                    activity.startActivity(intent);
                }
            }
        } else if (this.holder.tasks.get(this.position).status == 1) {
            if (this.holder.guideDialog.isRapidClick())
                return;
            Toast.makeText(AppContext.context, "答题数不足", Toast.LENGTH_LONG).show();
        }
    }
}
