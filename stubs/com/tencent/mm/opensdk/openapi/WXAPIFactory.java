package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * Stand-in for the WeChat open SDK; it stands in for the WeChat app too. A sign-in request is
 * answered at once the way WeChat answers: it starts the app's &lt;package&gt;.wxapi.WXEntryActivity,
 * whose handleIntent hands a fresh authorization code to the app's handler. It answers for one
 * WeChat account, which each code names before its '.', as the app's server reads it.
 */
public class WXAPIFactory {
    /** The WeChat account signed in on this device. */
    public static final String ACCOUNT = "wx_device_user";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("_wxapi_sendauth_resp_token", ACCOUNT + "." + UUID.randomUUID().toString().replace("-", ""));
                intent.putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                if (code == null) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = code;
                resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
