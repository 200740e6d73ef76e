/*
 * Shows a result dialog screen that reports 1 when the go-to button is tapped and 0 when it is
 * closed or backed out of. The three static launchers start it for a result from an activity or
 * fragment. When neither is available, they start it from the application context as a new task,
 * and no result comes back. While creating, it formats the optional subtitle, writes a
 * congratulation entry into the shared MarqueeManager list, and queues a sound message on
 * SoundManager's handler.
 */
package com.drabelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drabelix.provider.marquee.MarqueeData;
import com.drabelix.provider.marquee.MarqueeList;
import com.cy.androidacts.a.R;

import app.common.util.helper.AdHelper;
import app.core.util.AdConfig;
import app.core.MarqueeManager;
import app.core.SoundManager;
import app.ads.AdBaseActivity;
import app.core.preferences.AppContext;

public class WdSuccessDialog extends AdBaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public View closeButton;
    public View gotoButton;
    public TextView subTitleView;
    public String subTitle;


    /**
     * Starts without a subtitle, so onCreate leaves the subtitle view as the layout defines it.
     */
    public static void open(Activity activity, int requestCode) {
        Intent intent = new Intent();
        if (activity != null) {
            intent.setClass(activity, WdSuccessDialog.class);
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.setClass(AppContext.context, WdSuccessDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.context.startActivity(intent);
        }
    }

    /**
     * Routes the same way as open, and carries the subtitle under the sub_title extra that
     * onCreate reads.
     */
    public static void openWithSubTitle(Activity activity, int requestCode, String subTitle) {
        Intent intent = new Intent();
        if (activity != null) {
            intent.setClass(activity, WdSuccessDialog.class);
            intent.putExtra("sub_title", subTitle);
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.setClass(AppContext.context, WdSuccessDialog.class);
            intent.putExtra("sub_title", subTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.context.startActivity(intent);
        }
    }

    /**
     * The fragment path needs an attached fragment. A null fragment, or one with no activity,
     * falls back to the application context, so the caller's onActivityResult is never reached.
     */
    public static void openFromFragment(Fragment fragment, int requestCode, String subTitle) {
        Intent intent = new Intent();
        if (fragment != null && fragment.getActivity() != null) {
            intent.setClass(fragment.getActivity(), WdSuccessDialog.class);
            intent.putExtra("sub_title", subTitle);
            fragment.startActivityForResult(intent, requestCode);
        } else {
            intent.setClass(AppContext.context, WdSuccessDialog.class);
            intent.putExtra("sub_title", subTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AdConfig adConfig = AdConfig.instance;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_success_layout);
        closeButton = findViewById(R.id.close_bt);
        gotoButton = findViewById(R.id.goto_button);
        subTitleView = findViewById(R.id.sub_title);
        subTitle = getIntent().getStringExtra("sub_title");

        // A null or empty subtitle keeps the layout's text. Any subtitle that contains 30
        // anywhere, such as 130, is replaced by the fixed styled message rather than shown as
        // given.
        if (!TextUtils.isEmpty(subTitle)) {
            if (subTitle.contains("30")) {
                String text = AdHelper.concat(AdHelper.concat("<font color='black'>再答</font>",
                        "<font color='#FF6861' > <big> 30</big>  </font>"), "<font color='black'> 题,可再次提现 </font>");
                subTitleView.setText(Html.fromHtml(text));
            } else {
                subTitleView.setText(subTitle);
            }
        }

        closeButton.setOnClickListener(this);
        gotoButton.setOnClickListener(this);
        String iconUrl = adConfig.getString("user_icon");
        String nickName = adConfig.getString("user_name");
        MarqueeManager marqueeManager = MarqueeManager.instance;
        MarqueeData marqueeData = marqueeManager.data;
        // Only an already loaded marquee list is changed. The new entry goes just after the
        // current position: with 5 items and position 2 it overwrites index 3, and with position
        // 4, the last index, it is appended, giving 6 items.
        if (marqueeData != null && marqueeData.getList() != null) {
            MarqueeList info = new MarqueeList();
            info.setHeadimage(iconUrl);
            // The double 1.0 is concatenated into the title as the text 1.0.
            info.setTitle("恭喜" + nickName + "天抽奖提现" + 1.0 + "元");
            if (marqueeManager.position < marqueeManager.data.getList().size() - 1) {
                marqueeManager.data.getList().set(marqueeManager.position + 1, info);
            } else {
                marqueeManager.data.getList().add(info);
            }
        }

        SoundManager soundManager = SoundManager.getInstance();
        // Any queued message 6 is removed before a new one is sent, so only one stays pending. A
        // playing player is stopped first. When sound is disabled, nothing here runs.
        if (soundManager.enabled) {
            if (soundManager.handler.hasMessages(6)) {
                soundManager.handler.removeMessages(6);
            }

            if (soundManager.player != null && soundManager.player.isPlaying()) {
                soundManager.player.stop();
            }

            soundManager.handler.sendEmptyMessageDelayed(6, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports the same result, 0, as the close button.
        setResult(0);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == gotoButton) {
            // When isRapidClick reports a repeat tap, the click is dropped and the screen stays
            // open.
            if (isRapidClick()) return;
            setResult(1);
        } else if (v == closeButton) {
            if (isRapidClick()) return;
            setResult(0);
        } else {
            // Clicks from any other view neither set a result nor finish.
            return;
        }
        finish();
    }
}
