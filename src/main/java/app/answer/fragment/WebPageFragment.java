/*
 * Shows url in a WebView the first time the views are set up or the fragment becomes visible, and
 * pauses and resumes the WebView as the fragment is hidden and shown. initWebView does its work at
 * most once per instance, guarded by loaded. Downloads go to WebDownloadListener and page
 * navigation to LoadInPageWebViewClient. The tab-selection callbacks do nothing.
 */
package app.answer.fragment;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.core.preferences.AppContext;

import com.cy.androidacts.a.R;
import com.google.android.material.tabs.TabLayout;

public class WebPageFragment  extends VisibleHintFragment  implements TabLayout.OnTabSelectedListener{
    /**
     * Needs to be set before initViews runs; an empty url skips all WebView setup.
     */
    public String url = "";
    public WebView webView;
    @Override
    public void initViews(View fragmentRootView) {
        webView = fragmentRootView.findViewById(R.id.web_view);
        initWebView();
    }

    public boolean loaded = false;
    public final void initWebView(){
        if(loaded){
            return;
        }
        // loaded is set even when url is empty, so a url assigned after the first setup is not
        // picked up by onVisible.
        loaded = true;
        if(!TextUtils.isEmpty(url)){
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
            // 1048576 bytes is 1 MiB.
            settings.setAppCacheMaxSize(1048576L);
            // Database files go under an app-private directory named cache.
            settings.setDatabasePath(AppContext.context.getDir("cache", Context.MODE_PRIVATE).getPath());
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setSupportMultipleWindows(true);
            settings.setSavePassword(false);
            // remove the bridge interfaces the system WebView may register by default
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            // Mixed content mode exists from API 21, so older versions skip the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.setDownloadListener(new WebDownloadListener(this));
            webView.setWebViewClient(new LoadInPageWebViewClient(this));
            webView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void onInvisible() {
        // The WebView is paused and resumed with the fragment's visibility, not only the
        // activity's lifecycle.
        webView.onPause();
    }

    @Override
    public void onVisible() {
        // Usually already done in initViews, in which case this only resumes.
        if(!loaded){
            initWebView();
        }
        webView.onResume();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
