/*
 * Gson-mapped user profile in which each field reads the JSON key of the same name.
 */
package app.mine;

import com.google.gson.annotations.SerializedName;

// 用户信息数据类
public class UserInfo {
    @SerializedName("nickname")
    public String nickname;

    @SerializedName("icon")
    public String icon;

    @SerializedName("wechat")
    public int wechat;

    @SerializedName("shareCode")
    public String shareCode;

    @SerializedName("isNewMember")
    public boolean isNewMember;

    /**
     * A wechat value of exactly 1 means bound. Any other number, including the default 0, means
     * not bound.
     */
    public boolean isWechatBound() {
        return wechat == 1;
    }
}
