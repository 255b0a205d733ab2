/*
 * Loads one splash ad into a caller's container and retries the whole show call when the load
 * fails or times out. show checks SDK setup and container visibility, builds the request with
 * buildAdSlot and passes a listener to loadSplashAd with a timeout value of 5000. On load, the
 * listener replaces the container's content with the splash view and attaches download and
 * interaction listeners, which log through onAdEvent and forward to the SplashCallback. The retry
 * counter and the shown flag belong to the instance and are shared by every show call, retries
 * included.
 */
package ad.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.SplashAdProvider;
import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/***
 * 开屏广告类，封装开屏广告展示逻辑
 */
public class CsjSplashAd extends BaseAdController implements SplashAdProvider {

    /**
     * shown limits onAdShow to one call per instance. retryCount is never reset here, so it counts
     * failures across every show call on this instance.
     */
    public boolean shown;
    /**
     * Set to 2 in the constructor. A failure retries only while the incremented count stays below
     * it.
     */
    public int maxRetry;
    /**
     * Example: after two failures the count is 2, so on a later show call the first failure raises
     * it to 3. Since 3 is not below 2, the error is reported at once with no retry.
     */
    public int retryCount;

    public CsjSplashAd(QfqAdSlot adSlot, final QfqAdInfo adInfo, final String pageTag, final Activity activity) {
        super(adSlot, adInfo, pageTag, activity, false);
        shown = false;
        retryCount = 0;
        maxRetry = 2;
    }

