/*
 * Shows a fixed reward title. Tapping the earn button requests an ad for the "user_high" scene.
 * HUserAdLoadListener and HUserAdShowListener, both given this activity, handle what happens after
 * the load. The back key is ignored.
 */
package com.drabelix.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;

import app.ads.AdBaseActivity;
import app.ads.HUserAdLoadListener;
import app.ads.HUserAdShowListener;
import app.config.AdConfigKeys;
import app.core.util.AdConfig;

/**
 * user_high 场景的专享奖励弹窗
 */

public class HUserDialog extends AdBaseActivity implements View.OnClickListener {
    public View earnMoneyButton;
    public TextView titleView;

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_guide_dialog);
        earnMoneyButton = findViewById(R.id.earn_money);
        titleView = findViewById(R.id.title);
        String title = "获得<font color=\"#FF645E\"> 0.3元 </font>专享";
        titleView.setText(Html.fromHtml(title));
        earnMoneyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == earnMoneyButton) {
            // When isRapidClick reports true the tap is dropped and no ad request starts.
            if (isRapidClick()) {
                return;
            }
            AdConfig config = AdConfig.instance;
            AdMore adMore = new AdMore();
            LocalAdParams localAdParams = new LocalAdParams();
            adMore.unitId = AdConfigKeys.validateKey("user_high");
            localAdParams.setAdScene("user_high");
            // Example: the distinct bits 64|32|512|4 combine to 612, which is passed as the
            // supported ad type mask.
            int[] adTypes = new int[]{64, 32, 512, 4};
            int supportAdTypes = 0;
            for (int i = 0; i < adTypes.length; i++) {
                supportAdTypes = supportAdTypes | adTypes[i];
            }
            localAdParams.setSupportAdType(supportAdTypes);
            // The ad size is the screen size stored in AdConfig minus 10 in each dimension.
            localAdParams.setAdWidth(config.screenWidth - 10);
            localAdParams.setAdHeight(config.screenHeight - 10);

            localAdParams.setExtras(null);
            adMore.adParams = localAdParams;
            // The load listener gets both this activity and adMore itself.
            adMore.setLoadListener(new HUserAdLoadListener(HUserDialog.this, adMore));
            adMore.setShowListener(new HUserAdShowListener(HUserDialog.this));
            adMore.loadAd(HUserDialog.this);
        }
    }


}
