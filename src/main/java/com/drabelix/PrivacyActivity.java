/*
 * Shows the consent screen and hands the user's choice back to the caller as the activity result:
 * 1 for agree, 0 for disagree. The two text views open the privacy policy or the user agreement.
 * Each page's address is a base URL followed by this app's package name. It opens in
 * WebViewActivity, or in an external viewer if starting that activity throws. onStop reports each
 * stop to AppContext.
 */
package com.drabelix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drabelix.activity.WebViewActivity;
import com.cy.androidacts.a.R;

import app.common.util.helper.AdHelper;
import app.core.util.EventLogger;
import app.core.preferences.AppContext;

public class PrivacyActivity extends Activity implements View.OnClickListener {
    public TextView disagreeButton;
    public View agreeButton;

    public View userAgreementText;
    public View privacyPolicyText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_layout);
        agreeButton = findViewById(R.id.button_agree);
        disagreeButton = findViewById(R.id.button_disagree);

        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);

        userAgreementText = findViewById(R.id.user_tv);
        privacyPolicyText = findViewById(R.id.privacy_tv);

        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including the one that follows finish after a choice, so AppContext
        // sees each time this screen leaves view.
        AppContext.onActivityStop();
    }

    @Override
    public void onClick(View v) {
        if (agreeButton == v) {
            // The result is set before finish so the caller receives it; the consent event is
            // logged after the finish call.
            setResult(1);
            finish();
            EventLogger.logEvent("sps", "ag");
        } else if (disagreeButton == v) {
            setResult(0);
            finish();
        } else if (privacyPolicyText == v) {
            // The query string ends with the package name taken from AppContext.application, so
            // the page requested depends on the installed package.
            String url = AdHelper.newBuilder("https://docs.example/index/article.do?type=").append(AppContext.application.getPackageName()).toString();
            // Tries the in-app WebViewActivity first, passing the url and an icon flag of true. If
            // that start throws, the same url goes out as an ACTION_VIEW intent to whatever app
            // handles it.
            try {
                final Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("icon", true);
                startActivity(intent);
            } catch (Exception e) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } else if (userAgreementText == v) {
            // Opens the user agreement page with the same two-step attempt as the privacy link
            // above.
            String url = AdHelper.newBuilder("https://docs.example/index/userAgreement.do?type=").append(AppContext.application.getPackageName()).toString();
            try {
                final Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("icon", true);
                startActivity(intent);
            } catch (Exception e) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }
    }
}
