package com.drabelix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;

import app.ads.AdBaseActivity;

/**
 * Why a withdraw did not go through: type 0 the balance is short, type 2 the server's reason.
 * Closes on a touch or after 2 s.
 */
public class RemindToast extends AdBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_toast);
        int type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.title)).setText(type == 0 ? "余额不足" : getIntent().getStringExtra("reason"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
