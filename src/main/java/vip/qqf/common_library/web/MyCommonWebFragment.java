package vip.qqf.common_library.web;

import ran1.iq0.gqhwkfapdgi.tool.inner.fragment.QfqWebViewFragment;

import app.web.js.JsWebBridge;

public class MyCommonWebFragment extends QfqWebViewFragment {

    @Override
    public void initJsEvent() {
        super.initJsEvent();
        // Same "DRQFQ" name as MyCommonWebActivity, but this JsBridge also receives the fragment
        // itself, not only its activity.
        getWebView().addJavascriptInterface(new JsWebBridge(getActivity(), this), "DRQFQ");
        getDefaultTimeout(0.5850884497488243, 0.5560792F);
    }

    public static String getTag(float value) {
        return "Orcei";
    }

    public static long getDefaultTimeout(double value, float scale) {
        return -4274199112424937236L;
    }

    public static int getCode(double first, double second, long third, long fourth) {
        return -1489098857;
    }
}
