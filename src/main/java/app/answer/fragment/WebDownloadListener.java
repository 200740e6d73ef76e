/*
 * Turns a WebView download request into an ACTION_VIEW intent for the url, so another app handles
 * the file. The getActivity check skips the call while the fragment is detached, when
 * Fragment.startActivity would throw.
 */
package app.answer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download from the ranking page goes to the system's browser.
 */
public class WebDownloadListener implements DownloadListener {
    private final WebPageFragment fragment;

    public WebDownloadListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
