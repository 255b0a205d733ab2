/*
 * Exposes methods a web page calls through the JavaScript bridge. reportEvent turns the page's
 * JSON into an event report. checkIsAppRunning parses the request and passes it, on the main
 * thread, to whichever known web host owns the bridge. The setters store function names that other
 * code reads when it calls back into the page. The host is held weakly, so the bridge does not
 * keep a closed page alive.
 */
package app.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import app.web.sdk.tool.model.deliver.QfqRunningInfo;
import ran1.iq0.gqhwkfapdgi.tool.activity.QfqWebViewActivity;
import ran1.iq0.gqhwkfapdgi.tool.activity.QfqX5WebViewActivity;
import ran1.iq0.gqhwkfapdgi.tool.inner.fragment.QfqWebViewFragment;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;
import sdk.web.common.base.module.WebModuleCallback;

/**
 * 网页里的 "QFQ2019" 对象：事件上报、应用运行检查、注册原生通知的回调函数
 */
public class JsEventBridge {

    /**
     * Weak, so a host that has gone away reads as null and a posted check does nothing.
     */
    public WeakReference<WebModuleCallback> hostRef;
    //网页注册的回调函数名，由 CallbackReceive 在收到广播时调用
    public volatile String shareCallback;
    /**
     * Volatile like shareCallback: written on the bridge thread and read from other threads.
     */
    public volatile String downloadCallback;
    public volatile String wallpaperCallback;

    public JsEventBridge(WebModuleCallback host) {
        hostRef = new WeakReference<>(host);
    }

    @JavascriptInterface
    public void reportEvent(String otherJsonParams, String methodName, String params, int result) {
        try {
            // Bad JSON lands in the catch and nothing is reported; missing keys become empty
            // strings through optString.
            JSONObject jsonObject = new JSONObject(otherJsonParams);
            // result becomes the return value: negative gives "", positive gives "1" and zero
            // gives "0". For example, -1 is reported with an empty return value.
            QfqEventReporter.create()
                    .actionId(jsonObject.optString("actionId"))
                    .taskId(jsonObject.optString("taskId"))
                    .code(jsonObject.optString("code"))
                    .className("QFQ2019")
                    .methodName(methodName)
                    .paramValue(params)
                    .returnValue(result < 0 ? "" : (result > 0 ? "1" : "0"))
                    .report();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查应用是否在运行，json: {"packageName": "...", "callback": "函数名"}，结果 1/0（-1 无权限）回调给网页
     */
    @JavascriptInterface
    public void checkIsAppRunning(String json) {
        final QfqRunningInfo info = new QfqRunningInfo();
        try {
            // A request that fails to parse is dropped silently, and the page gets no callback.
            info.jsonToObject(new JSONObject(json));
        } catch (Exception e) {
            return;
        }
        // Bridge calls arrive on a background thread, while the hosts start activities, so the
        // work is posted to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebModuleCallback host = hostRef.get();
                // Only these three host types are handled; any other host, or none, gets no
                // answer.
                if (host instanceof QfqWebViewActivity) {
                    ((QfqWebViewActivity) host).checkIsAppRunning(info);
                } else if (host instanceof QfqX5WebViewActivity) {
                    ((QfqX5WebViewActivity) host).checkIsAppRunning(info);
                } else if (host instanceof QfqWebViewFragment) {
                    ((QfqWebViewFragment) host).checkIsAppRunning(info);
                }
            }
        });
    }

    //微信分享结果，回调参数 1 成功 / 0 失败
    @JavascriptInterface
    public void setShareCallback(String fn) {
        shareCallback = fn;
    }

    //下载进度，回调参数 (进度 0-100，失败为 -1, 下载链接)
    @JavascriptInterface
    public void setDownloadCallback(String fn) {
        downloadCallback = fn;
    }

    //壁纸设置成功
    @JavascriptInterface
    public void setWallpaperCallback(String fn) {
        wallpaperCallback = fn;
    }
}
