/*
 * User side of the SDK that AdManager reaches through AdRuntime: fetch and bind report the parsed
 * user and its raw JSON through UserInfoCallback, getUserInfo returns the held value, and an
 * ad-error listener and mini-program launcher can be set.
 */
package ad;

import org.json.JSONObject;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqUserInfo;

/**
 * User binding and the cached user info.
 */
public interface UserInfoContract {

    void fetchUserInfo(UserInfoCallback callback);

    void bindUserWithId(String userId, JSONObject params, UserInfoCallback callback);

    void notifyError(String adType, String errorCode);

    QfqUserInfo getUserInfo();

    void setListener(UserInfoListener listener);

    void setMiniProgramLauncher(MiniProgramLauncher launcher);

    interface UserInfoCallback {
        void onSuccess(QfqUserInfo userInfo, String json);

        void onError(String message);
    }

    interface UserInfoListener {
        void onError(String adType, String errorCode);
    }

    interface MiniProgramLauncher {
        void launch(String id, String path);
    }
}
