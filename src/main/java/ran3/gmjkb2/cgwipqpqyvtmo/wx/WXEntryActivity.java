/*
 * Receives what WeChat sends back to the app after a login, share or bind request. onCreate and
 * onNewIntent pass the current intent to the IWXAPI, which calls back onReq or onResp. onResp
 * branches on the response type. A successful login swaps the auth code for user info at the
 * backend, stores it and starts login through QfqManager. Share results go out as a local
 * broadcast, and a bind result fetches the user again for statistics and relaunches the app. Each
 * branch of onResp finishes the activity.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;
import qfq.app.core.util.QfqHttpUtil;

import app.lib.core.login.WeChatAuth;
import app.mine.ApiUrls;
import app.mine.UserInfo;
import app.ui.ToastUtils;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * 微信回调入口
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getWxApi returns null the intent is never handled, and nothing in this path
        // finishes the activity.
        IWXAPI wxApi = WeChatAuth.getWxApi(this, QfqManager.getInstance().getWeChatAppId(this));
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent below returns the new intent rather than the
        // one the activity was created with.
        setIntent(intent);
        IWXAPI wxApi = WeChatAuth.getWxApi(this, QfqManager.getInstance().getWeChatAppId(this));
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        /* 目前暂不处理微信唤起相关的消息 */
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        // Used only as the failure text in the default login branch. For example, type 1, errCode
        // -3 and a null errStr give "rsp type:1 rsp errCode:-3 rsp msg:null".
        String rsp = "rsp type:" + resp.getType() + " rsp errCode:" + resp.errCode + " rsp msg:" + resp.errStr;
        /*
        1: 登录
        2: 分享
        19: 绑定微信
         */
        int respType = resp.getType();
        switch (respType) {
            case 1:
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        result = "登陆被拒绝";
                        onLoginDenied();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        result = "登陆取消";
                        cancelLogin();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        // If the code is ERR_OK but the response is not a SendAuth.Resp, no
                        // request is made, no login handler runs and no toast is shown.
                        if (resp instanceof SendAuth.Resp) {
                            SendAuth.Resp authResp_ = (SendAuth.Resp) resp;
                            String code = authResp_.code;
                            QfqHttpUtil httpRequest = QfqHttpUtil.create(ApiUrls.getApiBase(), "WeiXin/GetUserInfo");
                            httpRequest.addParam("code", code);
                            httpRequest.addParam("appId", QfqManager.getInstance().getConfig().getAppId());
                            // finish() below does not wait for this request, so handleUserInfo or
                            // onLoginFailed can run after the activity has begun finishing.
                            httpRequest.execute(new QfqHttpUtil.HttpCallback<JSONObject>(JSONObject.class) {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    handleUserInfo(jsonObject);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    super.onFailure(msg);
                                    onLoginFailed(msg);
                                }
                            });
                        }
                        break;
                    default:
                        // Any other error code, such as a failed send, is a failed login.
                        onLoginFailed(rsp);
                        break;
                }
                // result is set only for denied and cancelled logins, so only those two show a
                // toast. Success and other failures finish silently.
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.showShortToast(getApplicationContext(), result);
                }
                finish();
                break;
            case 2:
                // 0 is the success code, so receivers get 1 on success and 0 for any error code.
                if (resp.errCode != 0) {
                    sendShareResult(0);
                    finish();
                } else {
                    sendShareResult(1);
                    finish();
                }
                break;
            case 19:
                // finish() only schedules teardown, so the request and relaunch below still run in
                // this call.
                finish();
                QfqHttpUtil httpRequest = QfqHttpUtil.create(ApiUrls.getApiBase(), "v1/getuser");
                // The fetched user only drives statistics. When binding failed, resp.errStr from
                // the enclosing response is recorded as the reason, and no failure callback is
                // overridden.
                httpRequest.execute(new QfqHttpUtil.HttpCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(UserInfo response) {
                        super.onSuccess(response);
                        QfqStatistics statisticsInfo = QfqStatistics.create("bind_wechat");
                        if (response.isWechatBound()) {
                            statisticsInfo.params("bind_state", "微信绑定成功");
                        } else {
                            statisticsInfo.params("bind_state", "微信绑定失败")
                                    .params("bind_fail", resp.errStr);
                        }
                        statisticsInfo.send();
                    }
                });
                // A null launch intent means the package has no launcher entry, and the relaunch
                // is skipped.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (launchIntent == null) {
                    break;
                }
                // NEW_TASK lets the intent start from this finishing activity, and
                // RESET_TASK_IF_NEEDED brings the app's main task forward.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                try {
                    startActivity(launchIntent);
                } catch (Exception e) {
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * The action and the SHARE_RESULT extra are the contract with whatever receiver listens for
     * share results. A local broadcast stays inside this process.
     */
    public final void sendShareResult(int result) {
        Intent intent = new Intent();
        intent.setAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        intent.putExtra("SHARE_RESULT", result);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    /**
     * 登陆被取消
     */
    public void cancelLogin() {
        QfqManager.getInstance().onLoginRequired();
        QfqStatistics.create("wechatLogin").params("login_state", "登陆取消").send();
    }

    /**
     * 处理用户信息
     * @param jsonObject 用户信息
     */
    public void handleUserInfo(JSONObject jsonObject) {
        // optString gives an empty string when the key is missing, so a missing or empty openid is
        // treated as a failed login.
        String openid = jsonObject.optString("openid");
        if(TextUtils.isEmpty(openid)){
            QfqStatistics.create("wechatLogin").params("login_state", "登陆失败,缺少openid").send();
            QfqManager.getInstance().onLoginRequired();
        }else{
            QfqStatistics.create("wechatLogin").params("login_state", "登陆成功").send();
            // Both values are written before loginWithOpenId, which reads the openid back from
            // preferences.
            QfqPreferencesUtil.putString(getApplicationContext(),"login_wx_openid", openid);
            // The whole response JSON is kept next to the openid.
            QfqPreferencesUtil.putString(getApplicationContext(),"login_wx_info_detail", jsonObject.toString());
            QfqManager.getInstance().loginWithOpenId(getApplicationContext());
        }
    }

    /**
     * 微信登陆失败
     * @param error 失败信息
     */
    public void onLoginFailed(String error) {
        // error is joined directly after the label with no separator.
        QfqStatistics.create("wechatLogin").params("login_state", "登陆失败" + error).send();
        QfqManager.getInstance().onLoginRequired();
    }

    /**
     * 登陆被拒绝
     */
    public void onLoginDenied() {
        QfqManager.getInstance().onLoginRequired();
        QfqStatistics.create("wechatLogin").params("login_state", "登陆拒绝").send();
    }
}
