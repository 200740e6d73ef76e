/*
 * Login screen with an agreement checkbox, which is the selected state of agreeImage and is
 * toggled by tapping the image or its layout. The login button starts WeChat login directly when
 * the checkbox is selected; otherwise it opens WxLoginConfirmDialog to ask first. onCreate also
 * loads a native ad for the "dialog_normal" scene through AdMore. Loading is handed to
 * WxLoginAdListener and showing to WxLoginAdShowListener, both bound to this activity.
 */
package com.drabelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;

import app.config.AdConfigKeys;
import app.core.event.LoginDoneEvent;
import app.core.preferences.AppContext;
import app.ads.AdBaseActivity;
import app.ads.WxLoginAdListener;
import app.ads.WxLoginAdShowListener;
import app.core.util.AdConfig;
import app.wechat.WxAuthManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Login screen with an agreement checkbox and a native ad container. Result 1 follows a
 * LoginDoneEvent; 0 means closed or back.
 */
public class WxLoginDialog extends AdBaseActivity implements View.OnClickListener {
    public View closeButton;
    public View loginButton;
    public View imageLayout;
    public ImageView agreeImage;

    public TextView userAgreementText;
    public TextView privacyAgreementText;
    public boolean agreeChecked = false;
    public boolean loginPending = false;


    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            if (isRapidClick()) {
                return;
            }
            // Consent is read only from agreeImage's selected state. Both this screen and the
            // confirm dialog subscribe to LoginDoneEvent, so one such event closes both.
            if (agreeImage.isSelected()) {
                WxAuthManager.getInstance().login();
            } else {
                WxLoginConfirmDialog.startActivity(this);
            }
        } else if (v == closeButton) {
            if (isRapidClick()) {
                return;
            }
            setResult(0);
            finish();
        } else if (v == imageLayout || v == agreeImage) {
            // The image and its layout flip the same selected state.
            if (agreeImage.isSelected()) {
                agreeImage.setSelected(false);
            } else {
                agreeImage.setSelected(true);
            }
        } else if (v == privacyAgreementText) {
            // The page address takes this app's package name as its type parameter, and
            // WebViewActivity also gets the icon flag set to true.
            String url = "https://agreement.example/index/article.do?type=" + AppContext.context.getPackageName();
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("icon", true);
            startActivity(intent);
        } else if (v == userAgreementText) {
            String url = "https://agreement.example/index/userAgreement.do?type=" + AppContext.context.getPackageName();
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("icon", true);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_login_layout);

        closeButton = findViewById(R.id.close_bt);
        loginButton = findViewById(R.id.login_bt);
        imageLayout = findViewById(R.id.image_layout);
        agreeImage = findViewById(R.id.image_agree);
        userAgreementText = findViewById(R.id.user_agree);
        privacyAgreementText = findViewById(R.id.privacy_agree);

        closeButton.setOnClickListener(this);
        agreeImage.setOnClickListener(this);
        privacyAgreementText.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        // Registered before the ad is requested, so a sticky LoginDoneEvent on the bus sets result
        // 1 and finishes at once.
        EventBus.getDefault().register(this);

        userAgreementText.setText(Html.fromHtml("<u>用户协议</u>"));
        privacyAgreementText.setText(Html.fromHtml("<u>隐私协议</u>"));



        AdMore adMore = new AdMore();
        LocalAdParams adParams = new LocalAdParams();
        // The unit id comes from AdConfigKeys.validateKey for the same scene name that is set on
        // the params.
        adMore.unitId = AdConfigKeys.validateKey("dialog_normal");
        adParams.setAdScene("dialog_normal");
        // 合并所有支持的广告类型
        int[] adTypes = {16, 8, 128, 4, 512, 64, 32};
        int supportType = 0;
        for (int adType : adTypes) {
            supportType |= adType;
        }
        adParams.setSupportAdType(supportType);
        // Width follows the stored screen width, and height is fixed at 200.
        adParams.setAdWidth(AdConfig.instance.screenWidth);
        adParams.setAdHeight(200);
        adParams.setExtras(null);
        adMore.adParams = adParams;
        // Both listeners are attached before loadAd starts loading.
        adMore.setLoadListener(new WxLoginAdListener(this,adMore));
        adMore.setShowListener(new WxLoginAdShowListener(this));
        adMore.loadAd(this);
    }

    @Override
    public void onBackPressed() {
        // Same result 0 as the close button, but without the rapid-click check.
        setResult(0);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unlike the confirm dialog, this one reports result 1 before finishing. Because the
     * subscription is sticky, a LoginDoneEvent still held by the bus closes the screen on open.
     */
    @Subscribe(sticky = true)
    public void onEventLoginDone(LoginDoneEvent event) {
        setResult(1);
        finish();
    }

}
