package vip.qqf.common_library.web;

import ran1.iq0.gqhwkfapdgi.tool.inner.fragment.QfqWebViewFragment;

import app.web.js.JsWebBridge;

public class MyCommonWebFragment extends QfqWebViewFragment {

    @Override
    public void initJsEvent() {
        super.initJsEvent();
        // Same "DRQFQ" name as MyCommonWebActivity, but this JsWebBridge also receives the fragment
        // itself, not only its activity.
        getWebView().addJavascriptInterface(new JsWebBridge(getActivity(), this), "DRQFQ");
    }
}
