/*
 * Lives only long enough to pass its intent to the shared WeChat API, which calls onResp on this
 * activity. A successful auth response becomes a WxLoginRequest carrying its code, sent through
 * the app's ApiClient. A reply parsed as WxLoginResponse with code 1 then saves its token in the
 * money_platform prefs under t_k, sets CommonDeviceUtil.token, posts LoginDoneEvent and updates
 * UserInfo, in that order.
 */
package com.cy.androidacts.a.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.login.WxLoginRequest;
import com.drabelix.provider.login.WxLoginResponse;
import com.platform.library.utils.CommonDeviceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import app.core.UserInfo;
import app.core.event.LoginDoneEvent;
import app.core.http.ResponseCallback;
import app.core.preferences.AppContext;
import app.wechat.WxAuthManager;

/**
 * Where WeChat hands back the sign-in: the authorization code is traded at the server for the
 * user's token, which is stored where every request reads it; LoginDoneEvent then closes the login
 * dialogs.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxAuthManager manager = WxAuthManager.getInstance();
        // The API object is created only when WxAuthManager has none yet, so one made elsewhere is
        // reused.
        if (manager.api == null) {
            manager.api = WXAPIFactory.createWXAPI(this, "", false);
        }
        manager.api.handleIntent(getIntent(), this);
        // Finishing at once does not cut off the login: the callback uses only AppContext, the
        // event bus and UserInfo, never this activity.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed results, and any response that is not a sign-in, are ignored.
        if (resp.errCode != 0 || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        WxLoginRequest request = new WxLoginRequest();
        request.setCode(((SendAuth.Resp) resp).code);
        AppContext.getApiClient().send(request, new ResponseCallback<WxLoginResponse>() {
            @Override
            public HttpQuestionResponse parseResponse(String normalizedResp) {
                try {
                    // A body that fails to parse yields null, which onResponse then ignores
                    // through its instanceof check.
                    return (WxLoginResponse) JSON.parseObject(normalizedResp, getType());
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onResponse(HttpQuestionResponse response) {
                if (response instanceof WxLoginResponse && response.getCode() == 1) {
                    String token = ((WxLoginResponse) response).getData().getToken();
                    // commit writes synchronously, so the token is on disk before LoginDoneEvent
                    // is posted.
                    AppContext.context.getSharedPreferences("money_platform", Context.MODE_PRIVATE).edit().putString("t_k", token).commit();
                    CommonDeviceUtil.token = token;
                    EventBus.getDefault().post(new LoginDoneEvent());
                    UserInfo.instance.updateFromResponse(response);
                }
            }
        });
    }
}
