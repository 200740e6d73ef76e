/*
 * Builds a bare FrameLayout with the setting_container id in code and places SettingFragment in
 * it.
 */
package com.drabelix.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cy.androidacts.a.R;
import com.drabelix.fragment.SettingFragment;

/**
 * The settings page on its own, as the withdraw page opens it.
 */
public class SettingActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.setting_container);
        setContentView(container);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.setting_container, new SettingFragment()).commit();
        }
    }
}
