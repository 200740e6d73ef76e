/*
 * Holds one WeChat API handle and starts a WeChat login. On the first call, login creates and
 * registers the handle. It then either shows a toast saying the WeChat client is not installed or
 * sends an authorization request.
 */
package app.wechat;

import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.preferences.AppContext;

public class WxAuthManager {
    public IWXAPI api;
    /**
     * Creates a new instance only if the public field has been set to null; otherwise it returns
     * the one created when the class loaded.
     */
    public static WxAuthManager getInstance(){
        if (instance==null){
            instance=new WxAuthManager();
        }
        return instance;
    }
    public static WxAuthManager instance = new WxAuthManager();

    public void login(){
        // The handle is created and registered once and reused by later calls.
        if(api == null){
            api = WXAPIFactory.createWXAPI(AppContext.context, "", false);
            api.registerApp("");
        }
        if (!api.isWXAppInstalled()){
            Toast.makeText(AppContext.context,"您的设备未安装微信客户端",Toast.LENGTH_SHORT).show();
        }else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state value comes back unchanged in the authorization response.
            req.state = "wechat_sdk";
            api.sendReq(req);
        }
    }
}
