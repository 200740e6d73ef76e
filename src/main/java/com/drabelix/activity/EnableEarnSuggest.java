/*
 * A consent screen with two toggle images and agree and disagree buttons. Agree stores true under
 * "locker" and "news" in AdConfig for each image that is selected, then returns result 1. Disagree
 * returns 0 without writing anything. Both images start selected when AppContext.isAgreed() is
 * true; otherwise they keep the layout's initial state.
 */
package com.drabelix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;

import app.ads.AdBaseActivity;
import app.core.preferences.AppContext;
import app.core.util.AdConfig;

public class EnableEarnSuggest extends AdBaseActivity implements View.OnClickListener {
    public TextView disagreeView;
    public TextView agreeView;
    public ImageView newImage;
    public ImageView lockImage;

    /**
     * The empty override blocks the back key, so the screen closes only through agree or disagree.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enable_earn_suggest);

        newImage = findViewById(R.id.image_new);
        lockImage = findViewById(R.id.image_lock);
        disagreeView = findViewById(R.id.disagree);
        agreeView = findViewById(R.id.agree);
        if (AppContext.isAgreed()) {
            newImage.setSelected(true);
            lockImage.setSelected(true);
        }

        disagreeView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
        newImage.setOnClickListener(this);
        lockImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdConfig config = AdConfig.instance;
        if (v == disagreeView) {
            // Result codes are plain 0 and 1, not RESULT_OK (-1); 0 happens to equal
            // RESULT_CANCELED.
            setResult(0);
            finish();
        } else if (v == agreeView) {
            // An unselected image writes nothing, so a key that is already true stays true; agree
            // never turns a setting off.
            if (lockImage.isSelected()) {
                config.putBoolean("locker", true);
            }
            if (newImage.isSelected()) {
                config.putBoolean("news", true);
            }

            setResult(1);
            finish();
        } else if (v == newImage) {
            // Each tap on an image flips its selected state, which is read only when agree is
            // pressed.
            if (newImage.isSelected()) {
                newImage.setSelected(false);
            } else {
                newImage.setSelected(true);
            }
        } else if (v == lockImage) {
            if (lockImage.isSelected()) {
                lockImage.setSelected(false);
            } else {
                lockImage.setSelected(true);
            }
        }
    }
}
