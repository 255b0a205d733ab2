/*
 * Starts a WeChat login: getWxApi lazily creates, checks and registers one shared API object, and
 * authorize sends a user-info auth request through it.
 */
package app.lib.core.login;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ui.ToastUtils;

 /**
  * 微信授权
  */
 public class WeChatAuth {

    public static IWXAPI wxApi;

    public static IWXAPI getWxApi(Context context, String weChatAppId) {
        if (wxApi == null) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, weChatAppId, true);
            // The object is cached only after WeChat is found installed, so a failed check shows a
            // toast, returns null and is retried on the next call.
            if(!api.isWXAppInstalled()) {
                ToastUtils.showShortToast(context, "没有安装微信");
                return null;
            }
            wxApi = api;
            wxApi.registerApp(weChatAppId);
        }
        return wxApi;
    }

    public static void authorize(Context context, String weChartAppId) {
        if(getWxApi(context, weChartAppId) == null) return; // 获取微信api失败（可能没有安装微信）
        wxApi.registerApp(weChartAppId);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value, a fixed prefix plus this app's package name, comes back with the auth
        // response.
        req.state = "sendAuth_" + context.getPackageName();
        wxApi.sendReq(req);
    }
}
