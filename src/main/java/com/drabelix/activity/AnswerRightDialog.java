/*
 * Shows the reward dialog after a correct answer, with a five-box multiplier roller animated by a
 * main-looper handler. onCreate reads the reward, source and code extras and starts both handler
 * messages. It then loads the current level's question, fills in the money and cash-out texts and
 * loads a dialog ad. The reward button freezes the roller, turns the lit box into a multiple and
 * shows a rewarded ad. When that ad is dismissed, the dialog finishes, DoubleToast opens and
 * ApiClient receives the result. The next buttons either report and close with result 2, or, when
 * rewardMode is 1, show a rewarded ad first.
 */
package com.drabelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabelix.provider.question.QuestionList;
import com.cy.androidacts.a.R;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;

import app.core.common.util.AdCacheUtil;
import app.common.util.helper.AdHelper;
import app.core.request.ApiClient;
import app.ad.reward.AdShowCallback;
import app.core.util.LevelPrefs;
import app.core.util.EventLogger;
import app.core.util.AdConfig;
import app.core.SoundManager;
import app.core.UserInfo;
import app.ads.AdBaseActivity;
import app.ads.AnswerRightAdLoadListener;
import app.ads.AnswerRightAdShowListener;
import app.config.AdConfigKeys;
import app.db.QuestionRepository;

import java.text.DecimalFormat;

public class AnswerRightDialog extends AdBaseActivity implements View.OnClickListener {


    public TextView doubleTextOne;
    public TextView doubleTextTwo;
    public TextView doubleTextThree;
    public TextView doubleTextFour;
    public TextView doubleTextFive;
    public View lunboLayout;
    public ApiClient apiClient;
    public TextView currentMoneyText;
    public View rewardButton;
    public TextView nextButtonText;
    public View nextButtonSecond;
    public TextView withdrawLeftText;
    public View tiggerPosBg;

    /**
     * Selects which of the two backgrounds message 1 shows next; it flips on every tick.
     */
    public boolean bgToggle = true;
    /**
     * Holds the box that the next message 2 tick will light, cycling 1 to 5. After a tick it
     * already points one past the box that is lit.
     */
    public int selectedIndex = 1;
    /**
     * Delay in ms before the next highlight step: 170, 150, 130, 110, 90, 70, then 70 from there
     * on, because it only drops while above 70.
     */
    public int blinkDelay = 170;
    public UserInfo userInfo;
    public QuestionList questionList;
    /**
     * Value of the from extra, 0 when absent. Sources 1 and 2 change the labels and send the next
     * button through reportTask instead of the question path.
     */
    public int fromSource = 0;
    /**
     * Copied from userInfo.isForce in onCreate. A value of 1 makes the next button show a rewarded
     * ad before the dialog closes.
     */
    public int rewardMode;
    /**
     * Reward amount from the reward_money extra. When it is non-empty it is shown instead of
     * userInfo.rewardMoney, and for source 1 it is parsed as a double.
     */
    public String rewardMoneyText = "";
    public String questionCode;
    public Context context;
    /**
     * Within this class it is set true only by onShowSucceed of a reward ad; the dismissal
     * callbacks combine it with isRewardVerify to pick a branch.
     */
    public boolean adLoaded = false;
    public boolean adShowPending = false;
    public boolean claimPending = false;

