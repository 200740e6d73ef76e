/*
 * onCreate sets the layout and wires the close button, then builds an AdMore for dialog_normal,
 * sized by AdBaseActivity's getAdWidth and getAdHeight, with the type mask 8 | 16 passed as is.
 * Both listeners are attached before loadAd starts. A click on the close button finishes the
 * activity.
 */
package com.drabelix.scenes;

import android.os.Bundle;
import android.view.View;

import com.cy.androidacts.a.R;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;

import app.ad.scene.AdBaseActivity;
import app.ad.scene.EmptyShowListener;
import app.ad.scene.OnlyInfoLoadListener;
import app.config.AdConfigKeys;

/**
 * 信息流广告弹窗: a dialog that shows only an info (native) ad, and a close button.
 */
public class OnlyInfoDialog extends AdBaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.only_info_dialog);
        findViewById(R.id.close).setOnClickListener(this);

        AdMore adMore = new AdMore();
        LocalAdParams localAdParams = new LocalAdParams();
        adMore.unitId = AdConfigKeys.validateKey("dialog_normal");
        localAdParams.setAdScene("dialog_normal");
        localAdParams.setSupportAdType(8 | 16);
        localAdParams.setAdWidth(getAdWidth());
        localAdParams.setAdHeight(getAdHeight());
        adMore.adParams = localAdParams;
        // Listeners go on before loadAd, so they are in place from the moment loading starts.
        adMore.setLoadListener(new OnlyInfoLoadListener(this, adMore));
        adMore.setShowListener(new EmptyShowListener(this));
        adMore.loadAd(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
