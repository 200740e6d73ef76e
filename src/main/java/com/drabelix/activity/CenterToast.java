/*
 * Shows a caller-supplied message on a short-lived screen that closes on the first touch or after
 * two seconds. startActivity stores the text in the "text" extra, and onCreate reads it back into
 * the title view.
 */
package com.drabelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;

import app.ads.AdBaseActivity;

public class CenterToast extends AdBaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch closes the screen; the isFinishing check stops a second finish from repeated
        // events.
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

    public static void startActivity(Context context, String msg) {
        Intent intent = new Intent();
        intent.setClass(context, CenterToast.class);
        // A null or empty message is replaced by a generic error text, so the screen never opens
        // blank through this method.
        if (TextUtils.isEmpty(msg)) {
            msg = "未知错误";
        }
        intent.putExtra("text", msg);
        // The new-task flag lets this start from a non-Activity context, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_toast);

        Intent intent = getIntent();
        // The key must match the one written in startActivity; without that extra this is null,
        // which setText shows as empty.
        String text = intent.getStringExtra("text");

        TextView textView = findViewById(R.id.title);
        textView.setText(text);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
