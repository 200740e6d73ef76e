/*
 * Asks the user to accept the user and privacy agreements before WeChat login. Agree starts
 * WxAuthManager login and leaves the screen open. A LoginDoneEvent, received through the EventBus
 * registration made in onCreate, closes it. Disagree returns result 0, and the two agreement texts
 * each open WebViewActivity.
 */
package com.drabelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;

import app.core.event.LoginDoneEvent;
import app.core.preferences.AppContext;
import app.ads.AdBaseActivity;
import app.wechat.WxAuthManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WxLoginConfirmDialog extends AdBaseActivity implements View.OnClickListener {
    public Button agreeButton;
    public Button disagreeButton;
    public TextView userAgreementText;
    public TextView privacyAgreementText;




    @Override
    public void onClick(View v) {
        if(v==agreeButton){
            if (isRapidClick()){
                return;
            }
            // The dialog stays open after starting login; a LoginDoneEvent closes it.
            WxAuthManager.getInstance().login();
        }else if (v == disagreeButton) {
            if (isRapidClick()){
                return;
            }
            setResult(0);
            finish();
        }else if(v==privacyAgreementText){
            // The page address takes this app's package name as its type parameter, and
            // WebViewActivity also gets the icon flag set to true.
            String url = "https://agreement.example/index/article.do?type=" + AppContext.context.getPackageName();
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("icon", true);
            startActivity(intent);
        }else if(v==userAgreementText){
            // Same as the privacy link, but for the user agreement page.
            String url = "https://agreement.example/index/userAgreement.do?type=" + AppContext.context.getPackageName();
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("icon", true);
            startActivity(intent);
        }
    }


    /**
     * Uses plain startActivity with no request code, so the caller never receives the result codes
     * set by this dialog.
     */
    public static void startActivity(Context context){
        Intent intent  = new Intent();
        intent.setClass(context, WxLoginConfirmDialog.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes without setting a result, unlike disagree, which sets 0.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_login_confirm_layout);

        agreeButton = findViewById(R.id.agree);
        disagreeButton = findViewById(R.id.disagree);
        userAgreementText = findViewById(R.id.user_agree);
        privacyAgreementText = findViewById(R.id.privacy_agree);

        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        privacyAgreementText.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        // A sticky LoginDoneEvent already held by the bus finishes the screen at this
        // registration.
        EventBus.getDefault().register(this);

        // Html.fromHtml turns the u tags into underline spans, so the texts look like links.
        userAgreementText.setText(Html.fromHtml("<u>《用户协议》</u>"));
        privacyAgreementText.setText(Html.fromHtml("<u>《隐私协议》</u>"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a LoginDoneEvent still held by the bus closes this dialog as soon as it registers.
     */
    @Subscribe(sticky = true)
    public void onEventLoginDone(LoginDoneEvent event) {
        this.finish();
    }
}
