package com.drabelix.scenes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabelix.LauncherActivity;
import com.cy.androidacts.a.R;

import app.core.util.ActivityKeyReporter;
import app.core.util.EventLogger;

/**
 * Description: 应用安装完成提示页
 */

public class apkInstallOpen extends Activity implements android.view.View.OnClickListener {
    public TextView installName;
    public Button installButton;


    /**
     * With back suppressed, the install button is the only way to leave this page.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回键的使用
    }

    @Override
    public void onClick(View v) {
        // Only the install button reacts. It logs the click under "aio" before opening the
        // launcher and closing this page.
        if(installButton == v){
            EventLogger.logEvent("aio", "click");
            Intent intent = new Intent();
            intent.setClass(apkInstallOpen.this, LauncherActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apk_install);

        installName = findViewById(R.id.install_name);
        installButton = findViewById(R.id.install_bt);
        installButton.setOnClickListener(this);
        // The app name is padded with spaces and colored separately from the rest of the message.
        String appName = "<font color='#4C84FF'> " + getString(R.string.app_name) + " </font>";
        Spanned installedText = Html.fromHtml(appName + "<font color='black'> 已安装," +
                "快去提现吧 </font>");
        installName.setText(installedText);

        // Show and create events are reported once per creation, not on every resume.
        ActivityKeyReporter.report(this, "guide_show");

        EventLogger.logEvent("aio", "create");
        EventLogger.reportActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
