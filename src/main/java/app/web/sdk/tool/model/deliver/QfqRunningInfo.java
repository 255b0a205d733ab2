/*
 * Holds which package to check and the page callback to answer, read from JSON.
 */
package app.web.sdk.tool.model.deliver;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 检查应用是否在运行：要检查的包名与网页的回调函数
 */
public class QfqRunningInfo implements Serializable {
    public String packageName;
    public String callback;
    //已经去设置页申请过使用情况访问权限
    public boolean accessAsked;

    /**
     * accessAsked is not in the JSON and keeps whatever value it had.
     */
    public void jsonToObject(JSONObject json) {
        packageName = json.optString("packageName");
        callback = json.optString("callback");
    }
}
