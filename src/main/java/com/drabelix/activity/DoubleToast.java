/*
 * Shows a reward message with a multiplier and an amount, both read from the launch intent. It
 * closes on the first touch or after two seconds.
 */
package com.drabelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;

import app.ads.AdBaseActivity;
import app.common.util.helper.AdHelper;

/**
 * 倍数奖励Toast提醒
 */

public class DoubleToast extends AdBaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isFinishing()) {
            finish();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isFinishing()) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.double_toast);

        Intent intent = getIntent();
        // Both extras default to 0 when missing, which shows "0.0" for the multiplier and "0.00"
        // for the amount.
        double times = intent.getDoubleExtra("double_times", 0d);
        double rewardM = intent.getDoubleExtra("reward_money", 0d);

        // Example: reward_money 1.234 and double_times 2 show as "1.23" and "2.0"; String.format
        // uses the default locale, so the decimal separator follows the device.
        String money = String.format("%.2f", rewardM);

        // The font tags give the multiplier and the amount the same highlight color, and the br
        // tag puts the amount on a second line.
        String text = AdHelper.buildHtml("恭喜获得<font color=\"#EFEC2F\"> ",
                String.format("%.1f", times), " </font>倍奖励<br>奖励")
                + "<font color=\"#EFEC2F\"> " + money + " </font>元";

        TextView textView = findViewById(R.id.text);

        textView.setText(Html.fromHtml(text));

        // A delayed finish after 2000 ms, independent of any touch that may have closed the screen
        // earlier.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
