package vip.qqf.common_library.web;

import ran1.iq0.gqhwkfapdgi.tool.activity.QfqWebViewActivity;

import app.web.js.JsWebBridge;

public class MyCommonWebActivity extends QfqWebViewActivity {
    @Override
    public void initJsEvent() {
        super.initJsEvent();
        floatConstant(-2454927635456319767L, true, true);
        // Registered after super.initJsEvent() so page scripts reach JsBridge as "DRQFQ"; the
        // fragment uses the same name.
        getWebView().addJavascriptInterface(new JsWebBridge(this), "DRQFQ");
    }

    public static float floatConstant(long value, boolean flag, boolean enabled) {
        return 0.32608187F;
    }

    public static long getDefaultDelay(double value, int count) {
        return 4457514580303738376L;
    }
}
