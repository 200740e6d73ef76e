/*
 * onCreate takes each of type, money and code from the extras or from HongbaoPrefs, records the
 * pop-up flag, shows the amount and starts loadAd, which subclasses override to swap the ad
 * listeners. The open button sends the three values to ApiClient.getRedPacket. Once that reports
 * back, a toast activity shows the amount and this screen closes.
 */
package com.drabelix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;

import app.ads.AdBaseActivity;
import app.ads.RedPacAdLoadListener;
import app.ads.RedPacAdShowListener;
import app.config.AdConfigKeys;
import app.core.HongbaoPrefs;
import app.core.request.ApiClient;
import app.core.util.AdConfig;
import app.core.util.LevelPrefs;

/**
 * A red packet to open: the one in the extras (type, money, code), else the one the last answer
 * offered. Its pop-up is marked as seen once it shows; opening claims it.
 */
public class RedPacOpen extends AdBaseActivity implements View.OnClickListener {
    public boolean adLoaded;
    public boolean adLoadFailed;
    public String type;
    public String money;
    public String code;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_pac_open);
        HongbaoPrefs prefs = HongbaoPrefs.instance;
        // Each field falls back on its own, so extras carrying only money still take type and code
        // from the prefs.
        type = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : prefs.type;
        money = getIntent().hasExtra("money") ? getIntent().getStringExtra("money") : prefs.money;
        code = getIntent().hasExtra("code") ? getIntent().getStringExtra("code") : prefs.code;
        // The flag key is per code: code 7 stores force_pop_7 = 1 in app_info, and a null code
        // gives force_pop_null.
        LevelPrefs.getInstance(this).prefs.edit().putInt("force_pop_" + code, 1).apply();
        ((TextView) findViewById(R.id.red_pac_money)).setText(TextUtils.isEmpty(money) ? "红包" : money + "元");
        findViewById(R.id.open_button).setOnClickListener(this);
        findViewById(R.id.close_bt).setOnClickListener(this);
        loadAd();
    }

    public void loadAd() {
        AdMore adMore = newAd();
        adMore.setLoadListener(new RedPacAdLoadListener(this, adMore));
        adMore.setShowListener(new RedPacAdShowListener(this));
        adMore.loadAd(this);
    }

    /**
     * The dialog's native ad ("dialog_normal").
     */
    public AdMore newAd() {
        AdMore adMore = new AdMore();
        LocalAdParams params = new LocalAdParams();
        adMore.unitId = AdConfigKeys.validateKey("dialog_normal");
        params.setAdScene("dialog_normal");
        params.setSupportAdType(16 | 8);
        params.setAdWidth(AdConfig.instance.screenWidth);
        // Height is a fixed 200, while width follows the screen width from AdConfig.
        params.setAdHeight(200);
        adMore.adParams = params;
        return adMore;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_bt) {
            finish();
            return;
        }
        // The close button is checked first, so it still works during the rapid-click guard.
        if (isRapidClick()) {
            return;
        }
        new ApiClient().getRedPacket(new ApiClient.RedPacketListener() {
            @Override
            public void onRedPacket() {
                // runOnUiThread keeps the toast start and finish on the main thread, whichever
                // thread the listener is called on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CenterToast.startActivity(RedPacOpen.this, "恭喜获得" + money + "元");
                        finish();
                    }
                });
            }
        }, code, money, type);
    }
}
