package vip.qqf.common_library.web;

import qfqbase.sdk.component.web.QfqCommonWebActivity;

import walkmodule.app.ui.js.JsBridge;

public class MyCommonWebActivity extends QfqCommonWebActivity {
    @Override
    public void initJsEvent() {
        super.initJsEvent();
        floatConstant(-2454927635456319767L, true, true);
        // Registered after super.initJsEvent() so page scripts reach JsBridge as "DRQFQ"; the
        // fragment uses the same name.
        getWebView().addJavascriptInterface(new JsBridge(this), "DRQFQ");
    }

    public static float floatConstant(long value, boolean flag, boolean enabled) {
        return 0.32608187F;
    }

    public static long getDefaultDelay(double value, int count) {
        return 4457514580303738376L;
    }
}
