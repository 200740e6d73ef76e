/*
 * Forwards the dislike dialog events of an express ad to the session's adapter. Show, selection
 * with its position and text, and cancel map to the adapter's dislike show, select and dismiss
 * notifications.
 */
package app.ad.listener.gm;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.platform.adapter.gm.GMNativeExpressAdapter;

public class GmNativeExpressDislikeListener implements GMDislikeCallback {

    public final GMNativeExpressAdapter.NativeAdHandler session;

    public GmNativeExpressDislikeListener(GMNativeExpressAdapter.NativeAdHandler session) {
        this.session = session;
    }

    @Override
    public void onShow() {
        session.adapter.notifyDislikeShow();
    }

    @Override
    public void onSelected(int position, @Nullable String value) {
        // value may be null and is passed on as is.
        session.adapter.notifyDislikeSelect(position, value);
    }

    @Override
    public void onCancel() {
        session.adapter.notifyDislikeDismiss();
    }

    /**
     * Refusals are ignored, so no dislike notification is sent for them.
     */
    @Override
    public void onRefuse() {

    }
}
