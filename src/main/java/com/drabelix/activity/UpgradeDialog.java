package com.drabelix.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;

import app.ads.AdBaseActivity;

/**
 * A newer version (extras url, sub_title, force, app_store): upgrade from the app store
 * (app_store 1) or the url. A forced one can't be closed. Showing it stores the day in
 * app_info "upgrade_key", so an unforced one shows once a day.
 */
public class UpgradeDialog extends AdBaseActivity implements View.OnClickListener {
    public boolean force;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog);
        getSharedPreferences("app_info", Context.MODE_PRIVATE).edit().putLong("upgrade_key", System.currentTimeMillis()).apply();
        force = getIntent().getIntExtra("force", 0) == 1;
        ((TextView) findViewById(R.id.sub_title)).setText(getIntent().getStringExtra("sub_title"));
        findViewById(R.id.goto_button).setOnClickListener(this);
        View close = findViewById(R.id.close_bt);
        close.setVisibility(force ? View.GONE : View.VISIBLE);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_bt) {
            finish();
            return;
        }
        Uri uri = getIntent().getIntExtra("app_store", 0) == 1
                ? Uri.parse("market://details?id=" + getPackageName()) : Uri.parse(getIntent().getStringExtra("url"));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            CenterToast.startActivity(this, "无法打开下载地址");
        }
    }

    @Override
    public void onBackPressed() {
        if (!force) {
            super.onBackPressed();
        }
    }
}
