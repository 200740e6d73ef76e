/*
 * Runs a two-choice quiz screen. It loads a question for the level stored in LevelPrefs, colours
 * the picked option right or wrong, and reports the answer through ApiClient. A second later it
 * sends mainHandler a message that opens a follow-up dialog or moves straight to the next level.
 * The post-answer dialogs are started for a result, and onActivityResult uses the request code to
 * decide whether to raise the stored level, play the gold animation, switch MainActivity tabs or
 * load the next question. mainHandler also runs timed loops for the marquee, the red-packet shakes
 * and the drifting gift, which initViews starts and onDestroyView cancels. rainTimeHandler ticks a
 * five-minute withdrawal countdown kept as a timestamp in the app_info preferences, and sticky
 * EventBus events registered in onCreate refresh the user panel or play the gold animation.
 */
package app.answer.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.drabelix.MainActivity;
import com.drabelix.activity.AnswerRightDialog;
import com.drabelix.activity.AnswerWrongDialog;
import com.drabelix.activity.BigWdToast;
import com.drabelix.activity.CenterToast;
import com.drabelix.activity.NewGuideGift;
import com.drabelix.activity.RedPacOpen;
import com.drabelix.activity.SignAdDialog;
import com.drabelix.activity.SmWdDialog;
import com.drabelix.activity.WebViewActivity;
import com.drabelix.activity.WithdrawGuideDialog;
import com.drabelix.activity.WithdrawWatchVideo;
import com.drabelix.provider.marquee.MarqueeList;
import com.drabelix.provider.question.QuestionList;
import com.drabelix.widget.DcTextViewRunNumber;
import com.cy.androidacts.a.R;

import app.answer.BgMusicDownloadListener;
import app.core.MarqueeManager;
import app.core.HongbaoPrefs;
import app.core.SoundManager;
import app.core.UserInfo;
import app.ads2.AdLauncher;
import app.core.preferences.AppContext;
import app.answer.base.net.FileDownloader;
import app.db.QuestionRepository;
import app.core.event.RefreshEvent;
import app.core.event.RewardEvent;
import app.core.request.ApiClient;
import app.core.util.AdConfig;
import app.core.util.EventLogger;
import app.core.util.LevelPrefs;
import app.core.common.util.AdCacheUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

/**
 * Views are bound by findViewById in initViews. The click, handler and event code below reads them
 * without null checks, apart from progressText, withDrawProgress and rainTimeText.
 */
public class AnswerFragment extends VisibleHintFragment implements View.OnClickListener {
    public TextView questionTitle;
    public TextView answerATv;
    public TextView answerBTv;
    public RelativeLayout answer1;
    public RelativeLayout answer2;
    public View nextWithDrawLayout;
    public TextView nextWithDrawMoney;
    public TextView withDrawBt;
    public TextView nextWithDrawLeft;
    public TextView allAnswerNum;
    public TextView todayAnswerNum;
    public TextView nextWithNum;
    public DcTextViewRunNumber userMoney;
    public TextView userLevel;
    public View firstFlow;
    public ImageView marqueeIcon1;
    public TextView marqueeText1;
    public View secondFlow;
    public ImageView marqueeIcon2;
    public TextView marqueeText2;
    public TextView textWdMoney;
    public LottieAnimationView moneyIcon;
    public ImageView userIcon;
    public ImageView aAnswerLogo;
    public ImageView bAnswerLogo;
    public ProgressBar withDrawProgress;
    public TextView progressText;
    public ProgressBar withDrawProcessBar;
    public TextView bitWdText;
    public TextView rainTimeText;
    public View scatchLogo;
    public View scatchLogoId;
    public View bigWdLayout;
    public View userMoneyDw;
    public ImageView redPackRain;
    public View redPackRainLayout;

