/*
 * Shows the speed-up state of one withdrawal, named by the id extra, and lets the user watch a
 * reward ad to advance it. requestBooster asks the server for progress through
 * CashBoosterCallback. boosterList holds the latest progress, and a handler message with what 2
 * redraws the screen from it. A 30-second pause after each watched ad is kept in shared
 * preferences, and a message with what 1, which reposts itself, shows the countdown on the button.
 * After an ad is dismissed, the code stores the time, restarts the countdown, reports the task,
 * and then asks for progress again.
 */
package com.drabelix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabelix.provider.cashspeed.CashBoosterList;
import com.drabelix.provider.cashspeed.CashBoosterRequest;
import com.drabelix.provider.task.TaskReportRequest;
import com.cy.androidacts.a.R;

import app.common.util.helper.AdHelper;
import app.core.request.ApiClient;
import app.core.request.TaskReportCallback;
import app.core.request.CashBoosterCallback;
import app.core.util.EventLogger;
import app.ads.AdBaseActivity;
import app.core.preferences.AppContext;
import app.core.net.ApiService;
import app.ad.reward.AdShowCallback;
import app.core.common.util.AdCacheUtil;

public class WithdrawBooster extends AdBaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public TextView watchAdButton;
    public TextView subTitleView;
    public View closeButton;
    public String id;
    /**
     * Null until progress arrives. While it is null, onClick shows an error message and
     * updateBoosterView changes nothing.
     */
    public CashBoosterList boosterList;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Reposts every 1.5 seconds while a pause is running. Once getCountdown returns null,
            // the button gets its plain text and the loop stops until a dismissed ad restarts it.
            if (msg.what == 1) {
                String countdown = getCountdown();

                if (!TextUtils.isEmpty(countdown)) {
                    watchAdButton.setText("看广告加速(" + countdown + ")");
                    handler.sendEmptyMessageDelayed(1, 1500);
                } else {
                    watchAdButton.setText("看广告加速");
                }
            } else if (msg.what == 2) {
                updateBoosterView(WithdrawBooster.this);
            }
        }
    };

    public static void updateBoosterView(WithdrawBooster booster) {
        if (booster.boosterList != null) {
            // Fewer than 20 remaining ads shows the estimate line; for example, rv_num 7 puts a
            // red 7 in the subtitle. At 20 or more, the line is hidden.
            if (booster.boosterList.getRv_num() < 20) {
                String text = AdHelper.newBuilder("<font color='black'>预估再看</font>").append(
                        "<font color='#FF0000'> <big>").append(booster.boosterList.getRv_num()).append(" </big></font>").toString() + "<font color='black'>个广告，可立即打款</font>";

                Spanned summary = Html.fromHtml(text);
                booster.subTitleView.setVisibility(View.VISIBLE);
                booster.subTitleView.setText(summary);
            } else {
                booster.subTitleView.setVisibility(View.GONE);
            }

            // At speed 100 or more, the subtitle and button switch to the paying text. If rv_num
            // is also 20 or more, the subtitle stays hidden and only the button shows it.
            if (booster.boosterList.getSpeed() < 100) {
                booster.watchAdButton.setText("看广告赚钱");
            } else {
                booster.subTitleView.setText("正在打款中,一分钟内可到账");
                booster.watchAdButton.setText("打款中");
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_booster);
        id = getIntent().getStringExtra("id");
        watchAdButton = findViewById(R.id.watch_ad);
        subTitleView = findViewById(R.id.sub_title3);
        closeButton = findViewById(R.id.close_button);
        watchAdButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Starts the countdown loop at once, so a pause left over from an earlier visit shows
        // straight away.
        handler.sendEmptyMessage(1);
        requestBooster();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown reposts itself, so a closed screen stops it here.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Takes the speed-up progress for CashBoosterCallback.
     */
    public class BoosterHandler extends ApiClient.BoosterListener {
        public final WithdrawBooster booster = WithdrawBooster.this;
    }

    /**
     * Needs the id read in onCreate, and reads the token on each call.
     */
    public final void requestBooster() {
        ApiClient apiClient = new ApiClient();
        ApiClient.BoosterListener listener = new BoosterHandler();
        CashBoosterRequest request = new CashBoosterRequest();
        request.setToken(EventLogger.getToken());
        request.setId(id);
        ApiService apiService = AppContext.getApiClient();
        CashBoosterCallback callback = new CashBoosterCallback(apiClient, listener);
        apiService.send(request, callback);

    }

    // Remaining seconds of the 30-second pause after the last watched ad, or null when it has passed
    public final String getCountdown() {
        // With no stored time, the default 0 lies far in the past, so no countdown is returned.
        SharedPreferences preferences = AppContext.context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
        String countdownStr;
        long time = preferences.getLong("w_v_t_l_t_c", 0);

        if (System.currentTimeMillis() - time < 30000) {
            // Whole seconds left, rounded down: 12,400 ms after the last ad gives (30000 - 12400)
            // / 1000 = 17, shown as 倒计时:17. At 25,500 ms it gives 4, shown with a leading zero as
            // 倒计时:04.
            int countdown = (int) ((30000 - (System.currentTimeMillis() - time)) / 1000);
            if (countdown > 60) {
                countdown %= 60;
            }

            if (countdown < 10) {
                countdownStr = "倒计时:0" + countdown;
            } else {
                countdownStr = "倒计时:" + countdown;
            }

            return countdownStr;
        }

        return null;
    }


    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == watchAdButton) {
            String text = null;

            // Without progress data, or while a pause is running, the user gets a CenterToast
            // message instead of an ad.
            if (boosterList == null) {
                text = "系统错误，关闭重试";
            } else {
                String countdown = getCountdown();

                if (!TextUtils.isEmpty(countdown)) {
                    text = "休息一下" + countdown + "秒后继续看吧";
                } else {
                    AdCacheUtil.showRewardAd(this, new AdShowCallback() {
                        @Override
                        public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                            // Stores the dismissal time that starts the next 30-second pause.
                            // commit writes it synchronously before the countdown message is sent.
                            SharedPreferences preferences = getSharedPreferences("app_info", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putLong("w_v_t_l_t_c", System.currentTimeMillis());
                            editor.commit();
                            handler.sendEmptyMessage(1);
                            ApiClient apiClient = new ApiClient();
                            ApiClient.TaskReportListener taskReportListener = new ApiClient.TaskReportListener() {
                                @Override
                                public void onTaskDone() {
                                    requestBooster();
                                }
                            };

                            TaskReportRequest request = new TaskReportRequest();
                            // Reports the watched ad for this withdrawal id with the fixed code
                            // 92, doubles 0 and an empty money value. When the listener's
                            // onTaskDone runs, progress is fetched again.
                            request.setCode("92");
                            request.setDoubles(0);
                            request.setMoney("");
                            request.setId(id);
                            request.setToken(EventLogger.getToken());
                            ApiService apiService = AppContext.getApiClient();
                            TaskReportCallback callback = new TaskReportCallback(apiClient, taskReportListener);
                            apiService.send(request, callback);
                        }

                        @Override
                        public void onShowSucceed() {

                        }

                        @Override
                        public void onShowFail() {

                        }
                    });
                    // Returning here skips the toast below, which then shows only for the error
                    // and pause cases.
                    return;
                }
            }
            CenterToast.startActivity(WithdrawBooster.this, text);
        }
    }
}
