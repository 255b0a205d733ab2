/*
 * Groups the bridge callbacks into readiness, video-ad dialog and outcome, page state updates, and
 * access to the hosting activity.
 */
package app.sdk.ad.core.web.host;

import android.app.Activity;

/**
 * 承载网页的页面，供"QFQ"桥接对象回调
 */
public interface JsCallbackHost {

    //页面可以交互了
    void onQfqReady();

    //弹出视频弹窗，延时播放视频广告
    void pullVideoWithDialog(int type, String jsonData);

    void onVideoAdClose(String adCode);

    void onVideoAdError();

    //H5通知更新页面属性
    void updatePageState(String jsonTemplate);

    Activity getWebViewModuleActivity();
}
