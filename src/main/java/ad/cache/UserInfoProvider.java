/*
 * Binds the current device or user to the backend through a "binduser" POST, adding the Android id
 * and MAC address when they are available. fetchUserInfo and bindUserWithId both end in bindUser;
 * a successful reply is parsed with Gson into a QfqUser, stored on AdSdkManager and then passed to
 * the callback as a QfqUserInfo. getUserInfo later rebuilds that QfqUserInfo from the stored user.
 * The class also holds a listener, which notifyError forwards to, and a mini-program launcher set
 * by callers.
 */
package ad.cache;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import ad.UserInfoContract;
import ad.api.ApiClient;
import app.ads.init.AdSdkManager;
import app.net.volley.Response;
import ad.select.DeviceInfo;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqUser;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqUserInfo;
import com.ad.sdk.tool.outer.net.QfqVolleyError;

public class UserInfoProvider implements UserInfoContract {

    @Override
    public void fetchUserInfo(UserInfoCallback callback) {
        // No caller parameters; bindUser replaces the null with an empty JSONObject.
        bindUser(null,callback);
    }

    public final void bindUser(JSONObject params, UserInfoCallback callback) {
        // Fails at once, before any request, when SDK initialization has not started.
        if (!AdSdkManager.initStarted.get()) {
            callback.onError("SDK初始化失败");
            return;
        }

        if (params == null) {
            params = new JSONObject();
        }
        try {
            String android_id = DeviceInfo.getAndroidId(AdSdkManager.getInstance().getContext());
            String mac = DeviceInfo.getMacAddress(AdSdkManager.getInstance().getContext());
            // Each device field is added only when non-empty; if a put throws, the trace is
            // printed and the request is still sent with whatever was added.
            if (!DeviceInfo.isEmpty(android_id)) params.put("androidId",android_id);
            if (!DeviceInfo.isEmpty(mac)) params.put("mac",mac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().postRequest(null, "binduser", params,
                new Response.SuccessListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            QfqUser user = new Gson().fromJson(response.toString(), QfqUser.class);
                            // Success needs a parsed user with a non-null model and status 0; the
                            // user is stored before the callback runs, so getUserInfo inside
                            // onSuccess already sees it.
                            if (user != null && user.getModel() != null && user.getStatus() == 0) {
                                AdSdkManager.getInstance().setUser(user);
                                callback.onSuccess(toUserInfo(user),response.toString());
                                return;
                            }
                        }
                        callback.onError("数据返回出错");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(QfqVolleyError error) {
                        // Network errors all map to one generic message, and the Volley error
                        // details are not passed on.
                        callback.onError("请求错误");
                    }
                });
    }

    @Override
    public void bindUserWithId(String userId, JSONObject params,UserInfoCallback callback) {
        // Unlike fetchUserInfo, null params are rejected; an empty userId still binds, just
        // without the "id" field.
        if (params!=null) {
            if (!DeviceInfo.isEmpty(userId)) {
                try {
                    // put changes the caller's JSONObject in place, so the caller's object keeps
                    // the "id" key and the device fields added later.
                    params.put("id",userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError("参数出错");
                    return;
                }
            }
            bindUser(params,callback);
        } else {
            callback.onError("params为空");
        }

    }

    /**
     * Returns null when init has not started. Otherwise it needs getModel() to be non-null; without
     * getExt() the coin stays unset.
     */
    public final QfqUserInfo toUserInfo(QfqUser user) {
        if (!AdSdkManager.initStarted.get()) {
            return null;
        }
        QfqUserInfo userInfo = new QfqUserInfo();
        if (user.getExt() != null) {
            userInfo.setCoin(user.getExt().getCoin());
        }
        userInfo.setId(user.getModel().getId());
        userInfo.setNewMember(user.getModel().isNewMember());
        // The time must match year-month-day and 24-hour time; if parsing fails, the info is
        // returned without a registration time.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            userInfo.setRegistTime(dateFormat.parse(user.getModel().getTime()));
        } catch (ParseException e) {
            return userInfo;
        }
        return userInfo;
    }

    public UserInfoListener listener;
    @Override
    public void notifyError(String adType, String errorCode) {
        // Errors are dropped when no listener has been set.
        if (listener != null) {
            listener.onError(adType, errorCode);
        }
    }

    @Override
    public QfqUserInfo getUserInfo() {
        // Returns null when no user has been stored yet or it has no model; toUserInfo can still
        // return null if initialization has not started.
        if (AdSdkManager.getInstance().getUser() == null || AdSdkManager.getInstance().getUser().getModel() == null) {
            return null;
        }
        return toUserInfo(AdSdkManager.getInstance().getUser());
    }

    @Override
    public void setListener(UserInfoListener listener) {
        this.listener = listener;
    }

    public MiniProgramLauncher miniProgramLauncher;

    @Override
    public void setMiniProgramLauncher(MiniProgramLauncher launcher) {
        this.miniProgramLauncher = launcher;
    }
}
