/*
 * Runs the launch screen: it shows a progress bar and a splash ad, then opens MainActivity once,
 * passing along the "show_ad" and "goto_group" extras and whether an ad was shown. If privacy has
 * not been accepted, onCreate first sends the user to PrivacyActivity, and onActivityResult starts
 * the same steps after acceptance. Three things can lead to navigateToMain: a 200 ms progress
 * loop, the ad callbacks (load failure, show failure, dismiss, skip) and a one-second skip
 * countdown. The shared finished flag makes only the first of these take effect, and onDestroy
 * removes pending messages from both handlers.
 */
package com.drabelix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.cy.androidacts.a.R;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdShowListener;

import app.common.util.helper.AdHelper;
import app.core.SkipClickListener;
import app.core.InterstitialSkipListener;
import app.core.util.EventLogger;
import app.core.util.AdConfig;
import app.core.util.ActivityKeyReporter;
import app.core.ReturnClickListener;
import app.core.preferences.AppContext;
import app.core.common.util.AdCacheUtil;
import app.config.AdConfigKeys;

import java.util.ArrayList;

public class LauncherActivity extends FragmentActivity {
    /**
     * Percent shown by the bar, from 0 to 100; it moves up by one on each progress tick.
     */
    public int progress = 0;
    public int skipWaitCount = 0;
    /**
     * The skip countdown starts 5 seconds above a 100-second floor. The label shows only the part
     * above 100000, and the countdown ends once the value drops below it.
     */
    public long countdownMillis = 105 * 1000L;
    /**
     * Set only in navigateToMain, and checked there and by the progress loop, so MainActivity is
     * opened no more than once.
     */
    public boolean finished = false;
    public boolean showAd = false;
    public boolean splashShown = false;
    public boolean adClicked = false;
    public boolean gotoGroup = false;
    public Activity rewardHost;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView skipView;
    public TextView rewardSkipView;
    public TextView interstitialSkipView;
    public FrameLayout splashContainer;
    /**
     * Ticks every 200 ms on the main thread. Starting from 0 it reaches 100 after 100 ticks, about
     * 20 seconds, and the next tick goes to main if nothing else has done so.
     */
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // progressHandler is not cleared in navigateToMain, so this check is what ends the
            // loop after navigation; onDestroy clears it.
            if (finished) return;

            if (progress >= 100) {
                navigateToMain(LauncherActivity.this);
                return;
            }

            progress++;
            progressBar.setProgress(progress);
            progressText.setText(AdHelper.newBuilder("资源准备中   ").append(progress).append("%").toString());
            progressHandler.sendEmptyMessageDelayed(0, 200);
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below must exist in this layout, because the handlers use
        // progressBar and progressText without checking for null.
        setContentView(R.layout.launcher_layout);

        showAd = getIntent().getBooleanExtra("show_ad", false);
        gotoGroup = getIntent().getBooleanExtra("goto_group", false);
        progressBar = findViewById(R.id.progressbar);
        progressText = findViewById(R.id.process_tv);
        splashContainer = findViewById(R.id.splash_container_first);
        skipView = findViewById(R.id.skip_view_1);
        progress = 0;

        // Nothing else starts here until the privacy screen returns: no ad load, no progress loop
        // and no permission request.
        if (!AdCacheUtil.isPrivacyAccepted()) {
            Intent intent = new Intent();
            intent.setClass(LauncherActivity.this, PrivacyActivity.class);
            this.startActivityForResult(intent, 1001);
            return;
        }

