package com.drabelix.scenes;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.drabelix.LauncherActivity;
import com.cy.androidacts.a.R;

import app.ad.scene.AdBaseActivity;
import app.core.util.AdConfig;
import app.core.preferences.AppContext;

/**
 * 提现提示页
 */
public class WithDrawAc extends AdBaseActivity implements View.OnClickListener {
    public View closeButton, getButton;
    public TextView currentMoney;
    public TextView nextWithdrawHint;
    public View layout;
    public View logoIcon;

    @Override
    public int getAdWidth() {
        // The ad slot is the screen width minus 40dp. For example, 360dp gives 320dp.
        return AdConfig.instance.screenWidthDp - 40;
    }

    @Override
    public int getAdHeight() {
        // The ad slot is the screen height minus 316dp. For example, 640dp gives 324dp.
        return AdConfig.instance.screenHeightDp - 316;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 加载页面
        AdConfig adConfig = AdConfig.instance;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_d_activity);
        closeButton = findViewById(R.id.w_d_close);
        layout = findViewById(R.id.w_d_layout);
        getButton = findViewById(R.id.goto_get);
        currentMoney = findViewById(R.id.current_money);
        nextWithdrawHint = findViewById(R.id.next_w_d);
        logoIcon = findViewById(R.id.icon_logo);
        if (AppContext.isLogoHidden()) {
            logoIcon.setVisibility(View.GONE);
        }
        layout.setOnClickListener(this);
        getButton.setOnClickListener(this);
        // The logo gets a listener, but onClick ignores it, so tapping it does nothing.
        logoIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The balance and the remaining question count are read from AdConfig and inserted as-is.
        String money = "<font color='#000000'>您的当前帐户余额为:</font><font color='#FF645E'>" + adConfig.getString("user_m") + "元</font>";
        currentMoney.setText(Html.fromHtml(money));
        String nextStr = "再答对" + adConfig.getString("user_next_n") + "题，就可以提现哦！";
        nextWithdrawHint.setText(nextStr);
        loadAd();
    }

    @Override
    public void onClick(View v) {
        // The card and the button both count as an ad click, open the launcher in a new task, and
        // then fall through to finish().
        if (v == layout || v == getButton) {
            onAdClicked();
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v != closeButton) {
            return;
        }
        finish();
    }
}
