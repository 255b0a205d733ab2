/*
 * Tells a web page about reward video results by running JavaScript against the page's QFQ object.
 * One overload set serves the system WebView and one serves the X5 WebView. Each call posts its
 * script to the view's thread and does nothing for a null view.
 */
package ad.loader;

import android.webkit.WebView;

/**
 * 把视频广告的结果通知给网页（系统 WebView 与 X5 WebView），在UI线程执行
 */
public class RewardVideoBridge {

    /**
     * A null adCode is sent as an empty string, so the page receives QFQ.onVideoAdClose('').
     */
    public static void notifyVideoAdClose(WebView webView, String adCode) {
        load(webView, "javascript:QFQ.onVideoAdClose('" + (adCode == null ? "" : adCode) + "')");
    }

    public static void notifyVideoAdError(WebView webView) {
        load(webView, "javascript:QFQ.onVideoAdError()");
    }

    public static void notifyRewardClose(WebView webView) {
        load(webView, "javascript:QFQ.rewardVideoCloseCallback()");
    }

    public static void notifyVideoAdClose(com.tencent.smtt.sdk.WebView webView, String adCode) {
        load(webView, "javascript:QFQ.onVideoAdClose('" + (adCode == null ? "" : adCode) + "')");
    }

    public static void notifyVideoAdError(com.tencent.smtt.sdk.WebView webView) {
        load(webView, "javascript:QFQ.onVideoAdError()");
    }

    public static void notifyRewardClose(com.tencent.smtt.sdk.WebView webView) {
        load(webView, "javascript:QFQ.rewardVideoCloseCallback()");
    }

    private static void load(final WebView webView, final String script) {
        if (webView != null) {
            // post queues loadUrl on the view's UI thread, so these methods may be called from any
            // thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
    }

    private static void load(final com.tencent.smtt.sdk.WebView webView, final String script) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
    }
}
