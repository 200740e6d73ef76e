/*
 * Keeps link navigation inside the WebView and otherwise leaves resource loading to
 * WebViewClient's defaults. The constructor keeps no reference to the activity it is given.
 */
package app.ads;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.drabelix.activity.WebViewActivity;

public class CustomWebViewClient extends WebViewClient {

    public CustomWebViewClient(WebViewActivity activity) {

    }

    /**
     * Returning true tells the WebView the app handled the URL, and loading it here keeps
     * navigation in this same view rather than passing it to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //使用WebView加载显示url
        view.loadUrl(url);
        return true;
    }

    /**
     * Both intercept overloads defer to the superclass, which returns null, so the WebView fetches
     * each resource itself.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Nothing happens when a page finishes loading.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onPageFinished(WebView view, String url) {

    }
}
