/*
 * Shows a short-lived overlay with the remaining count passed in the time extra. It closes itself
 * after two seconds or on the first touch, whichever comes first.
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

import app.ads.AdBaseActivity;

public class WdToast extends AdBaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The isFinishing check keeps later touch events from calling finish again, and the event
        // is still passed on.
        if (!isFinishing())
            finish();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isFinishing())
            finish();
        return super.onTouchEvent(event);
    }

    public static void startActivity(Context activity, String time) {
        Intent intent = new Intent();
        intent.setClass(activity, WdToast.class);
        intent.putExtra("time", time);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_toast);
        TextView textView = findViewById(R.id.title);
        // A missing time extra is concatenated as the text null.
        String text = "<font color='#FED647'>-提现机会还剩</font>" + "<font color='#FF5D3E'> <big> " + getIntent().getStringExtra("time") + "</big> </font>" + "<font color='#FED647'>-</font>";
        textView.setText(Html.fromHtml(text));
        // The Handler is created in onCreate, so the delayed finish runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
