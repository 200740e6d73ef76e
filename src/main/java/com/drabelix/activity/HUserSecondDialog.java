/*
 * A reward dialog that tracks watched videos through ActivityKeyReporter.getCount and shows
 * progress out of 3. Each tap on earn or give up runs showRewardAd, which loads a "user_high" ad
 * and shows it when the load succeeds. If the load fails, it falls back to
 * AdCacheUtil.showRewardAd. Both paths report to ActivityKeyReporter and send server task "93". On
 * dismissal the dialog either finishes, with result 0 after give up or 1 at three or more, or
 * refreshes its progress and stays open. The back key is ignored.
 */
package com.drabelix.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdShowListener;

import app.core.common.util.AdCacheUtil;
import app.ads.AdBaseActivity;
import app.config.AdConfigKeys;
import app.core.request.ApiClient;
import app.ad.reward.AdShowCallback;
import app.core.util.ActivityKeyReporter;
import app.core.util.AdConfig;

/**
 * 专享奖励弹窗，需看完三次视频
 */

public class HUserSecondDialog extends AdBaseActivity implements View.OnClickListener {
    public View earnMoneyButton;
    public TextView titleView;
    public View giveUpButton;
    public TextView progressText;
    public ProgressBar progressBar;

    /**
     * Set by the give-up button and never cleared, so after one give-up tap every later dismissal
     * finishes with result 0, whatever the count.
     */
    public boolean giveUp = false;

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_guide_dialog);
        earnMoneyButton = findViewById(R.id.earn_money);
        giveUpButton = findViewById(R.id.give_up);
        progressText = findViewById(R.id.process_tv);
        progressBar = findViewById(R.id.progress_task);

        String title = "获得<font color=\"#FF645E\"> 0.3元 </font>专享";
        titleView = findViewById(R.id.title);
        titleView.setText(Html.fromHtml(title));

        earnMoneyButton.setOnClickListener(this);
        giveUpButton.setOnClickListener(this);

        // Progress is drawn only while the count is at most 3; for example, 2 shows "2/3" with the
        // bar at 2. Above 3, the layout's initial values stay.
        int count = ActivityKeyReporter.getCount(this);
        if (count <= 3) {
            progressText.setText(count + "/3");
            progressBar.setProgress(count);
        }
    }

    /**
     * Uses the same rule as onCreate; the dismissal callbacks call it when the count is still
     * below 3 and the dialog stays open.
     */
    public static void refreshProgress(HUserSecondDialog dialog) {
        int count = ActivityKeyReporter.getCount(dialog);
        if (count <= 3) {
            dialog.progressText.setText(count + "/3");
            dialog.progressBar.setProgress(count);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == earnMoneyButton) {
            // Only the earn button checks isRapidClick; every give-up tap starts a load.
            if (isRapidClick()) {
                return;
            }
            showRewardAd();
        } else if (v == giveUpButton) {
            giveUp = true;
            // Giving up still shows an ad; giveUp only changes the result chosen on dismissal.
            showRewardAd();
        }
    }

    public final void showRewardAd() {
        AdConfig config = AdConfig.instance;
        AdMore adMore = new AdMore();
        LocalAdParams localAdParams = new LocalAdParams();
        adMore.unitId = AdConfigKeys.validateKey("user_high");
        localAdParams.setAdScene("user_high");
        // Example: 64|32|512|4 gives a mask of 612, as in HUserDialog.
        int[] adTypes = new int[]{64, 32, 512, 4};
        int supportAdTypes = 0;
        if (adTypes.length > 0) {
            for (int i = 0; i < adTypes.length; i++) {
                supportAdTypes = supportAdTypes | adTypes[i];
            }
        }
        localAdParams.setSupportAdType(supportAdTypes);
        localAdParams.setAdWidth(config.screenWidth - 10);
        localAdParams.setAdHeight(config.screenHeight - 10);

        localAdParams.setExtras(null);
        adMore.adParams = localAdParams;

        adMore.setLoadListener(new OnAdLoadListener() {

            @Override
            public void onAdLoadSuccess(AdInfo adInfo) {
                super.onAdLoadSuccess(adInfo);

                AdRender adRender = new AdRender();
                // On a successful load the ad is shown at once with a new AdRender.
                adMore.showAd(HUserSecondDialog.this, adRender);
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                super.onAdLoadFail(adError);
                // Fallback path: its show-succeeded and show-failed callbacks do nothing, so here
                // the report and server call happen only on dismissal.
                AdCacheUtil.showRewardAd(HUserSecondDialog.this, new AdShowCallback() {
                    @Override
                    public void onShowSucceed() {

                    }

                    @Override
                    public void onShowFail() {

                    }

                    @Override
                    public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                        ActivityKeyReporter.report(HUserSecondDialog.this);
                        ApiClient apiClient = new ApiClient();
                        // The server report for task "93" carries the request id and pre-eCPM
                        // given to the dismissal callback.
                        apiClient.reportTaskWithReqId("93", "0", 0, requestId, preEcpm, new ApiClient.TaskReportListener());

                        // With giveUp set, the result is 0; otherwise a count of 3 or more gives
                        // 1. Below 3, the progress is refreshed and the early return keeps the
                        // dialog open for another tap.
                        if (giveUp) {
                            setResult(0);
                        } else {
                            if (ActivityKeyReporter.getCount(HUserSecondDialog.this) >= 3) {
                                setResult(1);
                            } else {
                                refreshProgress(HUserSecondDialog.this);
                                return;
                            }
                        }
                        finish();
                    }
                });
            }
        });
        adMore.setShowListener(new OnAdShowListener() {

            @Override
            public void onAdDismiss(AdInfo adInfo) {
                super.onAdDismiss(adInfo);

                // Uses the same decision as the fallback path, for ads shown through adMore.
                if (giveUp) {
                    setResult(0);
                } else {
                    if (ActivityKeyReporter.getCount(HUserSecondDialog.this) >= 3) {
                        setResult(1);
                    } else {
                        refreshProgress(HUserSecondDialog.this);
                        return;
                    }
                }
                finish();
            }

            @Override
            public void onAdClick(AdInfo adInfo) {
                super.onAdClick(adInfo);

            }

            @Override
            public void onAdShowSucceed(AdInfo adInfo) {
                super.onAdShowSucceed(adInfo);
                // On this path the report and server call happen when the ad shows, not on
                // dismissal, so an ad closed early still counts.
                ActivityKeyReporter.report(HUserSecondDialog.this);
                // A message screen is launched each time an ad starts showing.
                CenterToast.startActivity(HUserSecondDialog.this, "看完视频即可提现一次");
                ApiClient apiClient = new ApiClient();
                // Here the request id and pre-eCPM come from the AdInfo of the shown ad.
                apiClient.reportTaskWithReqId("93", "0", 0, adInfo.getRequestId(), adInfo.getPreEcpm(), new ApiClient.TaskReportListener());
            }
        });
        adMore.loadAd(HUserSecondDialog.this);

    }

}
