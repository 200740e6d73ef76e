/*
 * Shows a short message for when the balance is below a configured amount, saying how much more is
 * needed before a withdrawal. The screen closes on the first touch or after two seconds, whichever
 * comes first. onCreate reads the configured amount from HongbaoPrefs.RedPacConfig and the balance
 * from UserInfo.instance.money. The static startActivity launches it without extras.
 */
package com.drabelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;

import app.core.HongbaoPrefs;
import app.core.UserInfo;
import app.ads.AdBaseActivity;

import java.text.DecimalFormat;

/**
 * 特大额度提现Toast提醒
 */

public class BigWdToast extends AdBaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Both touch hooks finish on any touch; the isFinishing check stops repeated events from
        // calling finish again.
        if (!isFinishing()) {
            finish();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.big_wd_toast);

        TextView textView = findViewById(R.id.title);

        String configMoneyStr = HongbaoPrefs.RedPacConfig.getValue();
        // Fallback text, kept when the configured value can't be parsed as a double, such as an
        // empty or null string; the catch leaves desc as it is.
        String desc = "<font color='#ffffff'>余额不足</font>";
        try {
            double configMoney = Double.parseDouble(configMoneyStr);
            DecimalFormat df = new DecimalFormat("0.00");

            // Example: a configured "10" and a balance of 3.456 give 6.544, which the "0.00"
            // pattern formats as "6.54"; a balance above the configured amount shows a negative
            // number.
            double needExtra = configMoney - UserInfo.instance.money;

            String extra = "<font color='#ffffff'>余额不足,还差</font>" +
                    "<font color='#F9D904'>" + df.format(needExtra) + "元</font>";
            String tail = "<font color='#ffffff'>可提现</font>";
            desc = extra + tail;
        } catch (Exception ignore) {

        }

        textView.setText(Html.fromHtml(desc));

        // The Handler uses the UI thread's looper because onCreate runs there; the delayed finish
        // still runs if a touch has already finished the screen.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isFinishing()) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Adds no new-task flag, unlike CenterToast.startActivity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BigWdToast.class);
        context.startActivity(intent);
    }
}
