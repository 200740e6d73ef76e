/*
 * Both buttons finish this screen. The uninstall button first starts ACTION_DELETE on a package:
 * URI built from this app's own package name, so the system asks to remove this app.
 */
package com.drabelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cy.androidacts.a.R;

/**
 * The "uninstall" shortcut: keep the app, or hand it to the system's uninstaller.
 */
public class UnInstallActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uninstall_layout);
        findViewById(R.id.keep_button).setOnClickListener(this);
        findViewById(R.id.uninstall_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.uninstall_button) {
            // For example package:com.example.app; the finish that follows does not wait for the
            // uninstaller's answer.
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName())));
        }
        finish();
    }
}
