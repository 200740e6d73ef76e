/*
 * A new-user gift screen that shows how many more questions are left before a withdrawal. At
 * creation it loads a "dialog_normal" ad, whose load and show handling belongs to
 * NewGuideGiftAdLoadListener and NewGuideGiftAdShowListener. The goto button finishes with result
 * 1. The back key is ignored.
 */
package com.drabelix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;

import app.core.UserInfo;
import app.ads.AdBaseActivity;
import app.ads.NewGuideGiftAdLoadListener;
import app.ads.NewGuideGiftAdShowListener;
import app.config.AdConfigKeys;
import app.core.util.AdConfig;
import app.common.util.helper.AdHelper;

/**
 * 新人引导礼包
 */

public class NewGuideGift extends AdBaseActivity implements View.OnClickListener {

    public boolean adShown = false;
    public boolean finished = false;
    public View gotoButton;
    public TextView descView;

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guide_gift);
        gotoButton = findViewById(R.id.goto_button);
        descView = findViewById(R.id.desc);
        gotoButton.setOnClickListener(this);
        // Example: firstWdNum 5 puts 4 into the sentence; firstWdNum 0 would put -1.
        String desc = AdHelper.newBuilder("再答对")
                .append(UserInfo.instance.firstWdNum - 1)
                .append("题即可提现")
                .toString();
        descView.setText(desc);
        AdMore adMore = new AdMore();
        LocalAdParams localAdParams = new LocalAdParams();
        adMore.unitId = AdConfigKeys.validateKey("dialog_normal");
        localAdParams.setAdScene("dialog_normal");
        // These seven distinct bits combine to 764 (16+8+128+4+512+64+32).
        int[] adTypes = new int[]{16, 8, 128, 4, 512, 64, 32};
        int supportAdTypes = 0;
        for (int i = 0; i < adTypes.length; i++) {
            supportAdTypes = supportAdTypes | adTypes[i];
        }
        localAdParams.setSupportAdType(supportAdTypes);
        // The width is the screen width, and the height is fixed at 200.
        localAdParams.setAdWidth(AdConfig.instance.screenWidth);
        localAdParams.setAdHeight(200);

        localAdParams.setExtras(null);
        adMore.adParams = localAdParams;
        adMore.setLoadListener(new NewGuideGiftAdLoadListener(NewGuideGift.this, adMore));
        adMore.setShowListener(new NewGuideGiftAdShowListener(NewGuideGift.this));
        // The ad load starts as soon as the screen is created, not when a button is tapped.
        adMore.loadAd(NewGuideGift.this);
    }

    @Override
    public void onClick(View v) {
        if (v == gotoButton) {
            if (isRapidClick()) {
                return;
            }
            // Result 1 comes only from this button, after the isRapidClick check passes.
            setResult(1);
            finish();
        }
    }
}
