/*
 * A settings screen with three switches, locker, news and rain, each stored as a boolean in
 * AdConfig.instance under that key. The listeners are attached before the saved states are
 * applied. Restoring a state that differs from the switch's current state can therefore run the
 * listener, which writes the same value back. A key that was never written reads as true, so the
 * switch shows on. onCreate ends with the base class's showInsertAd.
 */
package com.drabelix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;
import com.kyleduo.switchbutton.SwitchButton;

import app.ads.AdBaseActivity;
import app.core.util.ActivityKeyReporter;
import app.core.util.AdConfig;

/**
 * 赚钱设置页，开关控制
 */

public class EarnSettingsAccount extends AdBaseActivity implements View.OnClickListener {

    public SwitchButton lockerSwitch;
    public SwitchButton newsSwitch;
    public SwitchButton rainSwitch;
    public View backView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate; used here only to restore the three saved states.
        AdConfig config = AdConfig.instance;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earn_settings_layout);
        newsSwitch = findViewById(R.id.news_switch);
        lockerSwitch = findViewById(R.id.locker_switch);
        rainSwitch = findViewById(R.id.redrain_switch);
        backView = findViewById(R.id.back);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lockerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each switch writes its own key immediately; there is no save step when leaving
                // the screen.
                AdConfig.instance.putBoolean("locker", isChecked);
                if (!isChecked) {
                    // ActivityKeyReporter.report is called only when a switch turns off, never
                    // when it turns on.
                    ActivityKeyReporter.report(EarnSettingsAccount.this);
                }
            }
        });

        newsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AdConfig.instance.putBoolean("news", isChecked);
                if (!isChecked) {
                    ActivityKeyReporter.report(EarnSettingsAccount.this);
                }
            }
        });

        rainSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AdConfig.instance.putBoolean("rain", isChecked);
                if (!isChecked) {
                    ActivityKeyReporter.report(EarnSettingsAccount.this);
                }
            }
        });

        // The default of true means a key that was never stored shows its switch as on.
        if (config.getBoolean("locker", true)) {
            lockerSwitch.setChecked(true);
        } else {
            lockerSwitch.setChecked(false);
        }

        if (config.getBoolean("news", true)) {
            newsSwitch.setChecked(true);
        } else {
            newsSwitch.setChecked(false);
        }

        if (config.getBoolean("rain", true)) {
            rainSwitch.setChecked(true);
        } else {
            rainSwitch.setChecked(false);
        }

        // Runs after every switch is restored, as the last step of setup.
        showInsertAd();
    }

    @Override
    public void onClick(View v) {

    }
}
