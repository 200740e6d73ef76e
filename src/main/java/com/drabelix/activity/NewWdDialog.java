/*
 * A withdrawal prompt with a fixed amount and a button; it is meant to be started for a result.
 * The button returns 0 and the back key returns 1. The next_day extra switches the background
 * image.
 */
package com.drabelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cy.androidacts.a.R;

import app.ads.AdBaseActivity;

/**
 * 提现提示弹窗
 */

public class NewWdDialog extends AdBaseActivity implements View.OnClickListener {
    public TextView rewardView;

    public Button gotoButton;

    public View layoutView;

    public boolean nextDay = false;

    /**
     * Only this variant passes next_day; the fragment variant leaves it unset, so its screen keeps
     * the layout's background.
     */
    public static void startActivity(Activity activity, int requestCode, boolean isNextDay) {
        Intent intent = new Intent();
        intent.setClass(activity, NewWdDialog.class);
        intent.putExtra("next_day", isNextDay);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), NewWdDialog.class);
        // Started through the fragment, so the result goes to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_m_w_d);

        rewardView = findViewById(R.id.reward_money);
        layoutView = findViewById(R.id.smwd_layout);

        Intent intent = getIntent();
        // A missing extra reads as false, and the layout's background is kept.
        nextDay = intent.getBooleanExtra("next_day", false);
        if (nextDay) {
            layoutView.setBackgroundResource(R.drawable.with_draw_next_bg);
        }

        gotoButton = findViewById(R.id.goto_button);

        gotoButton.setOnClickListener(this);

        String rewardText = "<font color='#E53404'> 0.3元 </font>";
        rewardText += "<font color='black'>提现</font>";
        Spanned spanned = Html.fromHtml(rewardText);
        rewardView.setText(spanned);
        gotoButton.setText("立即提现");
    }

    @Override
    public void onClick(View v) {
        if (v == gotoButton) {
            if (isRapidClick()) {
                return;
            }
            // The button returns 0, which equals RESULT_CANCELED, even though it is the confirm
            // action.
            setResult(0);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the other dialogs here, back is not blocked; it closes the screen with result 1.
        setResult(1);
        finish();
    }
}