        loadSplashAd();
        progressHandler.sendEmptyMessage(0);
        requestPhonePermissions();
        EventLogger.logEvent("spl", "enter");
    }

    /**
     * Returns true only when a permission dialog was actually requested. Nothing is asked if the
     * reporter's "phone_state_p" check says no, if the device is below API 23 or if both
     * permissions are already granted.
     */
    public final boolean requestPhonePermissions() {
        if (!ActivityKeyReporter.shouldRequest(AppContext.context, "phone_state_p", 3)) return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> needPermissions = new ArrayList<>();
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE))
                needPermissions.add(Manifest.permission.READ_PHONE_STATE);
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!needPermissions.isEmpty()) {
                requestPermissions(needPermissions.toArray(new String[0]), 100);
                // The key is reported only when a request was made, so the check above counts real
                // prompts.
                ActivityKeyReporter.report(AppContext.context, "phone_state_p");
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the load request for the "splash_normal" scene, sized to the screen. A successful
     * load renders the ad into splashContainer, and every failure path goes straight to main.
     */
    public final void loadSplashAd() {
        AdConfig config = AdConfig.instance;
        final AdMore adMore = new AdMore();
        final LocalAdParams adParams = new LocalAdParams();
        adMore.unitId = AdConfigKeys.validateKey("splash_normal");
        adParams.setAdScene("splash_normal");

        // Ad types accepted for the splash slot, combined into one bit mask
        int[] adTypes = new int[]{128, 4, 16, 8, 512};

        // The types are ORed into one mask. They are distinct bits, so 128|4|16|8|512 gives 668.
        int totalType = 0;
        for (int type : adTypes) {
            totalType |= type;
        }
        adParams.setSupportAdType(totalType);
        adParams.setAdWidth(config.screenWidth);
        adParams.setAdHeight(config.screenHeight);

        adParams.setExtras(null);
        adMore.adParams = adParams;
        adMore.setLoadListener(new OnAdLoadListener() {
            public void onAdLoadSuccess(AdInfo adInfo) {
                super.onAdLoadSuccess(adInfo);
                int adType = adInfo.getAdType();
                // Types 16 and 8 get a black background behind the splash container. The activity
                // must still be alive first, because this callback can arrive after the user has
                // left.
                if (adType == 16 || adType == 8) {
                    boolean alive = !LauncherActivity.this.isFinishing();
                    // isDestroyed exists only from API 17, so older devices check isFinishing
                    // alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? alive && !LauncherActivity.this.isDestroyed() : alive) {
                        View splashFirst = LauncherActivity.this.findViewById(R.id.splash_first);
                        if (splashFirst != null) {
                            splashFirst.setBackgroundColor(Color.BLACK);
                        }
                    }
                }

                // Maps each native ad asset to a view id in native_splash_custom. The same ids are
                // passed to createAdRender below, so the two lists must be kept in step.
                NativeAdRender renderer = new NativeAdRender();
                renderer.setLayoutId(R.layout.native_splash_custom);
                renderer.setTitleId(R.id.ad_title);
                renderer.setDescriptionTextId(R.id.ad_subtitle);
                renderer.setCallToActionId(R.id.ad_button);
                renderer.setIconImageId(R.id.ad_icon);
                renderer.setMainImageId(R.id.ad_image);
                renderer.setMediaViewId(R.id.ad_video_wrapper);
                renderer.setLogoLayoutId(R.id.logo_layout);

                AdRender adRender = AdHelper.createAdRender(renderer,
                        new int[]{R.id.ad_title, R.id.ad_subtitle, R.id.ad_button, R.id.ad_icon, R.id.ad_image,
                                R.id.ad_video_wrapper, R.id.logo_layout}
                );

                adRender.setAdContainer(splashContainer);
                adRender.setNativeAdRender(renderer);
                // Showing goes through the same AdMore, so the show listener set below receives
                // the result.
                adMore.showAd(LauncherActivity.this, adRender);
            }

            public void onAdLoadFail(AdError adError) {
                super.onAdLoadFail(adError);
                navigateToMain(LauncherActivity.this);
            }
        });

        adMore.setShowListener(new OnAdShowListener() {
            public void onAdClick(AdInfo adInfo) {
                super.onAdClick(adInfo);
                EventLogger.logEvent("spl", "g_t_c");
                markAdClicked();
            }

            public void onAdShowSucceed(AdInfo adInfo) {
                super.onAdShowSucceed(adInfo);
                // Each ad type gets its own skip button, and all of them share one countdown.
                if (adInfo.getAdType() == 16 || adInfo.getAdType() == 8) {
                    // For types 16 and 8 the button is the one in the launcher layout; tapping it
                    // goes to ReturnClickListener.
                    if (skipView != null) {
                        skipView.setOnClickListener(new ReturnClickListener(LauncherActivity.this));
                        startSkipCountdown(skipView);
                    }

                } else if (adInfo.getAdType() == 512) {
                    // This branch does something only when rewardHost has been set. The button is
                    // inflated once into the host's "tt_reward_full_root" frame and then reused
                    // from rewardSkipView.
                    if (rewardHost != null) {
                        TextView skipView = rewardSkipView;
                        if (skipView == null) {
                            View adContainer = findViewByResourceName((ViewGroup) rewardHost.getWindow().getDecorView(), "tt_reward_full_root");
                            if (adContainer instanceof FrameLayout) {
                                // attachToRoot is false, so inflate returns the TextView itself,
                                // which is then added to the frame by hand.
                                skipView = (TextView) LayoutInflater.from(adContainer.getContext()).inflate(R.layout.skip_layout, (ViewGroup) adContainer, false);
                                if (skipView != null) {
                                    skipView.setOnClickListener(new SkipClickListener(LauncherActivity.this, rewardHost));
                                }
                                ((FrameLayout) adContainer).addView(skipView);
                            }
                        }
                        rewardSkipView = skipView;
                        if (skipView != null) {
                            startSkipCountdown(skipView);
                        }
                    }

                } else if (adInfo.getAdType() == 4) {
                    // The button is inflated into its own window only the first time, then cached
                    // in interstitialSkipView so onDestroy can remove that window.
                    TextView skipView = interstitialSkipView;
                    if (skipView == null) {
                        try {
                            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            View container = LayoutInflater.from(LauncherActivity.this).inflate(R.layout.skip_layout_interstitial, null);
                            skipView = container.findViewById(R.id.tt_top_skip_2);
                            if (skipView != null) {
                                skipView.setOnClickListener(new InterstitialSkipListener(LauncherActivity.this));
                            }
                            // The skip button goes into a separate window so it sits above the
                            // interstitial. FLAG_NOT_FOCUSABLE keeps the window from taking focus
                            // or key input.
                            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            // TYPE_APPLICATION ties the window to this activity's token. If
                            // addView throws, the exception is swallowed, and the button is still
                            // cached and counted down even though it was never attached.
                            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                            windowParams.format = PixelFormat.RGBA_8888;
                            windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
                            // New LayoutParams start with flags at 0, so adding here is the same
                            // as setting the bit.
                            windowParams.flags += WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                            windowManager.addView(container, windowParams);
                        } catch (Exception e) {
                        }
                    }
                    interstitialSkipView = skipView;
                    if (skipView != null) {
                        startSkipCountdown(skipView);
                    }
                }
                // Passed to MainActivity as "splash_show". It is set for every successful show,
                // whatever the ad type.
                splashShown = true;
                EventLogger.logEvent("spl", "g_t_s");
            }

            // Dismiss, show failure and skip all end the splash the same way.
            public void onAdDismiss(AdInfo adInfo) {
                super.onAdDismiss(adInfo);
                navigateToMain(LauncherActivity.this);
            }

            public void onAdShowFail(AdInfo adInfo, AdError adError) {
                super.onAdShowFail(adInfo, adError);
                navigateToMain(LauncherActivity.this);
            }

            public void onAdSkip(AdInfo adInfo) {
                super.onAdSkip(adInfo);
                navigateToMain(LauncherActivity.this);
            }
        });
        // The load starts only after both listeners are attached, so no callback is missed.
        adMore.loadAd(LauncherActivity.this);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress loop and the skip countdown repost themselves and would open the main
        // screen from a destroyed splash; the interstitial's skip window goes with the splash.
        progressHandler.removeCallbacksAndMessages(null);
        if (skipHandler != null) {
            skipHandler.removeCallbacksAndMessages(null);
        }
        // The interstitial button lives in a WindowManager window, not in this activity's views,
        // so its root is removed directly. The isAttachedToWindow check skips the case where
        // addView failed.
        if (interstitialSkipView != null && interstitialSkipView.isAttachedToWindow()) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(interstitialSkipView.getRootView());
        }
    }


    /**
     * Depth-first search that returns the first view whose id entry name matches. Views without an
     * id are never matched.
     */
    public final View findViewByResourceName(ViewGroup root, String targetResourceName) {
        View result = null;
        try {
            // The root is checked before its children. Any exception, such as an id with no entry
            // name, is swallowed and ends the whole search.
            if (root.getId() != View.NO_ID && TextUtils.equals(targetResourceName, root.getResources().getResourceEntryName(root.getId()))) {
                return root;
            }
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                if (child instanceof ViewGroup) {
                    // A subtree search that finds nothing returns null, which lets the loop go on
                    // to the next sibling.
                    result = findViewByResourceName((ViewGroup) child, targetResourceName);
                } else if (child.getId() != View.NO_ID && TextUtils.equals(targetResourceName, child.getResources().getResourceEntryName(child.getId()))) {
                    result = child;
                }
                if (result != null) {
                    return result;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The flag is read by the skip countdown, which pauses while the user is away after a click.
     */
    public final void markAdClicked() {
        adClicked = true;
    }

    public final void startSkipCountdown(TextView skipView) {
        // Only one countdown per activity: a later ad show reuses the running handler and ignores
        // the new view.
        if (skipHandler != null) return;

        skipHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The countdown ends once fewer than 100 seconds remain
                if (countdownMillis < 100_000) {
                    navigateToMain(LauncherActivity.this);
                    return;
                }
                // After an ad click, a tick that finds the window without focus is skipped without
                // counting down. There are at most 10 such skips, so the pause lasts about 10
                // seconds at most before the countdown resumes.
                if (adClicked && skipWaitCount < 10 && !hasWindowFocus()) {
                    skipWaitCount++;
                    sendEmptyMessageDelayed(0, 1000);
                } else {
                    // The next tick is posted before the label update. From 105000 the label reads
                    // 5, 4, 3, 2, 1, 0; the value then drops to 99000 and the following tick goes
                    // to main, about 6 seconds after the start.
                    sendEmptyMessageDelayed(0, 1000);
                    updateSkipText(countdownMillis, skipView);
                    countdownMillis -= 1000;
                }
            }
        };
        // Shows the first value at once. The immediate message below then shows the same 5 again
        // before the first decrement.
        updateSkipText(countdownMillis, skipView);
        skipView.setVisibility(View.VISIBLE);
        skipHandler.sendEmptyMessage(0);
    }

    public final void updateSkipText(long millis, TextView skipView) {
        skipView.setVisibility(View.VISIBLE);
        // Only the seconds above 100000 are shown; for example, 103000 gives round(3000 / 1000f) =
        // 3.
        skipView.setText(String.format("跳过 %d", Math.round((millis - 100_000) / 1000f)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 repeats onCreate's startup steps after storing acceptance. Result code 0
        // closes the splash.
        if (requestCode == 1001 && resultCode == 1) {
            AdCacheUtil.setPrivacyAccepted();
            loadSplashAd();
            progressHandler.sendEmptyMessage(0);
            requestPhonePermissions();
            EventLogger.logEvent("spl", "enter");
        } else if (requestCode == 1001 && resultCode == 0) {
            finish();
        }
    }

    public Handler skipHandler;

    /**
     * Static, and it takes the activity as a parameter, so the anonymous handlers and listeners
     * can call it. The finished check keeps later calls from logging again or opening a second
     * MainActivity.
     */
    public static void navigateToMain(LauncherActivity activity) {
        if (!activity.finished) {
            EventLogger.logEvent("spl", "g_t_m");

            // The rewardHost activity is finished with the splash, and any error from finishing it
            // is ignored.
            if (activity.rewardHost != null) {
                try {
                    activity.rewardHost.finish();
                } catch (Exception e) {
                }
            }
            // The skip countdown is stopped here. The progress loop keeps running but stops itself
            // by checking finished.
            if (activity.skipHandler != null) {
                activity.skipHandler.removeCallbacksAndMessages(null);
            }
            activity.finished = true;
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            // "from" = 1 marks this launch as coming from the splash. The other extras pass along
            // the flags read in onCreate and whether an ad was shown.
            intent.putExtra("from", 1);
            intent.putExtra("show_ad", activity.showAd);
            intent.putExtra("goto_group", activity.gotoGroup);
            intent.putExtra("splash_show", activity.splashShown);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
