/*
 * Shows how close the user is to a cash withdrawal and drives progress with rewarded video ads.
 * loadPredict sends a PredictRequest whose reply goes through PredictCallback to a PredictHandler.
 * predictInfo holds the data, and updateViews paints the text, progress and button label from it.
 * Message 1 on the handler runs a countdown between ads, timed from the last ad dismissal saved
 * under "w_v_t_l_t" in the "app_info" preferences. Tapping the action text either plays an ad and
 * reports a task, or, at speed 100, requests a withdrawal, plays an ad and then shows the success
 * or reason screen, reloading predictInfo afterwards.
 */
package com.drabelix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabelix.LauncherActivity;
import com.drabelix.provider.predict.PredictList;
import com.drabelix.provider.predict.PredictRequest;
import com.cy.androidacts.a.R;

import app.core.common.util.AdCacheUtil;
import app.core.request.ApiClient;
import app.core.request.PredictCallback;
import app.core.preferences.AppContext;
import app.ad.reward.AdShowCallback;
import app.ads.AdBaseActivity;
import app.core.util.ActivityKeyReporter;
import app.core.util.EventLogger;

public class WithdrawWatchVideo extends AdBaseActivity implements View.OnClickListener {
    public View closeButton;
    public ProgressBar progressBar;
    public TextView actionText;
    public TextView subTitleText;
    public TextView subTitleText2;
    public TextView redPackText;
    public TextView adNumText;
    /**
     * Null until a reply is stored. updateViews, countdownText, the handler and onClick check it
     * before reading it.
     */
    public PredictList predictInfo;
    /**
     * Read from the "outer_com" intent extra. When true, the action label becomes "去提现", the
     * countdown ticker does nothing, and a tap opens LauncherActivity.
     */
    public boolean fromOuter;

    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // what 2 redraws everything from predictInfo. what 1 is the countdown ticker, which
            // reposts itself every 1500 ms while a countdown remains. It stops once speed reaches
            // 100 or the countdown runs out, and leaves an outer launch's label alone.
            if (msg.what == 2) {
                updateViews(WithdrawWatchVideo.this);
            } else if (msg.what == 1 && !fromOuter) {
                String countdown = countdownText();
                if (predictInfo != null && predictInfo.getSpeed() >= 100) {
                    adNumText.setText("可以提现了");
                    actionText.setText("立即提现");
                    return;
                }
                if (!TextUtils.isEmpty(countdown)) {
                    actionText.setText("看广告加速(" + countdown + ")");
                    handler.sendEmptyMessageDelayed(1, 1500);
                } else {
                    actionText.setText("看广告加速");
                }
            }
        }
    };

    /**
     * Does nothing while predictInfo is null; otherwise every text, the progress and the label are
     * rebuilt from it.
     */
    public static void updateViews(WithdrawWatchVideo activity) {
        if (activity.predictInfo != null) {
            StringBuilder b = new StringBuilder();
            b.append("<font color='black'>今天还能提现</font>");
            // The cashout count sits in large red font between black text, and Html.fromHtml turns
            // this markup into styled spans.
            b.append("<font color='#FF0000'> <big>").append(activity.predictInfo.getCashout_times()).append(" </big></font>");
            String str = b.toString() + "<font color='black'>次</font>";
            Spanned s = Html.fromHtml(str);
            activity.subTitleText.setText(s);

            activity.subTitleText2.setText(new StringBuilder().append("每次可提现").append(activity.predictInfo.getMoney()).append("元，每天最多可提现5次").toString());
            activity.redPackText.setText(activity.predictInfo.getMoney());
            // The ad-count line shows only when fewer than 10 ads remain: rv_num 3 shows
            // "预估还需要看3个广告", while 12 hides the line with GONE.
            if (activity.predictInfo.getRv_num() < 10) {
                activity.adNumText.setVisibility(View.VISIBLE);
                activity.adNumText.setText(new StringBuilder().append("预估还需要看").append(activity.predictInfo.getRv_num()).append("个广告").toString());
            } else {
                activity.adNumText.setVisibility(View.GONE);
            }

            activity.progressBar.setProgress(activity.predictInfo.getSpeed());

            // Below speed 100 the label invites watching ads. At 100 or more the withdraw label is
            // used and the ad line's text is replaced, though its visibility stays as set just
            // above.
            if (activity.predictInfo.getSpeed() < 100) {
                activity.actionText.setText("看广告赚钱");
            } else {
                activity.adNumText.setText("可以提现了");
                activity.actionText.setText("立即提现");
            }
            // An outer launch overrides whichever label was chosen, matching onClick, where such a
            // launch only opens LauncherActivity.
            if (activity.fromOuter) {
                activity.actionText.setText("去提现");
            }
        }
    }

    /**
     * Takes the withdraw progress for PredictCallback.
     */
    public class PredictHandler extends ApiClient.PredictListener {
        public final WithdrawWatchVideo video = WithdrawWatchVideo.this;
    }

    /**
     * Each call builds a new ApiClient and PredictHandler, and the request carries the EventLogger
     * token.
     */
    public final void loadPredict() {
        final ApiClient apiClient = new ApiClient();
        ApiClient.PredictListener listener = new PredictHandler();

        PredictRequest predictRequest = new PredictRequest();
        predictRequest.setToken(EventLogger.getToken());
        AppContext.getApiClient().send(predictRequest, new PredictCallback(apiClient, listener));
    }

    /**
     * Returns a label while less than middle_time seconds have passed since the last ad dismissal,
     * else null; middle_time is 30 when predictInfo is null or reports 0. With a 30 s window, 12.4
     * s elapsed gives (30000 - 12400) / 1000 = 17, shown as "倒计时:17". With 25.5 s elapsed the
     * value is 4, padded to "倒计时:04".
     */
    public final String countdownText() {
        // Defaults to 0 when nothing is saved, so on the first run the window is long past and
        // null is returned.
        long lastTime = AppContext.context.getSharedPreferences("app_info", Context.MODE_PRIVATE).getLong("w_v_t_l_t", 0);
        int middleTime = 30;
        if (predictInfo != null && predictInfo.getMiddle_time() != 0) {
            middleTime = predictInfo.getMiddle_time();
        }
        if (System.currentTimeMillis() - lastTime < middleTime * 1000) {
            //有倒计时
            int seconds = (int) ((middleTime * 1000 - (System.currentTimeMillis() - lastTime)) / 1000);
            // Values above 60 are taken modulo 60: a 90 s window with 5 s elapsed leaves 85, shown
            // as 25.
            if (seconds > 60) {
                seconds %= 60;
            }
            String str;
            if (seconds < 10) {
                str = "倒计时:0" + seconds;
            } else {
                str = "倒计时:" + seconds;
            }
            return str;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Close finishes without setting a result.
        if (v == closeButton) {
            finish();
        } else if (v == actionText) {
            if (fromOuter) {
                //如果是外部跳转进的，那么关闭自己，启动LauncherActivity
                Intent intent = new Intent();
                intent.setClass(this, LauncherActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            // Without a reply yet, a CenterToast asks the user to close and retry, and nothing
            // else happens.
            if (predictInfo == null) {
                CenterToast.startActivity(this, "系统错误，关闭重试");
                return;
            }

            // Below speed 100, a running countdown blocks the ad with a rest message; otherwise a
            // rewarded ad is shown.
            if (predictInfo.getSpeed() < 100) { //不能提现的状态下
                String countdown = countdownText();
                if (!TextUtils.isEmpty(countdown)) {
                    CenterToast.startActivity(this, "休息一下" + countdown + "秒后继续看吧");
                    return;
                }
                //展示激励广告位


                AdCacheUtil.showRewardAd(this, new AdShowCallback() {
                    @Override
                    public void onShowSucceed() {

                    }

                    @Override
                    public void onShowFail() {

                    }

                    @Override
                    public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {

                        // The dismissal time is committed before the ticker restarts, so the next
                        // message 1 reads this new time and begins a fresh countdown.
                        SharedPreferences sharedPreferences = WithdrawWatchVideo.this.getSharedPreferences("app_info", Context.MODE_PRIVATE); //存在本地
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putLong("w_v_t_l_t", System.currentTimeMillis());
                        editor.commit();
                        handler.sendEmptyMessage(1);
                        //上报任务完成
                        new ApiClient().reportTask(""+predictInfo.getTask_id(), "", 1, new ApiClient.TaskReportListener() {
                            @Override
                            public void onTaskDone() {
                                loadPredict();
                            }
                        });
                    }

                });

            } else {
                //调用提现请求
                final String money = predictInfo.getMoney();
                ApiClient.WithdrawListener listener = new ApiClient.WithdrawListener() {
                    @Override
                    public void onWithdrawResult(final int code, final String reason) {
                        ActivityKeyReporter.report(AppContext.context);
                        if (code == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AdCacheUtil.showRewardAd(WithdrawWatchVideo.this, new AdShowCallback() {
                                        @Override
                                        public void onShowSucceed() {

                                        }

                                        @Override
                                        public void onShowFail() {

                                        }

                                        @Override
                                        public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {

                                            // The success dialog opens with request code 2001 only
                                            // after the ad is dismissed, and then the progress is
                                            // reloaded.
                                            WdSuccessDialog.openWithSubTitle(WithdrawWatchVideo.this, 2001, "提现成功,记得每天来领钱啊");
                                            loadPredict();

                                        }

                                    });
                                    CenterToast.startActivity(WithdrawWatchVideo.this, "打款中，看个视频休息一下吧");
                                }
                            });
                        } else if (code != 10001) {
                            //失败弹窗
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AdCacheUtil.showRewardAd(WithdrawWatchVideo.this, new AdShowCallback() {
                                        @Override
                                        public void onShowSucceed() {

                                        }

                                        @Override
                                        public void onShowFail() {

                                        }

                                        @Override
                                        public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {

                                            // On failure, RemindToast gets type 2 and the server's
                                            // reason once the ad is dismissed, and then the
                                            // progress is reloaded.
                                            Intent intent = new Intent();
                                            intent.setClass(WithdrawWatchVideo.this, RemindToast.class);
                                            intent.putExtra("type", 2);
                                            intent.putExtra("reason", reason);
                                            startActivity(intent);
                                            loadPredict();
                                        }

                                    });
                                    CenterToast.startActivity(WithdrawWatchVideo.this, "打款中，看个视频休息一下吧");
                                }
                            });
                        }
                    }
                };
                // The cash id becomes a String through concatenation with an empty string.
                new ApiClient().requestWithdraw(money, "" + predictInfo.getCash_id(), "", listener);
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown reposts itself, so a closed screen stops it here.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_watch_video);

        actionText = findViewById(R.id.watch_ad);
        progressBar = findViewById(R.id.progress_task);
        closeButton = findViewById(R.id.close_button);
        subTitleText = findViewById(R.id.sub_title);
        redPackText = findViewById(R.id.red_pack_tv);
        subTitleText2 = findViewById(R.id.sub_title2);
        adNumText = findViewById(R.id.watch_ad_num);

        actionText.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Read before the first ticker message below, which checks it.
        fromOuter = getIntent().getBooleanExtra("outer_com", false);

        // The ticker starts before any reply has arrived, so it uses the 30 s default window until
        // predictInfo is set.
        handler.sendEmptyMessage(1);
        loadPredict();

        if (fromOuter) {
            ActivityKeyReporter.report(this, "outer_wv");
        }
    }
}
