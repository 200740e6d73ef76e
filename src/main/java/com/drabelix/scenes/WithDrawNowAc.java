package com.drabelix.scenes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabelix.LauncherActivity;
import com.cy.androidacts.a.R;

import app.ad.scene.AdBaseActivity;
import app.core.util.AdConfig;
import app.core.preferences.AppContext;

/**
 * 立即提现提示页
 */
public class WithDrawNowAc extends AdBaseActivity implements View.OnClickListener {
    public View closeButton, getButton, layout;
    public View logoIcon;

    @Override
    public int getAdWidth() {
        // The ad slot is the screen width minus 40dp. For example, 360dp gives 320dp.
        return AdConfig.instance.screenWidthDp - 40;
    }

    @Override
    public int getAdHeight() {
        // The ad slot is the screen height minus 336dp. For example, 640dp gives 304dp.
        return AdConfig.instance.screenHeightDp - 336;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 加载页面
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_d_n_activity);
        closeButton = findViewById(R.id.w_d_close);
        layout = findViewById(R.id.w_d_layout);
        getButton = findViewById(R.id.goto_get);
        logoIcon = findViewById(R.id.icon_logo);
        if (AppContext.isLogoHidden()) {
            logoIcon.setVisibility(View.GONE);
        }
        layout.setOnClickListener(this);
        getButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        loadAd();
    }

    @Override
    public void onClick(View v) {
        // The card and the button record an ad click and open the launcher in a new task. Both
        // paths and the close button end in finish().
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
