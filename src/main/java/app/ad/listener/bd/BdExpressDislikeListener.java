/*
 * Forwards the dislike window events of an express ad to the adapter held by the given session,
 * which reports them as its dislike show, select and dismiss notifications.
 */
package app.ad.listener.bd;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.platform.adapter.bd.BDNativeExpressAdapter;

public class BdExpressDislikeListener implements ExpressResponse.ExpressDislikeListener {

    public final BDNativeExpressAdapter.AdHandler session;

    public BdExpressDislikeListener(BDNativeExpressAdapter.AdHandler session) {
        this.session = session;
    }

    // 不喜欢回调展示
    @Override
    public void onDislikeWindowShow() {
        session.adapter.notifyDislikeShow();
    }

    // 选中不喜欢回调选项
    @Override
    public void onDislikeItemClick(String value) {
        // The callback gives no position, so 0 is always sent along with the chosen text.
        session.adapter.notifyDislikeSelect(0, value);
    }

    // 不喜欢回调关闭
    @Override
    public void onDislikeWindowClose() {
        session.adapter.notifyDislikeDismiss();
    }
}
