/*
 * Shows a TopOn (AnyThink) splash ad inside a caller-supplied container and loads it through an
 * AdCacheTrigger with this object as the delegate. show checks that the container is visible,
 * stores it and passes the request to the trigger. The trigger is given loadAd to build and load
 * an ATSplashAd, showAd to display a loaded one and notifyError for failures. The container and
 * the shown flag are shared between these steps: loadAd sizes the ad from the container, failure
 * callbacks are posted to it when it is present, and shown stops a second showAd from displaying
 * anything.
 */
package ad.cache;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;
import com.anythink.splashad.api.IATSplashEyeAd;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import ad.AdEventListener;
import ad.SplashAdProvider;
import ad.callback.AdDataCallback;
import ad.select.DeviceInfo;
import ad.select.Logger;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

public class QfqSplashAd extends BaseAdController implements SplashAdProvider, AdEventListener,
        AdCacheTrigger.AdDelegate<ATSplashAd, SplashAdProvider.SplashCallback> {
    public AdCacheTrigger loader;

    public QfqSplashAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String pageTag, Activity activity) {
        super(adSlot, adInfo, pageTag, activity, false);
        // Type 1 is used both for the reporter and as the cache trigger's view type below.
        eventReporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        // init 缓存控制
        String channel = getAdInfo().getChannel();
        int viewType = 1;
        String adId = getAdInfo().getAdId();
        // A null ad id becomes an empty string before it is passed with the channel and view type
        // 1 to the trigger.
        loader = new AdCacheTrigger<>(channel, viewType, adId == null ? "" : adId);
    }

    /**
     * Holds the latest ad built by loadAd. The load listener reads this field on success, so it
     * hands over whichever ad the newest call created.
     */
    public ATSplashAd splashAd;
    public ViewGroup container;
    /**
     * Set after showAd calls show and never reset here, so one instance displays at most one
     * splash.
     */
    public boolean shown = false;

    public static ViewGroup getContainer(QfqSplashAd that){
        return that.container;
    }

    public static boolean isShown(QfqSplashAd that){
        return that.shown;
    }

    @Override
    public void show(ViewGroup container, @NonNull final SplashCallback listener) {
        show(container, listener, true);
    }

    @Override
    public void show(ViewGroup container, @NonNull final SplashCallback callback, boolean isPreload) {
        this.container = container;
        // The container is stored before this check. An invisible container is rejected with 12100
        // and no load starts.
        if (container.getVisibility() != View.VISIBLE) {
            callback.onError(12100, "启动图容器必须可见", getPageTag());
            return;
        }

        // A non-preload cancels the trigger's earlier pending work before loading.
        if (!isPreload){
            loader.cancel(); // 非预加载，则取消之前预缓存逻辑
        }
        loader.load(this, callback);
    }

    /**
     * Listener for the displayed ad, which showAd installs in place of the loading one.
     */
    public final ATSplashExListener createListener(final SplashCallback listener) {

        return new ATSplashExListener() {

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Logger.log("QfqAdInfo", "AdId:" + getAdInfo().getAdId() + " splash:" + atAdInfo.toString());

                Logger.log("Splash_TopOn", "onAdShow");
                if (atAdInfo != null) {
                    String adNetworkName = DeviceInfo.getAdSdkName(atAdInfo.getNetworkFirmId());
                    if (!DeviceInfo.isEmpty(adNetworkName)) {
                        eventReporter.platform(adNetworkName).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
                        eventReporter.ecpm(atAdInfo.getEcpm() + ""); // 这里记录是的实际和平台下游交互到的第三方网盟的ecpm
                    }
                }
                onAdEvent("QFQSplashAd", "onAdShow", "");
                // onAdShow is forwarded only when shown is already true. showAd sets shown only
                // after ad.show returns, so a show event raised during that call is logged and
                // reported but not forwarded.
                if (listener != null && isShown(QfqSplashAd.this)) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                onAdEvent("QFQSplashAd", "onAdClicked", "");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                Logger.log("Splash_TopOn", "onAdDismiss");


                // Dismissal is logged as onAdTimeOver and reported to the caller as onTimeout.
                onAdEvent("QFQSplashAd", "onAdTimeOver", "");
                if (listener != null) {
                    listener.onTimeout();
                }
            }

            @Override
            public void onAdLoadTimeout() {

            }


            @Override
            public void onAdLoaded(boolean b) {

            }

            @Override
            public void onNoAdError(AdError adError) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        };
    }

    @Override
    public void showAd(ATSplashAd ad, final SplashCallback listener) {
        if (shown) {
            // 若已经显式了，无需再显示
            return;
        }


        // 通过反射替换广告的监听器
        try {
            // The listener was fixed when the ad was constructed, so the SDK's private mListener
            // field is overwritten by reflection. If the field is missing or inaccessible, the
            // stack trace is printed and the ad is shown with its load listener, whose show
            // callbacks do nothing.
            Field field = ad.getClass().getDeclaredField("mListener");
            field.setAccessible(true);
            field.set(ad, createListener(listener));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        Logger.log("Splash_TopOn", "showAd in");
        // Shows the ad in the container stored by the most recent show call.
        ad.show(getActivity(), container);

        shown = true;
    }

    @Override
    public void loadAd(final AdCacheTrigger.AdLoadCallback<ATSplashAd> callback) {
        Logger.log("Splash_TopOn", "loadAdAsync");

        onAdEvent("QFQSplashAd", "OnAdRequest", "");
        // The last argument, 10000, is passed to the SDK as the load timeout. This listener
        // reports only the load outcome, and its show, click and dismiss callbacks do nothing.
        splashAd = new ATSplashAd(getActivity(), getAdInfo().getAdId(), null,
                new ATSplashExListener() {
                    @Override
                    public void onAdLoaded(boolean b) {
                        if (callback != null) {
                            callback.onAdLoaded(getAdInfo().getAdId(), splashAd);
                        }
                    }

                    @Override
                    public void onAdLoadTimeout() {
                        // When a container exists, the failure is posted to its UI thread queue.
                        // Without one, it is reported directly on the calling thread.
                        if (getContainer(QfqSplashAd.this) != null) {
                            getContainer(QfqSplashAd.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onAdLoadFailed(12100, "topon 超时");
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onAdLoadFailed(12100, "topon 超时");
                            }
                        }
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        if (callback != null) {
                            // The message joins the SDK code and full error info, and the callback
                            // null check is repeated inside the posted runnable.
                            final String errMsg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                            if (getContainer(QfqSplashAd.this) != null) {
                                getContainer(QfqSplashAd.this).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onAdLoadFailed(12100, errMsg);
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onAdLoadFailed(12100, errMsg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdShow(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onAdClick(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                    }

                    @Override
                    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                    }

                    @Override
                    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                    }
                }, 10000);

        /**
         * 视图设定
         */
        // A preload (setEventListener) runs before any show, so there may be no container yet.
        ViewGroup.LayoutParams params = container != null ? container.getLayoutParams() : new ViewGroup.LayoutParams(0, 0);
        // Width and height are set to the full screen in pixels, for example key_width 1080 and
        // key_height 2340 on a 1080 by 2340 screen. When a container exists, this edits its own
        // layout params in place.
        params.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        params.height = getActivity().getResources().getDisplayMetrics().heightPixels;

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", params.width);
        localMap.put("key_height", params.height);

        localMap.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localMap);

        // Loading starts only after the local extras are attached, so the SDK is given the size
        // before the request.
        splashAd.loadAd();
    }

    @Override
    public void notifyError(int errCode, String errMsg, SplashCallback listener) {
        onAdEvent("QFQSplashAd", "onError", errMsg);
        if (listener != null) {
            listener.onError(12100, errMsg, getPageTag());
        }
    }

    @Override
    public void setEventListener(@NonNull final AdDataCallback listener) {
        // Loads through the trigger with a data callback in place of a splash callback, which is
        // the case the comment in loadAd describes where no container may be set yet.
        loader.loadWithListener(this, listener);
    }
}
