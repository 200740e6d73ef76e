/*
 * Reports device and app details to the server and stores the user level that comes back.
 * reportActive fills an ActiveReportRequest from Build, DeviceIdentity, CommonDeviceUtil and
 * AppContext, then sends it through the shared ApiClient with an anonymous callback. When a reply
 * has code 1, that callback saves the level in preferences and passes it to the optional
 * LevelListener.
 */
package app.core.request.report;

import com.alibaba.fastjson.JSON;

import android.content.Context;
import android.os.Build;

import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.tk.ActiveReportRequest;
import com.drabelix.provider.tk.ActiveReportResponse;
import com.platform.library.utils.CommonDeviceUtil;

import app.core.preferences.AppContext;
import app.core.http.ResponseCallback;
import app.core.util.EventLogger;
import app.platform.device.identity.DeviceIdentity;

public class ActiveReporter {
	/**
	 * Single shared instance; the class keeps no state of its own.
	 */
	public static ActiveReporter instance = new ActiveReporter();
	public void reportActive(final LevelListener listener) {
		// When AppContext reports limited mode, nothing is sent and the listener is never called.
		if(AppContext.isLimited()) {
			return;
		}
		final String oaid = DeviceIdentity.oaid;
		final String imei = DeviceIdentity.getImei(AppContext.context);
		final ActiveReportRequest request = new ActiveReportRequest();
		request.setAndroidid(CommonDeviceUtil.getAndroidId(AppContext.context));
		request.setApp_version(CommonDeviceUtil.getVersionName(AppContext.context));
		request.setBranch(Build.BRAND);
		request.setPackageName(AppContext.context.getPackageName());
		request.setGeo("");
		request.setImei(imei);
		request.setMac(DeviceIdentity.mac);
		request.setModel(Build.MODEL);
		request.setOaid(oaid);
		request.setToken(EventLogger.getToken());
		// The SDK level is sent as text; for example, 30 becomes "30".
		request.setOs_version(Build.VERSION.SDK_INT + "");
		request.setQudao(AppContext.getChannel());
		request.setUa(System.getProperty("http.agent"));
		AppContext.getApiClient().send(request, new ResponseCallback<ActiveReportResponse>() {
			@Override
			public void handleResponse(final HttpQuestionResponse response) {
				if(response != null && (response instanceof ActiveReportResponse) && response.getCode() == 1) {
					final int level = ((ActiveReportResponse)response).getData().getLevel();
					// commit() writes synchronously, so the saved level can be read before onLevel
					// runs.
					AppContext.context.getSharedPreferences("app_info", Context.MODE_PRIVATE).edit().putInt("level", level).commit();
					if(listener != null)
						listener.onLevel(level);
				}
			}
			@Override
			public HttpQuestionResponse parseResponse(String text) {
				final HttpQuestionResponse response;
				try {
					response = (ActiveReportResponse) JSON.parseObject(text, getType());
				} catch (Exception e) {
					return null;
				}
				return response;
			}
		});
	}
}
