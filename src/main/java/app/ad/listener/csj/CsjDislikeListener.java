/*
 * Forwards the dislike dialog's show, selection and cancel events to the session's adapter as
 * dislike show, select and dismiss notifications.
 */
package app.ad.listener.csj;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.platform.adapter.csj.TTNativeExpressAdapter;

public class CsjDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    public final TTNativeExpressAdapter.CsjNativeExpressAdSession session;

    public CsjDislikeListener(TTNativeExpressAdapter.CsjNativeExpressAdSession session) {
        this.session = session;
    }

    @Override
    public void onShow() {
        session.adapter.notifyDislikeShow();
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // The position and text pass through unchanged, and the enforce flag is dropped.
        session.adapter.notifyDislikeSelect(position, value);
    }

    @Override
    public void onCancel() {
        session.adapter.notifyDislikeDismiss();
    }
}
