package hostapp.plugin.support.user;

import android.content.Context;

import app.ad.callback.AdUtils;

/**
 * The bound user as the plugins see it, set once the plugins have loaded.
 */
public class UserInfo {

    private static final UserInfo INSTANCE = new UserInfo();
    private Context context;
    private String memberId;

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.memberId = AdUtils.getMemberId();
    }
}