    /**
     * The question being shown. initViews and loadNextQuestion fetch it for the stored level.
     * onClick, onActivityResult and message 8 read it to check answers and to work out the next
     * level.
     */
    public QuestionList currentQuestion;
    /**
     * Cached by getUserInfo. refreshUi, which initViews runs, fills it before any answer click
     * reads userInfo.rewardMoney.
     */
    public UserInfo userInfo;
    /**
     * Taken from MainActivity in onCreate. getApiClient creates one if that was null, but the
     * loadMarquee calls check this field directly.
     */
    public ApiClient apiClient;
    public LottieAnimationView goldAnim;
    public LottieAnimationView handClickAnim;
    public LottieAnimationView handClickScratch;
    public View aGuideHand;
    public View bGuideHand;
    public View redpackLayout;
    /**
     * True while a guide hand is marked as showing. showGuideHand returns early when it is set,
     * and hideGuideHands clears it.
     */
    public boolean guideShowing;
    /**
     * Lets onVisible restart the background music only once. A 10003 result also clears it.
     */
    public boolean firstLoad = true;
    public LottieAnimationView albumArt;
    /**
     * Set from the user's money each time refreshUi runs.
     */
    public float progressRatio = 0.0f;
    public LottieAnimationView giftAnim;
    /**
     * Gates the message 7 shake loop. Each shake posts the next one, and once this is false the
     * next message 7 returns without posting, which ends the loop.
     */
    public boolean shakeEnabled = false;
    /**
     * Makes sure the scratch hint in loadNextQuestion starts only once per fragment instance.
     */
    public boolean handHintShown = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer;
    }

    /**
     * Only the first visible call restarts the background music. If SoundManager has a target file
     * that does not exist yet, a FileDownloader is created for that path with a
     * BgMusicDownloadListener built on the same SoundManager.
     */
    @Override
    public void onVisible() {
        if (firstLoad) {
            SoundManager.getInstance().stopBgMusic();
            SoundManager.getInstance().playBgMusic();
            SoundManager soundManager = SoundManager.getInstance();
            File bgMusicFile = soundManager.bgMusicFile;
            // 背景音乐文件不存在时下载
            if (bgMusicFile != null && !bgMusicFile.exists()) {
                String absolutePath = soundManager.bgMusicFile.getAbsolutePath();
                BgMusicDownloadListener listener = new BgMusicDownloadListener(soundManager);
                new FileDownloader("https://media.example/bg/home_bg.mp3", absolutePath, listener);
            }
            firstLoad = false;
        }
    }

    @Override
    public void onInvisible() {
        rainTimeHandler.removeMessages(0);
    }

    /**
     * The request code picks the follow-up. 10001 and 10002 fall through to the shared tail at the
     * end, which stops effects, resumes music and loads a question for the stored level. Every
     * other branch returns before reaching it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts the music and shows the level-one guide hand. Clearing firstLoad here keeps
        // onVisible from restarting the music again.
        if (requestCode == 10003) {
            showGuideHand();
            SoundManager.getInstance().stopBgMusic();
            SoundManager.getInstance().playBgMusic();
            firstLoad = false;
            return;
        } else if (requestCode == 10001) {
            resetAnswerBackgrounds();
            int level = !TextUtils.isEmpty(currentQuestion.getLevel()) ? Integer.parseInt(currentQuestion.getLevel()) : 0;
            LevelPrefs.getInstance(getContext()).setLevel(level + 1);
            showGoldAnimation();
        } else if (requestCode == 10002) {
            resetAnswerBackgrounds();
            int level = 0;
            if (!TextUtils.isEmpty(currentQuestion.getLevel())) {
                level = Integer.parseInt(currentQuestion.getLevel());
            }
            if (resultCode != 1) {
                LevelPrefs.getInstance(getContext()).setLevel(level + 1);
            }
            if (resultCode == 2) {
                ((MainActivity) getActivity()).showInterstitialAd();
            }
        } else if (requestCode == 10004) {
            // After the new-user gift shown at level 1, this branch raises the level and loads the
            // next question itself, then returns so the shared tail does not run a second time.
            // Unless resultCode is 1, a task report with id "71" is sent.
            resetAnswerBackgrounds();
            int level = !TextUtils.isEmpty(currentQuestion.getLevel()) ? Integer.parseInt(currentQuestion.getLevel()) : 0;
            LevelPrefs.getInstance(getContext()).setLevel(level + 1);
            SoundManager.getInstance().stopSounds();
            SoundManager.getInstance().playBgMusic();
            loadNextQuestion();

            if (resultCode != 1) {
                getApiClient().reportTask("71", "0", 1, new ApiClient.TaskReportListener());
            }
            return;
        } else if (requestCode == 10006) {
            ((MainActivity) getActivity()).selectTab(3);
            return;
        } else if (requestCode == 10007) {
            // Only resultCode 1 continues, and data is then read without a null check, so that
            // result must come with an Intent carrying the extras.
            if (resultCode == 1) {
                String code = data.getStringExtra("code");
                String type = data.getStringExtra("type");
                String money = data.getStringExtra("money");
                int cashId = data.getIntExtra("cashId", 0);
                // The code, type, money and cashId extras are passed on to SmWdDialog unchanged.
                Intent intent = new Intent();
                intent.setClass(getActivity(), SmWdDialog.class);
                intent.putExtra("type", type);
                intent.putExtra("money", money);
                intent.putExtra("code", code);
                intent.putExtra("cashId", cashId);
                startActivity(intent);
                if (apiClient != null) {
                    apiClient.loadMarquee();
                }
                // Storing the current time under r_t_d_u_t starts the five-minute window that
                // getCountdownText and the redPackRain click read. commit writes it synchronously,
                // before the ticker below reads it.
                SharedPreferences pref = getActivity().getSharedPreferences("app_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putLong("r_t_d_u_t", System.currentTimeMillis());
                editor.commit();
                // Starts the once-a-second countdown on rainTimeHandler.
                rainTimeHandler.sendEmptyMessageDelayed(2, 1000l);
            }
            return;
        } else if (requestCode == 10008) {
            // Plays the gold animation and asks for an interstitial ad, without loading a new
            // question.
            showGoldAnimation();
            ((MainActivity) getActivity()).showInterstitialAd();
            return;
        } else {
            // Any other code returns here. Only 1009 with resultCode 1, from the
            // WithdrawGuideDialog that redpackLayout opens, switches to tab 3. The 10019 result
            // from SignAdDialog gets no handling.
            if (requestCode == 1009 && resultCode == 1) {//提现
                ((MainActivity) getActivity()).selectTab(3);
            }
            return;
        }
        // Reached only from the 10001 and 10002 branches.
        SoundManager.getInstance().stopSounds();
        SoundManager.getInstance().playBgMusic();
        loadNextQuestion();
    }

    /**
     * Reads the stored level, fetches a question for it, and fills in the title and both options.
     * It does not reset the answer highlights; the callers that run after an answer call
     * resetAnswerBackgrounds first.
     */
    public final void loadNextQuestion() {
        currentQuestion = QuestionRepository.getInstance(getActivity()).getQuestionsByLevel(LevelPrefs.getInstance(getContext()).getLevel());
        questionTitle.setText(currentQuestion.getQ_title());
        answerATv.setText(currentQuestion.getQ_option_a());
        answerBTv.setText(currentQuestion.getQ_option_b());
        // Above level 5, a looping hand hint plays at half speed over the scratch entry. It plays
        // at most once per instance because of handHintShown, and HandQuickClickListener is
        // attached after playback starts.
        if (LevelPrefs.getInstance(getContext()).getLevel() > 5) {
            if (!handHintShown) {
                handClickScratch.setVisibility(View.VISIBLE);
                handHintShown = true;
                handClickScratch.setAnimation("handQuickClick.json");
                handClickScratch.loop(true);
                handClickScratch.setSpeed(0.5f);
                handClickScratch.playAnimation();
                handClickScratch.addAnimatorListener(new HandQuickClickListener(this));
            }
        }
    }

    /**
     * Time of the last accepted click, shared by every throttled view in onClick.
     */
    public long lastClickTime = 0;

    /**
     * Returns true for a click within 1500 ms of the last accepted one. Rejected clicks leave
     * lastClickTime unchanged, so taps at 0, 1000 and 1600 ms pass, fail and pass. It is
     * synchronized so the read and the update happen together.
     */
    public synchronized boolean isClickThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1500) {
            // 1.5 秒内不允许点击
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }

    /**
     * What follows an answer: the new-user gift (6) after the first level, the reward multiplier
     * (1) for a right answer that can be doubled, the revive offer (2) for a wrong one, else the
     * next question (8).
     */
    public final int nextAnswerMessage(String picked) {
        // The comparison uses equals, so a null right answer counts as wrong and the letter must
        // match exactly. onClick uses the same test for its highlight, so the colour and the
        // follow-up always agree.
        if (!picked.equals(currentQuestion.getRight_answer())) {
            return 2;
        }
        // This is checked before the doubling flag, so at level 1 a right answer always leads to
        // the gift, whatever getCan_double returns.
        if (LevelPrefs.getInstance(getContext()).getLevel() == 1) {
            return 6;
        }
        return currentQuestion.getCan_double() == 1 ? 1 : 8;
    }

    /**
     * An answer tap is throttled, plays the click sound, colours the pick, hides the guide hand
     * and reports the result before the delayed follow-up. Taps on other views open dialogs, a web
     * page or a MainActivity tab.
     */
    @Override
    public void onClick(View v) {
        // Read straight from UserInfo.instance for the redPackRain branch, separately from the
        // cached userInfo field used for the reward amount.
        UserInfo user = UserInfo.instance;

        if (v == answer1) {
            if (isClickThrottled()) {
                return;
            }
            SoundManager.getInstance().playClickSound();
            // 点击"A"选项
            if ("A".equals(currentQuestion.getRight_answer())) {
                showRightAnswerA();
                SoundManager.getInstance().playRightSound();
                hideGuideHands();
                // The report uses userInfo.rewardMoney with zero and empty extra arguments. The
                // follow-up is scheduled whatever the report's outcome.
                getApiClient().submitCorrectAnswer(currentQuestion.getId(), currentQuestion.getLevel(), userInfo.rewardMoney, 0, 0, "");

            } else {
                showWrongAnswerA();
                SoundManager.getInstance().playWrongSound();
                hideGuideHands();
                getApiClient().submitWrongAnswer(currentQuestion.getId(), currentQuestion.getLevel(), userInfo.rewardMoney, 0, "");
            }
            // One second after an answer, so the right or wrong highlight shows, comes what
            // follows it (see nextAnswerMessage).
            mainHandler.sendEmptyMessageDelayed(nextAnswerMessage("A"), 1000);

        } else if (v == answer2) {
            if (isClickThrottled()) {
                return;
            }
            SoundManager.getInstance().playClickSound();
            // 点击"B"选项
            if ("B".equals(currentQuestion.getRight_answer())) {
                showRightAnswerB();
                SoundManager.getInstance().playRightSound();
                hideGuideHands();
                getApiClient().submitCorrectAnswer(currentQuestion.getId(), currentQuestion.getLevel(), userInfo.rewardMoney, 0, 0, "");


            } else {
                showWrongAnswerB();
                SoundManager.getInstance().playWrongSound();
                hideGuideHands();
                getApiClient().submitWrongAnswer(currentQuestion.getId(), currentQuestion.getLevel(), userInfo.rewardMoney, 0, "");

            }
            mainHandler.sendEmptyMessageDelayed(nextAnswerMessage("B"), 1000);
        } else if (v == withDrawBt) {
            if (isClickThrottled()) {
                return;
            }
            ((MainActivity) getActivity()).selectTab(3);
            // Posting RefreshEvent also reaches this fragment's own subscriber, which refreshes
            // the panel and reloads the question.
            EventBus.getDefault().post(new RefreshEvent());
        } else if (moneyIcon == v) {
            // moneyIcon is hidden by both initViews and refreshUi, so this runs only if something
            // shows it again.
            Intent intent = new Intent();
            intent.setClass(getActivity(), SignAdDialog.class);
            startActivityForResult(intent, 10019);
        } else if (v == nextWithDrawLayout) {
            if (isClickThrottled()) {
                return;
            }

        } else if (v == redpackLayout) {
            if (isClickThrottled()) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), WithdrawGuideDialog.class);
            startActivityForResult(intent, 1009);
        } else if (v == bigWdLayout) {
            if (isClickThrottled()) {
                return;
            }
            BigWdToast.startActivity(getActivity());
        } else if (v == redPackRain) {
            // Until rvNum reaches rvLucyNum, a toast gives the number of videos left. For example,
            // 5 required and 3 watched shows 2.
            if (user.rvNum < user.rvLucyNum) {
                CenterToast.startActivity(getActivity(), "再看" + (user.rvLucyNum - user.rvNum) + "个视频,可以提现哦～");
                return;
            } else {
                // Within five minutes of the stored withdrawal time, the toast shows the remaining
                // countdown instead. A missing key reads as 0, which is always more than five
                // minutes ago.
                SharedPreferences pref = getActivity().getSharedPreferences("app_info", Context.MODE_PRIVATE);
                long time = pref.getLong("r_t_d_u_t", 0l);
                if ((System.currentTimeMillis() - time) < 5 * 60 * 1000) {
                    String countdownText = getCountdownText();
                    CenterToast.startActivity(getActivity(), "正在备款" + countdownText + "之后可以来提现哈");
                    return;
                }
                // Otherwise the web page opens with the user's token appended, and its result
                // returns as request 10007.
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://quiz.example/web/lucy.do?token=" + EventLogger.getToken());
                startActivityForResult(intent, 10007);
            }
        } else if (v == scatchLogoId) {
            // Logs the tap before switching MainActivity to tab 2.
            EventLogger.logEvent("click", "scatch");
            ((MainActivity) getActivity()).selectTab(2);
        }
    }

    /**
     * Each of the four show methods reveals that option's badge and swaps both its background and
     * its badge image. resetAnswerBackgrounds undoes them.
     */
    public final void showRightAnswerA() {
        aAnswerLogo.setVisibility(View.VISIBLE);
        answer1.setBackgroundResource(R.drawable.answer_right_bt_bg);
        aAnswerLogo.setBackgroundResource(R.drawable.answer_right_logo);
    }

    public final void showWrongAnswerA() {
        aAnswerLogo.setVisibility(View.VISIBLE);
        answer1.setBackgroundResource(R.drawable.answer_wrong_bt_bg);
        aAnswerLogo.setBackgroundResource(R.drawable.answer_wrong_logo);
    }

    public final void showRightAnswerB() {
        bAnswerLogo.setVisibility(View.VISIBLE);
        answer2.setBackgroundResource(R.drawable.answer_right_bt_bg);
        bAnswerLogo.setBackgroundResource(R.drawable.answer_right_logo);
    }

    public final void showWrongAnswerB() {
        bAnswerLogo.setVisibility(View.VISIBLE);
        answer2.setBackgroundResource(R.drawable.answer_wrong_bt_bg);
        bAnswerLogo.setBackgroundResource(R.drawable.answer_wrong_logo);
    }

    /**
     * Creates an ApiClient when MainActivity supplied none, so the answer reports that go through
     * here always get a client.
     */
    public final ApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    /**
     * Caches UserInfo.instance on first use. Later calls return that cached reference.
     */
    public final UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = UserInfo.instance;
            return userInfo;
        }
        return userInfo;
    }

    /**
     * Runs only at stored level 1 and only when no hand is marked as showing. It sets guideShowing
     * before checking the question, then bobs a hand over the right option.
     */
    public final void showGuideHand() {
        if (guideShowing) return;
        if (LevelPrefs.getInstance(getActivity()).getLevel() != 1) return;
        guideShowing = true;

        if (currentQuestion == null || currentQuestion.getRight_answer() == null) {
            return;
        }

        AnimationSet animationSet;
        TranslateAnimation translateAnimation;
        if ("A".equals(currentQuestion.getRight_answer())) {
            aGuideHand.setVisibility(View.VISIBLE);
            animationSet = new AnimationSet(true);
            // Y moves from half the hand's own height to 0 over one second. REVERSE with INFINITE
            // repeat keeps it bobbing until hideGuideHands clears it.
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(1000);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(translateAnimation);
            aGuideHand.startAnimation(animationSet);
        } else {
            // Any right answer other than "A" puts the hand over option B.
            bGuideHand.setVisibility(View.VISIBLE);
            animationSet = new AnimationSet(true);
            translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(1000);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(translateAnimation);
            bGuideHand.startAnimation(animationSet);
        }
    }

    /**
     * Clears and hides both hands, because showGuideHand may have used either one.
     */
    public final void hideGuideHands() {
        if (guideShowing) {
            aGuideHand.clearAnimation();
            aGuideHand.setVisibility(View.GONE);
            bGuideHand.clearAnimation();
            bGuideHand.setVisibility(View.GONE);
            guideShowing = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager soundManager = SoundManager.getInstance();
        FragmentActivity activity = getActivity();
        soundManager.initialized = true;
        soundManager.context = activity;
        soundManager.question = QuestionRepository.getInstance(activity).getQuestionsByLevel(LevelPrefs.getInstance(soundManager.context).getLevel());
        apiClient = ((MainActivity) getActivity()).apiClient;

        // Pairs with unregister in onDestroy. Both subscribers are sticky, so a RefreshEvent or
        // RewardEvent posted earlier with postSticky is delivered as soon as this runs.
        EventBus.getDefault().register(this);
        AdLauncher.showAd("info", getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering to this instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The marquee (3, 4) and gift (11) messages touch this layout's views, so they are dropped
        // with it. initViews schedules them again for a new view.
        if (mainHandler != null) {
            if (mainHandler.hasMessages(4)) {
                mainHandler.removeMessages(4);
            }
            if (mainHandler.hasMessages(3)) {
                mainHandler.removeMessages(3);
            }
            if (mainHandler.hasMessages(11)) {
                mainHandler.removeMessages(11);
            }
            // The red-packet check (10) and shake (7) loops repost themselves.
            mainHandler.removeMessages(10);
            mainHandler.removeMessages(7);
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment, and dispatches by what. Messages
     * 1, 2 and 6 open the post-answer dialogs for a result; 3 and 4 alternate the marquee rows; 5
     * and 8 reset the options; 7 and 10 shake red-packet views; 9 stops a shake; 11 launches the
     * drifting gift.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            MarqueeManager marqueeManager = MarqueeManager.instance;

            // Only this branch checks for a live activity. The Intent is built on the application
            // context but started through the fragment, so the result comes back to
            // onActivityResult.
            if (msg.what == 1) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(AppContext.context, AnswerRightDialog.class);
                AnswerFragment.this.startActivityForResult(intent, 10001);

            } else if (msg.what == 2) {
                Intent intent = new Intent();
                intent.setClass(AppContext.context, AnswerWrongDialog.class);
                AnswerFragment.this.startActivityForResult(intent, 10002);
            } else if (msg.what == 3) {
                // Messages 3 and 4 each post the other 8 s later, so the rows alternate for as
                // long as the handler runs. A null marquee item skips that row but keeps the
                // alternation going.
                MarqueeList marqueeList = marqueeManager.getMarqueeList();
                if (marqueeList != null) {
                    AdCacheUtil.loadImage(getActivity(), marqueeIcon1, marqueeList.getHeadimage());
                    marqueeText1.setText(marqueeList.getTitle());
                    startMarquee(AnswerFragment.this, firstFlow);
                }
                AnswerFragment.this.mainHandler.sendEmptyMessageDelayed(4, 1000 * 8);

            } else if (msg.what == 4) {
                MarqueeList marqueeList = marqueeManager.getMarqueeList();
                if (marqueeList != null) {
                    AdCacheUtil.loadImage(getActivity(), marqueeIcon2, marqueeList.getHeadimage());
                    marqueeText2.setText(marqueeList.getTitle());
                    startMarquee(AnswerFragment.this, secondFlow);
                }
                AnswerFragment.this.mainHandler.sendEmptyMessageDelayed(3, 1000 * 8);
            } else if (msg.what == 5) {
                // Message 5 only clears the answer highlights.
                resetAnswerBackgrounds();

            } else if (msg.what == 11) {
                // Message 11 shows the gift, loops gift.json on it, and sends it diagonally across
                // the screen over 30 seconds.
                AnswerFragment.this.giftAnim.setVisibility(View.VISIBLE);
                AnswerFragment.this.giftAnim.setOnClickListener(new PlaceholderClickListener(AnswerFragment.this));

                AnswerFragment.this.giftAnim.setAnimation("gift.json");
                AnswerFragment.this.giftAnim.loop(true);
                AnswerFragment.this.giftAnim.setSpeed(1);
                AnswerFragment.this.giftAnim.playAnimation();
                AnswerFragment.this.giftAnim.addAnimatorListener(new GiftLoopListener(AnswerFragment.this));
                View sticker = AnswerFragment.this.giftAnim;
                AdConfig config = AdConfig.instance;
                // The offsets are absolute pixels from AdConfig's screen size. For example, 1080
                // by 1920 moves the view from 0 right and 100 above its place to 1080 right and
                // 1920 below.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, config.screenWidth, -100, config.screenHeight);
                translateAnimation.setDuration(30 * 1000);
                translateAnimation.setFillEnabled(true);
                translateAnimation.setFillAfter(true);
                translateAnimation.setAnimationListener(new ViewVisibilityAnimListener(AnswerFragment.this, sticker));
                sticker.setAnimation(translateAnimation);
                translateAnimation.startNow();
            } else if (msg.what == 6) {
                // Message 6 opens the new-user gift after a right answer at level 1, and its
                // result returns as 10004.
                Intent intent = new Intent();
                intent.setClass(AppContext.context, NewGuideGift.class);
                AnswerFragment.this.startActivityForResult(intent, 10004);
            } else if (msg.what == 7) {
                // Message 7 returns at once when shaking is off, which ends the loop.
                if (!shakeEnabled) return;
                // Rotating about the centre with a four-cycle interpolator swings the view up to
                // 20 degrees each way, four times within one second.
                RotateAnimation rotate = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                CycleInterpolator interpolator = new CycleInterpolator(4);
                rotate.setInterpolator(interpolator);
                rotate.setRepeatCount(0);          // 只执行一次
                rotate.setRepeatMode(0);
                rotate.setDuration(1000);
                rotate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Each shake schedules the next one two seconds after it ends, so while
                        // shakeEnabled holds a shake starts every three seconds.
                        mainHandler.sendEmptyMessageDelayed(7, 2000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                AnswerFragment.this.redpackLayout.startAnimation(rotate);
            } else if (msg.what == 8) {
                // Message 8 advances without a dialog. For example, question level "12" stores 13
                // and then reloads. These are the same steps as the 10004 result, without the task
                // report.
                resetAnswerBackgrounds();
                int level = !TextUtils.isEmpty(currentQuestion.getLevel()) ? Integer.parseInt(currentQuestion.getLevel()) : 0;
                LevelPrefs.getInstance(getContext()).setLevel(level + 1);
                SoundManager.getInstance().stopSounds();
                SoundManager.getInstance().playBgMusic();
                loadNextQuestion();
            } else if (msg.what == 9) {
                // Message 9 stops the red-packet shake at once, without changing shakeEnabled.
                redpackLayout.clearAnimation();
            } else if (msg.what == 10) {
                UserInfo userInfo = UserInfo.instance;
                // Message 10 polls every 10 s until the watched count rvNum reaches rvLucyNum.
                // Then it shakes the redPackRain icon with the same rotation as message 7.
                if (userInfo.rvLucyNum > userInfo.rvNum) {
                    mainHandler.sendEmptyMessageDelayed(10, 10 * 1000);
                    return;
                }
                RotateAnimation rotate = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                CycleInterpolator interpolator = new CycleInterpolator(4);
                rotate.setInterpolator(interpolator);
                rotate.setRepeatCount(0);          // 只执行一次
                rotate.setRepeatMode(0);
                rotate.setDuration(1000);
                rotate.setAnimationListener(new DelayedMessageAnimListener(AnswerFragment.this));
                AnswerFragment.this.redPackRain.startAnimation(rotate);
            }
        }
    };

    /**
     * Rewrites the level, today's count, upgrade hints and withdrawal progress from UserInfo, then
     * hides the withdrawal bar, the red packet and the withdraw button. It runs from initViews and
     * again on every RefreshEvent.
     */
    public final void refreshUi() {
        userLevel.setText("等级:" + getUserInfo().level + "级");
        // userMoney shows today's right-answer count followed by the question unit, not money.
        userMoney.setText(getUserInfo().rightNumToday + "题");

        progressRatio = (float) getUserInfo().money;
        AdCacheUtil.loadImage(getActivity(), userIcon, getUserInfo().headImage);


        nextWithDrawLayout.setVisibility(View.VISIBLE);
        moneyIcon.setVisibility(View.GONE);
        nextWithDrawMoney.setText(Html.fromHtml("<font color='white'>距离升级到</font>" + "<font color='#FF814D'> "
                + getUserInfo().nextLevel + " </font>" + "<font color='white'>级</font>"));
        nextWithDrawLeft.setText(Html.fromHtml("<font color='#8D3F16'>还差答对</font>" + "<font color='#FF814D'> "
                + getUserInfo().nextLevelNeedNum + " </font>" + "<font color='#8D3F16'>题</font>"));
        allAnswerNum.setText("总答对数：" + getUserInfo().rightNum);
        todayAnswerNum.setText("今日答对数：" + getUserInfo().rightNumToday);
        nextWithNum.setText(Html.fromHtml("<font color='black'>距离下一次</font>" + "<font color='#FF814D'> 升级 </font>"
                + "<font color='black'>，还差</font>" + "<font color='#FF814D'> "
                + getUserInfo().nextLevelNeedNum + " </font>" + "<font color='black'>道题</font>"));

        withDrawProcessBar.setProgress(getUserInfo().hongbaoSpeed);

        withDrawProcessBar.setVisibility(View.GONE);
        redpackLayout.setVisibility(View.GONE);
        withDrawBt.setVisibility(View.GONE);

        if (progressText != null) {
            progressText.setText(UserInfo.instance.rvNum + "/" + UserInfo.instance.rvLucyNum);
        }
        if (withDrawProgress != null) {
            // Watched videos over required videos as a percentage, capped at 100. For example, 3
            // of 5 gives 60, and 7 of 5 gives 140, shown as 100.
            int percent = (int) ((double) UserInfo.instance.rvNum / (double) UserInfo.instance.rvLucyNum * 100.0);
            withDrawProgress.setProgress(percent > 100 ? 100 : percent);
        }

        if (rainTimeText != null) {
            // Videos still to watch. At zero or below, the label shows the countdown and starts
            // the ticker if a countdown is running; otherwise it shows just the withdraw prompt.
            int num = UserInfo.instance.rvLucyNum - UserInfo.instance.rvNum;
            String text = "<font color='white'>立即提现</font>";
            if (num <= 0) {
                String countdownText = getCountdownText();
                if (!TextUtils.isEmpty(countdownText)) {
                    text = "<font color='white'>立即提现</font><font color='white'><br>" + countdownText + "</font>";
                    rainTimeHandler.sendEmptyMessageDelayed(2, 1000l);
                }
            } else {
                text = "<font color='white'>再看" + "</font>" +
                        "<font color='white'>" + num + "</font>"
                        + "<font color='white'>个视频" + "<br>" + "</font>";
                text = text + "<font color='white'>立即提现</font>";
            }
            Spanned fromHtml = Html.fromHtml(text);
            rainTimeText.setText(fromHtml);
        }
    }

    /**
     * Sticky refresh subscriber. The work moves to the UI thread and is skipped when the fragment
     * has no activity.
     */
    @Subscribe(sticky = true)
    public void onEventRefresh(RefreshEvent event) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUi();
                    loadNextQuestion();

                    // A hongbaoSpeed of exactly 100 turns on the shake loop. Any other value turns
                    // it off, and the next message 7 then stops.
                    if (getUserInfo().hongbaoSpeed == 100) {
                        shakeEnabled = true;
                        mainHandler.sendEmptyMessage(7);
                        LevelPrefs levelPrefs = LevelPrefs.getInstance(getActivity());
                        String popKey = HongbaoPrefs.instance.getPopKey();
                        // The forced popup opens only when the flag stored under force_pop_ plus
                        // the pop key is not 1 and the force setting is 1. A force field of 0
                        // falls back to the stored force preference, so field 0 with stored 1
                        // opens it.
                        if (levelPrefs.prefs.getInt("force_pop_" + popKey, 0) != 1) {
                            HongbaoPrefs popConfig = HongbaoPrefs.instance;
                            int force = popConfig.force;
                            if ((force == 0 ? popConfig.prefs.getInt("force", 0) : force) == 1) {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, RedPacOpen.class);
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    } else {
                        if (shakeEnabled) {
                            shakeEnabled = false;
                        }
                    }
                }
            });
        }
    }

    /**
     * RewardEvent only plays the gold animation, on the UI thread.
     */
    @Subscribe(sticky = true)
    public void onEventRefresh(RewardEvent event) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showGoldAnimation();
                }
            });
        }
    }

    /**
     * Plays gold.json once at half speed and hides it when done. It then stops any playing
     * SoundManager media and re-posts SoundManager's message 5 one second later, replacing any one
     * already pending.
     */
    public final void showGoldAnimation() {
        goldAnim.setVisibility(View.VISIBLE);
        goldAnim.setAnimation("gold.json");
        goldAnim.loop(false);
        goldAnim.setSpeed(0.5f);
        goldAnim.playAnimation();

        // One end listener at a time, however often the animation plays.
        goldAnim.removeAllAnimatorListeners();
        goldAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                goldAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        SoundManager soundManager = SoundManager.getInstance();
        // Skipped until onCreate has marked SoundManager initialized.
        if (soundManager.initialized) {
            if (soundManager.handler.hasMessages(5)) {
                soundManager.handler.removeMessages(5);
            }
            MediaPlayer mediaPlayer = soundManager.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                soundManager.mediaPlayer.stop();
            }
            soundManager.handler.sendEmptyMessageDelayed(5, 1000L);
        }
    }

    /**
     * Scrolls a row from screen width plus 200 to minus its own width minus 200 over 16 s. For
     * example, a 1080 screen and a 600 px row travel from 1280 to -800, 2080 px at 130 px/s. Rows
     * start 8 s apart, so both move on screen at once.
     */
    public static void startMarquee(AnswerFragment answerFragment, View item) {
        // 从右向左滚动
        int screenWidth = AdConfig.instance.screenWidth;
        TranslateAnimation translateAnimation = new TranslateAnimation(screenWidth + 200, 0 - item.getWidth() - 200, 0, 0);
        translateAnimation.setDuration(8 * 2 * 1000);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new MarqueeScrollListener(answerFragment, item));
        item.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }

    @Override
    public void initViews(View fragView) {
        currentQuestion = QuestionRepository.getInstance(getActivity()).getQuestionsByLevel(LevelPrefs.getInstance(getContext()).getLevel());

        questionTitle = fragView.findViewById(R.id.question_title);
        answerATv = fragView.findViewById(R.id.answer_a_tv);
        answerBTv = fragView.findViewById(R.id.answer_b_tv);
        redPackRain = fragView.findViewById(R.id.red_pack_rain);
        redPackRainLayout = fragView.findViewById(R.id.red_pack_rain_layout);
        nextWithDrawLayout = fragView.findViewById(R.id.next_with_draw_layout);
        moneyIcon = fragView.findViewById(R.id.money_icon);
        giftAnim = fragView.findViewById(R.id.gift);
        nextWithDrawMoney = fragView.findViewById(R.id.next_with_draw_money);
        nextWithDrawLeft = fragView.findViewById(R.id.next_with_draw_left);
        withDrawBt = fragView.findViewById(R.id.with_draw_bt);
        answer1 = fragView.findViewById(R.id.answer_1);
        answer2 = fragView.findViewById(R.id.answer_2);
        aAnswerLogo = fragView.findViewById(R.id.a_answer_logo);
        bAnswerLogo = fragView.findViewById(R.id.b_answer_logo);
        allAnswerNum = fragView.findViewById(R.id.all_answer_num);
        todayAnswerNum = fragView.findViewById(R.id.today_answer_num);
        nextWithNum = fragView.findViewById(R.id.next_with_num);
        firstFlow = fragView.findViewById(R.id.first_flow);
        marqueeIcon1 = fragView.findViewById(R.id.marquee_icon_1);
        marqueeText1 = fragView.findViewById(R.id.marquee_text_1);
        secondFlow = fragView.findViewById(R.id.second_flow);
        marqueeIcon2 = fragView.findViewById(R.id.marquee_icon_2);
        marqueeText2 = fragView.findViewById(R.id.marquee_text_2);
        this.userLevel = fragView.findViewById(R.id.user_level);
        this.userMoney = fragView.findViewById(R.id.user_money);
        textWdMoney = fragView.findViewById(R.id.text_wd_money);
        this.userIcon = fragView.findViewById(R.id.user_icon);
        withDrawProcessBar = fragView.findViewById(R.id.withdraw_process_bar);
        goldAnim = fragView.findViewById(R.id.gold_gif);
        handClickAnim = fragView.findViewById(R.id.hand_click);
        handClickScratch = fragView.findViewById(R.id.hand_click_cratch);
        aGuideHand = fragView.findViewById(R.id.a_guide_hand);
        bGuideHand = fragView.findViewById(R.id.b_guide_hand);
        userMoneyDw = fragView.findViewById(R.id.user_money_dw);


        albumArt = fragView.findViewById(R.id.album_art);
        // albumArt opens the video-withdrawal page directly, although initViews hides it further
        // down.
        albumArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WithdrawWatchVideo.class);
                startActivity(intent);
            }
        });
        bigWdLayout = fragView.findViewById(R.id.big_wd_layout);
        bitWdText = fragView.findViewById(R.id.bit_wd_text);
        rainTimeText = fragView.findViewById(R.id.rain_time_text);
        scatchLogo = fragView.findViewById(R.id.scatch_logo);
        scatchLogoId = fragView.findViewById(R.id.scatch_logo_id);

        withDrawProgress = fragView.findViewById(R.id.with_draw_progress);
        progressText = fragView.findViewById(R.id.progress_text);

        bigWdLayout.setOnClickListener(this);
        redPackRain.setOnClickListener(this);
        scatchLogoId.setOnClickListener(this);


        redpackLayout = fragView.findViewById(R.id.redpack_layout);
        refreshUi();

        questionTitle.setText(currentQuestion.getQ_title());
        answerATv.setText(currentQuestion.getQ_option_a());
        answerBTv.setText(currentQuestion.getQ_option_b());

        answer1.setOnClickListener(this);
        answer2.setOnClickListener(this);
        withDrawBt.setOnClickListener(this);
        nextWithDrawLayout.setOnClickListener(this);
        moneyIcon.setOnClickListener(this);

        redpackLayout.setOnClickListener(this);

        // 请求轮播图数据
        if (apiClient != null) {
            // Only MainActivity's client is used here. Unlike getApiClient, a null client simply
            // skips the marquee request.
            apiClient.loadMarquee();
        }
        // The first marquee row starts one second in, after which messages 3 and 4 alternate.
        this.mainHandler.sendEmptyMessageDelayed(3, 1000);
        // hasMessages keeps a recreated view from stacking a second red-packet loop. The first
        // check runs 5 s in.
        if (!mainHandler.hasMessages(10)) {
            this.mainHandler.sendEmptyMessageDelayed(10, 5 * 1000);
        }
        // The gift first drifts across 30 s in; ViewVisibilityAnimListener sends the next one.
        if (!mainHandler.hasMessages(11)) {
            this.mainHandler.sendEmptyMessageDelayed(11, 30 * 1000);
        }

        // 显示第一次答题的答对指引手
        if (LevelPrefs.getInstance(getActivity()).getLevel() == 1) {
            // showGuideHand repeats this level check itself.
            showGuideHand();
        }

        // These views are hidden after their listeners are set, so they can be clicked only if
        // something later shows them. refreshUi hides redpackLayout again on every refresh.
        moneyIcon.setVisibility(View.GONE);
        userMoneyDw.setVisibility(View.GONE);
        redPackRainLayout.setVisibility(View.GONE);
        scatchLogoId.setVisibility(View.GONE);
        albumArt.setVisibility(View.GONE);
        fragView.findViewById(R.id.album_art_src).setVisibility(View.GONE);
        fragView.findViewById(R.id.album_tv).setVisibility(View.GONE);
        handClickAnim.setVisibility(View.GONE);
        redpackLayout.setVisibility(View.GONE);
    }

    /**
     * Handles only message 2. It redraws the withdrawal label and re-posts itself each second
     * while getCountdownText returns text. Once the countdown ends, it draws the plain prompt and
     * stops.
     */
    public Handler rainTimeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 2) {
                if (rainTimeText != null) {
                    int num = UserInfo.instance.rvLucyNum - UserInfo.instance.rvNum;
                    String text = "<font color='white'>立即提现</font>";
                    if (num <= 0) {

                        String countdownText = getCountdownText();
                        if (!TextUtils.isEmpty(countdownText)) {
                            rainTimeHandler.sendEmptyMessageDelayed(2, 1000L);
                            text = "<font color='white'>立即提现</font><font color='white'><br>" + countdownText + "</font>";
                        }
                    } else {
                        text = "<font color='white'>再看" + "</font><font color='white'>" + num + "</font>"
                                + "<font color='white'>个视频" + "<br></font>";
                        text = text + "<font color='white'>立即提现</font>";
                    }
                    Spanned fromHtml = Html.fromHtml(text);
                    rainTimeText.setText(fromHtml);
                }
            }
        }
    };

    /**
     * Returns the minutes and zero-padded seconds left in the five-minute window after the stored
     * withdrawal time. It returns null once the window has passed or when nothing is stored. For
     * example, 70 s elapsed leaves 230000 ms, or 230 s, shown as 3:50, and 295 s elapsed shows
     * 0:05.
     */
    public final String getCountdownText() {
        SharedPreferences pref = AppContext.context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
        long time = pref.getLong("r_t_d_u_t", 0l);
        if ((System.currentTimeMillis() - time) < 5 * 60 * 1000) {
            // Integer division drops partial seconds, so 4999 ms left shows 0:04.
            long remaining = 5 * 60 * 1000 - (System.currentTimeMillis() - time);
            int seconds = (int) (remaining / 1000);
            int min = 0;
            // Below 60 s, min stays 0 and the seconds are shown as they are.
            if (seconds >= 60) {
                min = seconds / 60;
                seconds = seconds % 60;
            }
            String countdownText;
            if (seconds < 10) {
                countdownText = "倒计时:" + min + ":0" + seconds;
            } else {
                countdownText = "倒计时:" + min + ":" + seconds;
            }
            return countdownText;
        }
        return null;
    }


    /**
     * Restores both options to the neutral background and hides both badges, undoing any
     * show*Answer call.
     */
    public final void resetAnswerBackgrounds() {
        answer1.setBackgroundResource(R.drawable.answer_bg);
        answer2.setBackgroundResource(R.drawable.answer_bg);
        aAnswerLogo.setVisibility(View.GONE);
        bAnswerLogo.setVisibility(View.GONE);
    }


}
