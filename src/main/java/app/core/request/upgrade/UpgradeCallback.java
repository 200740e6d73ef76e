/*
 * Converts an upgrade-check reply into an UpgradeEvent on the default EventBus, where subscribers
 * decide how to offer the update. parseResponse maps the JSON text to an UpgradeResponse, or
 * returns null if that fails, and handleResponse ignores null.
 */
package app.core.request.upgrade;

import com.alibaba.fastjson.JSON;

import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.upgrade.UpgradeResponse;

import app.core.event.UpgradeEvent;
import app.core.http.ResponseCallback;
import org.greenrobot.eventbus.EventBus;

public final class UpgradeCallback extends ResponseCallback<UpgradeResponse> {
	public final UpgradeState callback;
	public UpgradeCallback(final UpgradeState listener) {
		this.callback = listener;
	}
	@Override
	public void handleResponse(final HttpQuestionResponse resp) {
		if(resp != null && resp instanceof UpgradeResponse) {
			final UpgradeResponse response = (UpgradeResponse)resp;
			// When version_update is false, no event is posted. The reply's data and list must be
			// present, because they are used without null checks.
			if(!response.getData().getList().isVersion_update()) {
			    return;
            }
			final String desc = response.getData().getList().getDesc();
			final int force = response.getData().getList().getForce();
			final String url = response.getData().getList().getUrl();
			final int appStore = response.getData().getList().getApp_store();
			// Publishes the upgrade info on the event bus
			final UpgradeEvent event = new UpgradeEvent();
			event.appStore = appStore;
			event.force = force;
			event.desc = desc;
			event.url = url;
			// post delivers the event to the subscribers registered for UpgradeEvent.
			EventBus.getDefault().post(event);
		}
	}
	@Override
	public HttpQuestionResponse parseResponse(final String text) {
		final HttpQuestionResponse response;
		try {
			response = (UpgradeResponse) JSON.parseObject(text, getType());
		} catch (Exception e) {
			return null;
		}
		return response;
	}

}
