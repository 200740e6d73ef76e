package com.drabelix.scenes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabelix.LauncherActivity;
import com.cy.androidacts.a.R;

import app.core.common.util.AdCacheUtil;
import app.ad.scene.AdBaseActivity;
import app.core.util.AdConfig;

/**
 * 红包通知
 */

public class RedPackNotification extends AdBaseActivity implements View.OnClickListener {
    /**
     * Click targets are set in onCreate. Only clickArea and closeButton get this activity as their
     * listener.
     */
    public View clickArea, closeButton;
    public TextView subtitle;
    public ImageView icon;
    public FrameLayout frameLayout;

    /**
     * The ad slot is the screen width minus 20dp on each side. For example, 360dp gives 320dp.
     */
    @Override
    public int getAdWidth() {
        return AdConfig.instance.screenWidthDp - 20 - 20;
    }

    @Override
    public int getAdHeight() {
        // The ad slot is the screen height minus 240dp. For example, 640dp gives 400dp.
        return AdConfig.instance.screenHeightDp - 240;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            this.finish();
        } else if (v == clickArea) {
            // The click is recorded before the launcher opens. goto_group=true tells
            // LauncherActivity which entry point was used.
            onAdClicked();
            Intent intent = new Intent();
            intent.setClass(this, LauncherActivity.class);
            intent.putExtra("goto_group", true);
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is called before super.onCreate so the custom enter animation replaces the default
        // one.
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpack_notification_wrapper);
        frameLayout = findViewById(R.id.frame_layout);

        try {
            frameLayout.removeAllViews();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Touches outside the small panel reach the window below, so the screen behind stays
            // usable.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);// 窗口外的触摸事件交给下层窗口
            params.gravity = Gravity.TOP;
            params.x = 0;// 水平方向不偏移
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // If status_bar_height is not found, the id is 0 and this throws
            // Resources.NotFoundException. The catch below then closes the activity.
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            params.y = statusBarHeight;// 顶部通知栏下面
            // 84dp is rounded to whole pixels. For example, density 3.0 gives 84*3+0.5 = 252.5,
            // which becomes 252px.
            int noticeHeight = (int) (84 * getResources().getDisplayMetrics().density+0.5f);// 自定义通知框高度的像素值
            getWindow().setLayout(AdConfig.instance.screenWidth, noticeHeight);
            getWindow().setAttributes(params);

            View viewLayout = LayoutInflater.from(this).inflate(
                    R.layout.redpack_notification, null);
            icon = viewLayout.findViewById(R.id.icon);
            subtitle = viewLayout.findViewById(R.id.subtitle);
            closeButton = viewLayout.findViewById(R.id.close);
            clickArea = viewLayout.findViewById(R.id.click_area);

            // 加载图标
            AdCacheUtil.loadImage(RedPackNotification.this, icon, R.drawable.group_icon);
            String subTitle = "<font color=\"#be4848\">[红包]</font>恭喜发财，大吉大利";
            subtitle.setText(Html.fromHtml(subTitle));

            clickArea.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            frameLayout.addView(viewLayout);
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }

        // This auto-dismisses after 20000 ms. It is posted even when the try block failed and
        // already called finish.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000 * 20);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
