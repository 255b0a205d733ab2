package vip.qqf.common_library.web;

import ran1.iq0.gqhwkfapdgi.tool.activity.QfqWebViewActivity;

import app.web.js.JsWebBridge;

public class MyCommonWebActivity extends QfqWebViewActivity {
    @Override
    public void initJsEvent() {
        super.initJsEvent();
        // Registered after super.initJsEvent() so page scripts reach JsWebBridge as "DRQFQ"; the
        // fragment uses the same name.
        getWebView().addJavascriptInterface(new JsWebBridge(this), "DRQFQ");
    }
}
