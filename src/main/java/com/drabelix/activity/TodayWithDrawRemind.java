/*
 * Opened for a result through startActivity; it shows UserInfo's money in the title and reports
 * the user's choice only through the result code, which the caller reads in onActivityResult.
 */
package com.drabelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;

import app.ads.AdBaseActivity;
import app.core.UserInfo;

/**
 * Tells a user who must withdraw today to do so: "go" returns RESULT_CANCELED (the withdraw tab),
 * back returns 1.
 */
public class TodayWithDrawRemind extends AdBaseActivity implements View.OnClickListener {

    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TodayWithDrawRemind.class), requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.today_wd_remind);
        ((TextView) findViewById(R.id.title)).setText("今日可提现 " + UserInfo.instance.money + "元");
        findViewById(R.id.goto_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick()) {
            return;
        }
        // RESULT_CANCELED is 0, which is also what the caller gets if this activity ends any other
        // way than back.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back overrides the default, so the caller receives 1 instead of cancel.
        setResult(1);
        finish();
    }
}
