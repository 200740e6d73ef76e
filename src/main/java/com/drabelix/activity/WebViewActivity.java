/*
 * Hosts the web page named by the url extra in a WebView with JavaScript and DOM storage turned
 * on. The page hands back withdrawal data through a JavaScript object named androidNative. The
 * page's deliver call either returns that data at once as result 1, or stores it so the next back
 * press returns it. Back navigation first walks the page history. The icon extra decides whether a
 * back button is shown and whether back may close the screen without data.
 */
package com.drabelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;

import com.alibaba.fastjson.JSON;
import app.ads.CustomWebViewClient;

import java.io.Serializable;

public class WebViewActivity extends Activity {
    public View backButton;
    public WebView webView = null;
    /**
     * Set by NativeBridge when the page reports finish 1, and read by onBackPressed.
     */
    public DeliverData deliverData;
    public boolean showBackIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window show over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.webview_layout);
        webView = findViewById(R.id.webview);
        backButton = findViewById(R.id.back);
        String url = getIntent().getStringExtra("url");
        showBackIcon = getIntent().getBooleanExtra("icon", false);

        if (showBackIcon) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // With a null or empty url, the WebView is left unconfigured and blank.
        if (!TextUtils.isEmpty(url)) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setBlockNetworkImage(false);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(false);
            settings.setDatabaseEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setTextSize(WebSettings.TextSize.NORMAL);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAppCacheMaxSize(1024*1024);
            settings.setDatabasePath(this.getDir("cache", Context.MODE_PRIVATE).getPath());
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setSupportMultipleWindows(true);
            settings.setSavePassword(false);
            // Removes these built-in bridge names from what the page can call.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");

            // Mixed-content mode exists from API 21. From that level on, a secure page may not
            // load insecure resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            webView.addJavascriptInterface(new NativeBridge(), "androidNative");
            webView.setWebViewClient(new CustomWebViewClient(this));
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters here. Web history goes back first. Then stored data is returned as result
        // 1, with the same four extras as the bridge's immediate path. Without data, back closes
        // the screen only when the back icon was requested, and otherwise does nothing.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (deliverData != null) {
            Intent intent = new Intent();
            intent.putExtra("money", deliverData.getMoney());
            intent.putExtra("code", deliverData.getCode());
            intent.putExtra("type", deliverData.getType());
            intent.putExtra("cashId", deliverData.getCashId());
            setResult(1, intent);
            finish();
        } else if (showBackIcon) {
            super.onBackPressed();
        }
    }

    public class NativeBridge {
        /**
         * Called from page JavaScript with a JSON object whose fields map onto DeliverData by
         * name. finish 1 stores the data for the back press, finish 2 returns it at once as result
         * 1 and closes, and any other value is ignored.
         */
        @JavascriptInterface
        public void deliver(String jsonStr) {
            DeliverData deliverData = JSON.parseObject(jsonStr, DeliverData.class);

            if (deliverData.getFinish() == 1) {
                WebViewActivity.this.deliverData = deliverData;
            } else if (deliverData.getFinish() == 2) {
                Intent intent = new Intent();
                intent.putExtra("money", deliverData.getMoney());
                intent.putExtra("code", deliverData.getCode());
                intent.putExtra("type", deliverData.getType());
                intent.putExtra("cashId", deliverData.getCashId());
                WebViewActivity.this.setResult(1, intent);
                WebViewActivity.this.finish();
            }
        }
    }

    /**
     * Payload mapped from the page's JSON. finish selects how deliver treats it, and the other
     * four fields become result extras.
     */
    public static class DeliverData implements Serializable {
        private String code;
        private String money;
        private String type;
        private int cashId;

        public int getCashId() {
            return cashId;
        }

        public void setCashId(int cashId) {
            this.cashId = cashId;
        }

        private int finish;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
