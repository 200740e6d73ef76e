/*
 * Shows the wrong-answer dialog, which tells how many more correct answers unlock cash-out and
 * loads a dialog ad with the same parameters as the right-answer dialog. Each button is guarded by
 * isRapidClick and reports through ApiClient.submitWrongAnswer for the current level's question.
 * Next and close submit without an ad and finish with result 2, after 1000 ms and 500 ms
 * respectively. Recover shows a rewarded ad and finishes when it is dismissed, with a result that
 * depends on whether the reward was verified and the ad was shown.
 */
package com.drabelix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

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
import app.core.util.AdConfig;
import app.core.SoundManager;
import app.core.UserInfo;
import app.ads.AdBaseActivity;
import app.ads.AnswerWrongAdLoadListener;
import app.ads.AnswerWrongAdShowListener;
import app.config.AdConfigKeys;
import app.db.QuestionRepository;

public class AnswerWrongDialog extends AdBaseActivity implements View.OnClickListener {

    public View closeButton;
    public View recoverButton;
    public View nextButton;
    public TextView answerLeftText;
    public ApiClient apiClient;
    public UserInfo userInfo;
    public QuestionList questionList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_wrong_dialog);
        closeButton = findViewById(R.id.close_btn);
        recoverButton = findViewById(R.id.recover_button);
        nextButton = findViewById(R.id.next_btn);
        answerLeftText = findViewById(R.id.answer_left);
        userInfo = UserInfo.instance;
        // For example, hongbaoNeedNum 3 produces 继续答对3题，可以提现哦.
        answerLeftText.setText(AdHelper.newBuilder("继续答对").append(userInfo.hongbaoNeedNum).append("题，可以提现哦").toString());

        closeButton.setOnClickListener(this);
        recoverButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        apiClient = new ApiClient();

        QuestionRepository questionRepository = QuestionRepository.getInstance(this);
        // Question for the stored level. Its id and level go into every submitWrongAnswer call
        // below.
        questionList = questionRepository.getQuestionsByLevel(LevelPrefs.getInstance(this).getLevel());

        AdMore ad = new AdMore();
        LocalAdParams adParams = new LocalAdParams();
        ad.unitId = AdConfigKeys.validateKey("dialog_normal");
        adParams.setAdScene("dialog_normal");
        // The same seven distinct bit flags as the right-answer dialog, OR-ed into the mask 764.
        int[] adTypeArray = new int[]{16, 8, 128, 4, 512, 64, 32};
        int typeFilter = 0;
        for (int item : adTypeArray) {
            typeFilter |= item;
        }
        adParams.setSupportAdType(typeFilter);
        adParams.setAdWidth(AdConfig.instance.screenWidth);
        adParams.setAdHeight(200);
        adParams.setExtras(null);
        ad.adParams = adParams;
        ad.setLoadListener(new AnswerWrongAdLoadListener(this, ad));
        ad.setShowListener(new AnswerWrongAdShowListener(this));

        ad.loadAd(this);
    }

    /**
     * Within this class it is set true only by onShowSucceed of the recover ad, and it is read
     * when that ad is dismissed.
     */
    public boolean adLoaded = false;
    public boolean adShowPending = false;
    public boolean claimPending = false;

    @Override
    public void onClick(View v) {

        if (v == nextButton) {
            if (isRapidClick())
                return;
            // Submitted with 0 and an empty request id because no ad played; result 2 follows 1000
            // ms later.
            apiClient.submitWrongAnswer(questionList.getId(), questionList.getLevel(), userInfo.rewardMoney, 0, "");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(2);
                    finish();
                }
            }, 1000);
        } else if (v == recoverButton) {
            if (isRapidClick())
                return;
            SoundManager.getInstance().pause();
            AdCacheUtil.showRewardAd(this, new AdShowCallback() {
                @Override
                public void onShowSucceed() {
                    adLoaded = true;
                }

                @Override
                public void onShowFail() {

                }

                @Override
                public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                    // Always submitted with 1 and the ad's requestId, whatever the verification
                    // outcome.
                    apiClient.submitWrongAnswer(questionList.getId(), questionList.getLevel(), userInfo.rewardMoney, 1, requestId);
                    // Verified and shown gives result 1, verified but never shown gives 0, and not
                    // verified gives 1.
                    setResult(isRewardVerify ? (adLoaded ? 1 : 0) : 1);
                    finish();
                }
            });
        } else if (v == closeButton) {
            if (isRapidClick())
                return;
            // Same no-ad submit as the next button, but the dialog closes with result 2 after only
            // 500 ms.
            apiClient.submitWrongAnswer(questionList.getId(), questionList.getLevel(), userInfo.rewardMoney, 0, "");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(2);
                    finish();
                }
            }, 500);
        }
    }

    /**
     * Left empty so the back key does not dismiss the dialog; only the three buttons close it.
     */
    @Override
    public void onBackPressed() {

    }
}