    /**
     * This runs on the main looper because it changes views. Message 1 swaps the background every
     * 600 ms. Message 2 advances the highlight and speeds up each step. Both reschedule themselves
     * until removed in onClick or onDestroy.
     */
    public Handler animHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                if (bgToggle) {
                    lunboLayout.setBackgroundResource(R.drawable.tigger_bg_1);
                    bgToggle = false;
                } else {
                    lunboLayout.setBackgroundResource(R.drawable.tigger_bg_2);
                    bgToggle = true;
                }
                animHandler.sendEmptyMessageDelayed(1, 600);
            } else if (msg.what == 2) {
                // Lights the box at selectedIndex and clears the box before it. Box 1 clears box 5
                // because the cycle wraps.
                if (selectedIndex == 1) {
                    doubleTextOne.setBackgroundResource(R.color.lunbo_select);
                    doubleTextOne.setTextColor(getResources().getColor(R.color.lunbo_select_tv));
                    doubleTextFive.setBackgroundResource(R.color.lunbo_unselect);
                    doubleTextFive.setTextColor(getResources().getColor(R.color.lunbo_unselect_tv));
                } else if (selectedIndex == 2) {
                    doubleTextTwo.setBackgroundResource(R.color.lunbo_select);
                    doubleTextTwo.setTextColor(getResources().getColor(R.color.lunbo_select_tv));
                    doubleTextOne.setBackgroundResource(R.color.lunbo_unselect);
                    doubleTextOne.setTextColor(getResources().getColor(R.color.lunbo_unselect_tv));
                } else if (selectedIndex == 3) {
                    doubleTextThree.setBackgroundResource(R.color.lunbo_select);
                    doubleTextThree.setTextColor(getResources().getColor(R.color.lunbo_select_tv));
                    doubleTextTwo.setBackgroundResource(R.color.lunbo_unselect);
                    doubleTextTwo.setTextColor(getResources().getColor(R.color.lunbo_unselect_tv));
                } else if (selectedIndex == 4) {
                    doubleTextFour.setBackgroundResource(R.color.lunbo_select);
                    doubleTextFour.setTextColor(getResources().getColor(R.color.lunbo_select_tv));
                    doubleTextThree.setBackgroundResource(R.color.lunbo_unselect);
                    doubleTextThree.setTextColor(getResources().getColor(R.color.lunbo_unselect_tv));
                } else if (selectedIndex == 5) {
                    doubleTextFive.setBackgroundResource(R.color.lunbo_select);
                    doubleTextFive.setTextColor(getResources().getColor(R.color.lunbo_select_tv));
                    doubleTextFour.setBackgroundResource(R.color.lunbo_unselect);
                    doubleTextFour.setTextColor(getResources().getColor(R.color.lunbo_unselect_tv));
                }

                // Wraps 5 back to 1, so right after box 3 is lit the field holds 4.
                if (selectedIndex >= 5) {
                    selectedIndex = 1;
                } else {
                    selectedIndex += 1;
                }
                animHandler.sendEmptyMessageDelayed(2, blinkDelay);
                if (blinkDelay > 70) {
                    blinkDelay -= 20;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_right_dialog);
        lunboLayout = findViewById(R.id.lunbo_layout);
        doubleTextOne = findViewById(R.id.double_1);
        doubleTextTwo = findViewById(R.id.double_2);
        doubleTextThree = findViewById(R.id.double_3);
        doubleTextFour = findViewById(R.id.double_4);
        doubleTextFive = findViewById(R.id.double_5);
        currentMoneyText = findViewById(R.id.current_money);

        withdrawLeftText = findViewById(R.id.with_draw_left);

        rewardButton = findViewById(R.id.reward_button);
        tiggerPosBg = findViewById(R.id.tigger_pos_bg_id);
        nextButtonText = findViewById(R.id.next_button_tv);
        nextButtonSecond = findViewById(R.id.next_button_tv_2);
        // reward_money may be null or empty and from defaults to 0; code is passed unchanged to
        // reportTask.
        rewardMoneyText = this.getIntent().getStringExtra("reward_money");
        fromSource = this.getIntent().getIntExtra("from", 0);
        questionCode = this.getIntent().getStringExtra("code");
        // The background swap starts after 1 s, while the highlight roller starts at once.
        animHandler.sendEmptyMessageDelayed(1, 1000);
        animHandler.sendEmptyMessage(2);
        userInfo = UserInfo.instance;

        QuestionRepository questionRepository = QuestionRepository.getInstance(this);
        // Question for the level stored in LevelPrefs. Its id and level go into every
        // submitCorrectAnswer call below.
        questionList = questionRepository.getQuestionsByLevel(LevelPrefs.getInstance(this).getLevel());

        apiClient = new ApiClient();
        rewardMode = userInfo.isForce;
        context = this;

        // A missing or empty extra falls back to the stored rewardMoney. For example, a null extra
        // with rewardMoney 0.3 shows 0.3元.
        if (TextUtils.isEmpty(rewardMoneyText)) {
            currentMoneyText.setText(userInfo.rewardMoney + "元");
        } else {
            currentMoneyText.setText(rewardMoneyText + "元");
        }
        // Source 1 relabels the next button as a refusal to double. Source 2 hides the second next
        // button and the roller's position background, and relabels the first as an immediate
        // claim.
        if (fromSource == 1) {
            nextButtonText.setText("不要翻倍");
        } else if (fromSource == 2) {
            nextButtonSecond.setVisibility(View.GONE);
            tiggerPosBg.setVisibility(View.GONE);
            nextButtonText.setText("立即领取");
        }

        if (userInfo.isTipsCashout == 1) { //是否显示出金提示
            withdrawLeftText.setVisibility(View.VISIBLE);

            String richTextModel = "<font color='white'>距离</font><font color='#D95502'> "
                    + userInfo.tipsCashout + "元 </font>";
            String firstRest = "<font color='white'>提现还差</font>";
            String secondRest = AdHelper.concat(richTextModel, firstRest);

            // Amount still needed to reach the cash-out threshold, shown with two decimals. For
            // example, tipsCashout 1.0 and money 0.35 display 0.65.
            double restMoney = userInfo.tipsCashout - userInfo.money;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String showContent = "<font color='#D95502'> " + decimalFormat.format(restMoney) + "元 </font>";
            secondRest += showContent;

            // fromHtml turns the font tags into colored spans, so the threshold and the remainder
            // show in the accent color.
            withdrawLeftText.setText(Html.fromHtml(secondRest));
        } else {
            withdrawLeftText.setText("恭喜获得奖励");
        }

        rewardButton.setOnClickListener(this);
        nextButtonText.setOnClickListener(this);
        nextButtonSecond.setOnClickListener(this);

        AdMore ad = new AdMore();
        LocalAdParams adParams = new LocalAdParams();
        ad.unitId = AdConfigKeys.validateKey("dialog_normal");
        adParams.setAdScene("dialog_normal");
        // The seven flags are distinct bits, so OR-ing them gives 764, the same as their sum; that
        // combined mask is the supported ad type.
        int[] adTypeArray = new int[]{16, 8, 128, 4, 512, 64, 32};
        int typeFilter = 0;
        for (int item : adTypeArray) {
            typeFilter |= item;
        }
        adParams.setSupportAdType(typeFilter);
        // The ad slot spans the screen width at a fixed height of 200.
        adParams.setAdWidth(AdConfig.instance.screenWidth);
        adParams.setAdHeight(200);
        adParams.setExtras(null);
        ad.adParams = adParams;
        // Both listeners receive this activity, and the load listener also receives the ad object
        // it belongs to.
        ad.setLoadListener(new AnswerRightAdLoadListener(this, ad));
        ad.setShowListener(new AnswerRightAdShowListener(this));
        ad.loadAd(this);
    }


    @Override
    public void onClick(View v) {
        if (v == rewardButton) {
            if (isRapidClick())
                return;
            // Removing both messages freezes the roller, so the lit box stays as the chosen
            // multiplier while the ad plays.
            if (animHandler.hasMessages(2)) {
                animHandler.removeMessages(2);
            }
            if (animHandler.hasMessages(1)) {
                animHandler.removeMessages(1);
            }
            // selectedIndex is already one past the lit box, so the lit box is selectedIndex - 1,
            // and 1 means box 5 was lit. For example, lit box 3 leaves 4 here and gives a multiple
            // of 3.
            int multiple;
            if (selectedIndex > 1) {
                multiple = selectedIndex - 1;
            } else {
                multiple = 5;
            }
            SoundManager.getInstance().pause();
            AdCacheUtil.showRewardAd(this, new AdShowCallback() {
                @Override
                public void onShowSucceed() {
                    adLoaded = true;
                }

                @Override
                public void onShowFail() {
                    EventLogger.logEvent("error", "no_ad");
                    CenterToast.startActivity(AnswerRightDialog.this, "未加载到奖励，请稍后尝试");
                }

                @Override
                public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                    // The dialog finishes with result 0 before any branch runs; the later
                    // startActivity calls still work from the finishing activity.
                    setResult(0);
                    finish();
                    // Verified and shown leads to a doubled reward. Verified but never shown leads
                    // to a watch-to-claim toast and a submit with no multiple. Not verified
                    // doubles exactly as in the shown case.
                    if (isRewardVerify) {
                        if (adLoaded) {
                            if (fromSource == 1) {
                                double money = 0;
                                // Missing text counts as 0 money. For example, "0.5" with multiple
                                // 3 sends reward_money 1.5 and double_times 3.0 to DoubleToast.
                                if (!TextUtils.isEmpty(rewardMoneyText)) {
                                    money = Double.parseDouble(rewardMoneyText);
                                }
                                Intent toastIntent = new Intent();
                                toastIntent.putExtra("double_times", (double) multiple);
                                toastIntent.putExtra("reward_money", money * multiple);
                                toastIntent.setClass(context, DoubleToast.class);
                                startActivity(toastIntent);
                                // Source 1 reports the task with its code and the raw money text;
                                // every other source submits the question answer with the ad's
                                // requestId.
                                apiClient.reportTask(questionCode, rewardMoneyText, multiple, new ApiClient.TaskReportListener());
                            } else {
                                Intent toastIntent = new Intent();
                                toastIntent.putExtra("double_times", (double) multiple);
                                toastIntent.putExtra("reward_money", userInfo.rewardMoney * multiple);
                                toastIntent.setClass(context, DoubleToast.class);
                                startActivity(toastIntent);
                                apiClient.submitCorrectAnswer(questionList.getId(), questionList.getLevel(),
                                        userInfo.rewardMoney, 0, multiple, requestId);
                            }
                        } else {
                            CenterToast.startActivity(AnswerRightDialog.this, "看完视频，才能领取奖励");
                            apiClient.submitCorrectAnswer(questionList.getId(), questionList.getLevel(), userInfo.rewardMoney, 1, 0, requestId);
                            setResult(0);
                            finish();
                        }
                    } else {
                        if (fromSource == 1) {
                            double money = 0;
                            if (!TextUtils.isEmpty(rewardMoneyText)) {
                                money = Double.parseDouble(rewardMoneyText);
                            }
                            Intent toastIntent = new Intent();
                            toastIntent.putExtra("double_times", (double) multiple);
                            toastIntent.putExtra("reward_money", money * multiple);
                            toastIntent.setClass(context, DoubleToast.class);
                            startActivity(toastIntent);
                            apiClient.reportTask(questionCode, rewardMoneyText, multiple, new ApiClient.TaskReportListener());
                        } else {
                            Intent toastIntent = new Intent();
                            toastIntent.putExtra("double_times", (double) multiple);
                            toastIntent.putExtra("reward_money", userInfo.rewardMoney * multiple);
                            toastIntent.setClass(context, DoubleToast.class);
                            startActivity(toastIntent);
                            apiClient.submitCorrectAnswer(questionList.getId(), questionList.getLevel(),
                                    userInfo.rewardMoney, 0, multiple, requestId);
                        }
                    }

                }
            });
        } else if (v == nextButtonText || v == nextButtonSecond) {
            if (isRapidClick())
                return;
            // Sources 1 and 2 report the task with multiple 0 and close with result 2 after 500
            // ms, never reaching the forced-ad path.
            if (fromSource == 1 || fromSource == 2) {
                apiClient.reportTask(questionCode, rewardMoneyText, 0, new ApiClient.TaskReportListener());
                // A Handler built with no arguments uses the calling thread's looper, which is the
                // main thread inside a click callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(2);
                        finish();
                    }
                }, 500);
                return;
            }
            // rewardMode 1 forces a rewarded ad whose payout is rewardMoney times forceTimes. For
            // example, 0.2 and 3 give reward_money 0.6.
            if (rewardMode == 1) {
                SoundManager.getInstance().pause();
                AdCacheUtil.showRewardAd(this, new AdShowCallback() {
                    @Override
                    public void onShowSucceed() {
                        adLoaded = true;
                    }

                    @Override
                    public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                        if (isRewardVerify) {
                            if (adLoaded) {
                                setResult(0);
                                finish();
                                Intent toastIntent = new Intent();
                                toastIntent.putExtra("double_times", (double) userInfo.forceTimes);
                                toastIntent.putExtra("reward_money", userInfo.rewardMoney * userInfo.forceTimes);
                                toastIntent.setClass(context, DoubleToast.class);
                                startActivity(toastIntent);
                            } else {
                                // When the reward is verified but the ad never showed, only this
                                // toast appears here. The statements after this if still submit
                                // the answer and finish the dialog.
                                CenterToast.startActivity(AnswerRightDialog.this, "看完视频，才能领取奖励");
                            }
                        } else {
                            setResult(0);
                            finish();
                            Intent toastIntent = new Intent();
                            toastIntent.putExtra("double_times", (double) userInfo.forceTimes);
                            toastIntent.putExtra("reward_money", userInfo.rewardMoney * userInfo.forceTimes);
                            toastIntent.setClass(context, DoubleToast.class);
                            startActivity(toastIntent);
                        }
                        // Runs on every dismissal after whichever branch was taken. It submits
                        // with 1 and multiple 0, then closes with result 0.
                        apiClient.submitCorrectAnswer(questionList.getId(), questionList.getLevel(), userInfo.rewardMoney, 1, 0, requestId);
                        setResult(0);
                        finish();
                    }

                    @Override
                    public void onShowFail() {
                        EventLogger.logEvent("error", "no_ad");
                        CenterToast.startActivity(AnswerRightDialog.this, "未加载到奖励，请稍后尝试");
                    }
                });
            } else {
                // Without a forced ad, the answer is submitted with 0, multiple 0 and an empty
                // request id, and the dialog closes with result 2 after 500 ms.
                apiClient.submitCorrectAnswer(questionList.getId(), questionList.getLevel(), userInfo.rewardMoney, 0, 0, "");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(2);
                        finish();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The roller and the blink reschedule themselves, so a closed dialog stops them here.
        animHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Left empty so the back key does not close the dialog; only the buttons finish it.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Time of the last click that passed isRapidClick. It starts at 0, so the first click always
     * passes.
     */
    public long lastAcceptedClickTime = 0;

    /**
     * 防止快速点击
     */
    @Override
    public synchronized boolean isRapidClick() {
        // synchronized keeps the read and the later write of lastAcceptedClickTime together when
        // several threads call at once.
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastAcceptedClickTime;

        // Clicks within 1500 ms of the last accepted one are dropped without moving the timestamp.
        // For example, after an accepted click at 0 ms, a tap at 1000 ms is rejected and one at
        // 1600 ms passes.
        if (elapsedTime < 1500) {
            return true;
        }

        lastAcceptedClickTime = currentTime;
        return false;
    }
}