    /**
     * 展示广告
     *
     * @param container 广告展示容器
     * @param callback  展示回调
     */
    @Override
    public void show(final ViewGroup container, @NonNull final SplashCallback callback, boolean close_onLockScreen) {

        // Each call, retries included, replaces the reporter.
        eventReporter = QfqEventReporter.create(adSlot, 1, getAdInfo());

        // Without the SDK's ad manager no request can be made. This check and the visibility check
        // below fail without changing retryCount.
        if (AdSdkManager.getInstance().getAdManager() == null) {
            onAdEvent("QFQSplashAd", "onError", "qfq尚未初始化");
            callback.onError(2100, "启动图异常", getPageTag());
            return;
        }
        // Visibility is checked before any request is made. A hidden container fails at once with
        // code 2100.
        if (container.getVisibility() != View.VISIBLE) {
            onAdEvent("QFQSplashAd", "onError", "容器view不可见");
            callback.onError(2100, "启动图容器必须可见", getPageTag());
            return;
        }
        // 创建TTAdNative对象
        TTAdNative adNative = AdSdkManager.getInstance().getAdManager().createAdNative(getActivity());
        // Logged once per attempt, so a failed first try followed by a retry logs two requests.
        onAdEvent("QFQSplashAd", "OnAdRequest", "");
        String codeId = getAdInfo().getAdId();
        // step3:创建开屏广告请求参数AdSlot
        AdSlot adSlot = buildAdSlot(this.adSlot, codeId);
        // step4:请求广告，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // retryCount is increased before the compare, so maxRetry 2 allows two requests in
                // total. The first failure makes the count 1 and retries. The second makes it 2
                // and reports the error.
                final String detail = "times(" + retryCount + ")" + message;
                // The logged detail carries the count before the increment: the first failure
                // reads times(0), the second times(1).
                onAdEvent("QFQSplashAd", "onError", detail);
                retryCount += 1;
                if (retryCount < maxRetry) {
                    // A retry goes through the two-argument show. It makes a new reporter, a new
                    // ad native object and a new request for the same container and callback.
                    show(container, callback);
                } else {
                    // The final error is posted through the container so the callback runs on the
                    // view's thread. The timeout path below calls the callback directly.
                    if (null != container) {
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(2100, detail, getPageTag());
                            }
                        });
                    } else {
                        callback.onError(2100, detail, getPageTag());
                    }
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd tTSplashAd) {
                // An empty result fails at once with 2100. It neither counts toward nor starts a
                // retry.
                if (tTSplashAd == null) {
                    onAdEvent("QFQSplashAd", "onError", "广告为空");
                    callback.onError(2100, "启动图异常", getPageTag());
                    return;
                }
                // step5:从splashAd获取CSJSplashView渲染广告
                container.removeAllViews();
                // Because the container was emptied first, the splash view ends up as its only
                // child, even on a retry into a container that already holds views.
                final View csjsplashView = tTSplashAd.getSplashView();
                container.addView(csjsplashView);

                //step6:设置splashAd的交互监听
                tTSplashAd.setDownloadListener(new TTAppDownloadListener() {
                    // Idle and active download progress are not reported. Pause, failure, finish
                    // and install are logged.
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        onAdEvent("QFQSplashAd", "onDownloadPaused", String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName));
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        onAdEvent("QFQSplashAd", "onDownloadFailed", String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName));
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        // Unlike the paused and failed events, the finished event logs only the
                        // file and app names, with no byte counts.
                        onAdEvent("QFQSplashAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        onAdEvent("QFQSplashAd", "onInstalled", String.format("%s,%s", fileName, appName));
                    }
                });

                tTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // The click type from the SDK is logged as text, and the callback receives
                        // no arguments.
                        onAdEvent("QFQSplashAd", "onAdClicked", "" + type);
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        onAdEvent("QFQSplashAd", "onAdShow", "" + type);
                        //只回调一次onAdShow
                        if(!shown) {
                            callback.onAdShow();
                            shown = true;
                        }
                        // The channel change is reported on every onAdShow, not only the first,
                        // unlike callback.onAdShow.
                        onChannelChanged(getAdInfo().getChannel(), 1);
                    }

                    @Override
                    public void onAdSkip() {
                        onAdEvent("QFQSplashAd", "onAdSkip", "");
                        callback.onSkip();
                    }

                    @Override
                    public void onAdTimeOver() {
                        onAdEvent("QFQSplashAd", "onAdTimeOver", "");
                        // This is the splash countdown ending after the ad has shown, reported as
                        // onTimeout. A load that takes too long goes to the listener's onTimeout
                        // below and ends in onError instead.
                        callback.onTimeout();
                    }
                });
            }

            @Override
            public void onTimeout() {
                // Same retry rule as onError: the first timeout logs times(0) and retries, and the
                // second logs times(1) and reports. Errors and timeouts share retryCount, so one
                // of each also ends the retries.
                final String errorMessage = "times(" + retryCount + ")csj启动图广告加载超时";
                onAdEvent("QFQSplashAd", "onError", errorMessage);
                retryCount += 1;
                if (retryCount < maxRetry) {
                    show(container, callback);
                } else {
                    callback.onError(2100, errorMessage, getPageTag());
                }
            }
        }, 5000);
    }

    /**
     * This overload always passes false for close_onLockScreen.
     */
    @Override
    public void show(final ViewGroup container, @NonNull final SplashCallback callback) {
        show(container, callback, false);
    }

    //设置广告请求使用的参数，具体可见api
    public final AdSlot buildAdSlot(QfqAdSlot adSlot, String codeId) {//通过AdSlot.Builder()来创建AdSlot，具体参数可见下面的属性描述

        // Asks for one portrait ad at 1080x1920. An adPopConfirm of 0 gives download type 0, and
        // any other value gives 1.
        return new AdSlot.Builder()
                .setCodeId(codeId)//广告代码位ID
                .setAdCount(1)//指定广告数量
                .setImageAcceptedSize(1080, 1920)//指定广告图的大小，单位px
                .setExpressViewAcceptedSize(1080, 1920)//模板渲染需指定接受的宽高，单位dp
                .setMediaExtra("media_extra")//用户透传的信息
                .setSupportDeepLink(true)//设置是否支持DeepLink
                .setOrientation(1)//设置广告方向
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)//设置当前下载条件
                .setUserID(adSlot.getUserId())
                .build();
    }
}
