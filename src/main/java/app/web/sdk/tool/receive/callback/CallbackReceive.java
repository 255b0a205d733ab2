/*
 * Forwards native broadcasts to page JavaScript. Each receiver reads its callback name from the
 * JsEventBridge, and callPage runs it in whichever WebView this object was built with.
 */
package app.web.sdk.tool.receive.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import app.jsbridge.JsEventBridge;

/**
 * 把原生广播（下载进度、微信分享结果、壁纸）转给网页里注册的回调函数
 */
public class CallbackReceive {
    /**
     * Each constructor sets exactly one of the two views, and the other stays null.
     */
    private final WebView webView;
    private final com.tencent.smtt.sdk.WebView x5WebView;
    private final JsEventBridge event;

    public CallbackReceive(WebView webView, JsEventBridge event) {
        this.webView = webView;
        this.x5WebView = null;
        this.event = event;
    }

    public CallbackReceive(com.tencent.smtt.sdk.WebView webView, JsEventBridge event) {
        this.webView = null;
        this.x5WebView = webView;
        this.event = event;
    }

    /**
     * For example, fn f with args 50 and a gives javascript:f('50','a'). Each argument is passed
     * as a quoted string, and an empty fn does nothing.
     */
    private void callPage(String fn, String... args) {
        if (TextUtils.isEmpty(fn)) {
            return;
        }
        StringBuilder script = new StringBuilder("javascript:").append(fn).append("(");
        for (int i = 0; i < args.length; i++) {
            script.append(i == 0 ? "'" : ",'").append(args[i]).append("'");
        }
        script.append(")");
        if (webView != null) {
            webView.loadUrl(script.toString());
        } else if (x5WebView != null) {
            x5WebView.loadUrl(script.toString());
        }
    }

    /**
     * An inner class, so it is created from a CallbackReceive instance. The callback name is read
     * on each broadcast, so a name changed later takes effect.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress defaults to 0 when the extra is absent.
            callPage(event.downloadCallback, String.valueOf(intent.getIntExtra("progress", 0)), intent.getStringExtra("url"));
        }
    }

    public class WxShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            callPage(event.shareCallback, String.valueOf(intent.getIntExtra("SHARE_RESULT", 0)));
        }
    }

    public class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The page is always called with 1. The intent's contents are not read.
            callPage(event.wallpaperCallback, "1");
        }
    }
}
