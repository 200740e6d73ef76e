/*
 * WebView client that keeps link navigation in the same WebView by loading each requested URL into
 * it. Both request-interception overloads defer to the default WebViewClient, and page-finished
 * does nothing.
 */
package app.answer.fragment;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class LoadInPageWebViewClient extends WebViewClient {

    public LoadInPageWebViewClient(WebPageFragment owner) {

    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true reports the URL as handled, so the WebView does not also process it after
        // the loadUrl above.
        return true;
    }


    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onPageFinished(WebView webView, String s) {
    }


}
