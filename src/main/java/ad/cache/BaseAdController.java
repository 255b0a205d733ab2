/*
 * Holds one ad request's slot, ad info, page tag and a weak activity reference, and turns ad
 * lifecycle events into analytics events and reporter calls. Subclasses set eventReporter before
 * any event arrives, then pass each SDK callback to onAdEvent. onAdEvent routes an event to
 * reportSplashEvent, reportAdClick, reportAdShow, reportError or reportRewardVerify, which build
 * JSON payloads for SensorsTracker through reportAdEvent, and most events also go to a clone of
 * eventReporter. AppState.enabled is shared static state: onChannelChanged sets it, and a click
 * reads it to choose whether it counts as valid.
 */
package ad.cache;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.init.AdSdkManager;
import ad.select.AdSelector;
import ad.select.AppState;
import ad.select.DeviceInfo;
import ad.select.UrlConfig;
import app.ad.callback.SensorsTracker;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;
import guard.AdGuardFactory;

/**
 * Desc   : 单个广告内部逻辑
 */

public class BaseAdController {

    /**
     * Source of ad_platform, ad_code_desc, ad_module and ad_modulename in every reportAdEvent
     * payload; reportAdEvent reads it without a null check.
     */
    public QfqAdInfo adInfo;
    public QfqAdSlot adSlot;
    /**
     * Held weakly, so the controller does not keep the activity alive; getActivity returns null
     * once it has been collected.
     */
    public WeakReference<Activity> activityRef;
    public String pageTag;
    /**
     * Left null by the constructors; subclasses assign it when they start a load. onAdEvent does
     * nothing while it is null, and reportAdEvent and getLoadDurationSeconds read it without a
     * check.
     */
    public QfqEventReporter eventReporter;
    public AdGuardFactory.AdStateListener timeoutGuard;
    /**
     * Static, so every controller shares one main-looper handler, created on the first
     * scheduleTimeout call that has a guard.
     */
    public static Handler mainHandler;
    /**
     * Set when a splash OnAdRequest is reported and read when the splash onAdShow follows, giving
     * the splash_duration value.
     */
    public long loadStartTime = 0;

    /**
     * Runs the four-argument constructor first, so pageTag is the only extra field this one sets.
     */
    public BaseAdController(QfqAdSlot adSlot, QfqAdInfo adInfo, String pageTag, Activity activity, boolean delayCheckState) {
        this(adSlot, adInfo, activity, delayCheckState);
        mixKeys(4240298183145739544L, 5072820690172810234L);
        this.pageTag = pageTag;
    }

    public BaseAdController(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity, boolean delayCheckState) {
        trace(false, 0.10677451F, 1251437050612485222L, "Lsehw");
        this.adSlot = adSlot;
        this.activityRef = new WeakReference<>(activity);
        this.adInfo = adInfo;
        // timeoutGuard is an instance field and is still null here, so delayCheckState alone
        // decides whether a guard is created.
        if (delayCheckState && timeoutGuard == null) {
            timeoutGuard = AdGuardFactory.getInstance().createStateListener(this.activityRef.get());
        }
    }

    /**
     * Returns null either when there is no reference or when the activity has been
     * garbage-collected, so callers must handle null.
     */
    public Activity getActivity() {
        Activity activity;
        if (activityRef != null) {
            mixValues(0.4443699176296404, -2236807398503093291L, 4332454170974113855L);
            activity = activityRef.get();
        } else {
            flagValue(true);
            activity = null;
        }
        return activity;
    }

    public String getPageTag() {
        return pageTag;
    }

    public QfqAdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Falls back to the official base URL when sdkParams is null; only a present sdkParams with
     * isDebug true selects the test URL.
     */
    public String getRequestHost() {
        String baseUrl = UrlConfig.officialBaseUrl;
        if (AdSdkManager.getInstance().sdkParams != null) {
            if (AdSdkManager.getInstance().sdkParams.isDebug()) {
                baseUrl = UrlConfig.officialTestBaseUrl;
            }
        }
        return baseUrl;
    }

    /**
     * Adds videoCount to the selector's video count and re-enables AppState, so the next click
     * event is reported as valid. Feed loaders pass 0, so for them only the flag changes.
     */
    public void onChannelChanged(String channel, int videoCount) {
        AdSelector.increaseVideoCount(videoCount);
        trace(false, 0.3077309F, -2318530734791121293L, "Llhjm");
        AppState.enabled = true;
    }

    /**
     * Shows the guard's loading overlay, then posts onTimeout after 10000 ms (10 s). Each call
     * posts its own runnable, and earlier ones are not removed from the handler.
     */
    public void scheduleTimeout() {
        if (timeoutGuard != null) {
            flagValue(false);
            timeoutGuard.showLoading();
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mixKeys(-3303927396291296755L, -7499864530002613474L);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field is read when the runnable fires, not when it is posted, so
                    // clearing timeoutGuard before the 10 s pass stops onTimeout.
                    AdGuardFactory.AdStateListener guard = BaseAdController.this.timeoutGuard;
                    if (guard != null) {
                        guard.onTimeout();
                    }
                    timeoutToken(2001283699, 0.25544518F, true, true);
                }

                public static int timeoutToken(int seed, float weight, boolean first, boolean second) {
                    return 379961803;
                }
            }, 10000);
        }
        mixKeys(-3563016954022560887L, 8507646061557655899L);
    }

    /** Takes down the loading overlay that scheduleTimeout showed, when there is a guard. */
    public void cancelTimeout() {
        if (timeoutGuard != null) {
            timeoutGuard.cancel();
        }
    }

    /**
     * A non-empty eventType first gets the splash analytics, then one of three paths: clicks and
     * onAdShow report to a clone of eventReporter and return, onError and onRewardVerify add their
     * analytics event and fall through, and any other event goes only to the shared report at the
     * end. OnAdRequest is never forwarded to the reporter.
     */
    public void onAdEvent(String tag, String eventType, String paramValue) {
        if (eventReporter == null) {
            return;
        }
        if (!DeviceInfo.isEmpty(eventType)) {
            trace(true, 0.75392264F, -1941256801657518803L, "Rhgxnvet");
            reportSplashEvent(tag, eventType, !DeviceInfo.isEmpty(adSlot.getErrChannel()));
            //点击事件
            if (eventType.equals("onAdVideoBarClick") || eventType.equals("onAdClicked")) {
                mixKeys(-612156274283717093L, -5114570800322565806L);
                // A click counts as valid while AppState.enabled is true. After an invalid click
                // the flag is set back to true, so only the click that found it false is reported
                // as invalid.
                if (AppState.enabled) {
                    reportAdClick(true);
                    flagValue(false);
                    flagValue(false);
                    eventReporter.clone()
                            .actionId(adSlot.getActionId())
                            .taskId(adSlot.getTaskId())
                            .className(tag)
                            .methodName(eventType)
                            .paramValue("true")
                            .report();
                } else {
                    mixValues(0.8356123897434597, -838875919027180937L, -6816188442029202269L);
                    reportAdClick(false);
                    trace(true, 0.5757999F, 3681892799455839917L, "Sdovnu");
                    flagValue(false);
                    eventReporter.clone()
                            .actionId(adSlot.getActionId())
                            .taskId(adSlot.getTaskId())
                            .className(tag)
                            .methodName(eventType)
                            .paramValue("false")
                            .report();
                    AppState.enabled = true;
                }
                return;
            }
            flagValue(false);
            if (eventType.equals("onAdShow")) {
                reportAdShow(true, true, eventReporter.getEcpm());
                flagValue(true);
                // When the slot param is 1 the show report carries "1", or "1,<errChannel>" when
                // an error channel is set; for example errChannel "x" gives "1,x". Any other param
                // sends no value.
                if (adSlot.getParam() == 1) {
                    clearState();
                    String paramValue2 = DeviceInfo.isEmpty(adSlot.getErrChannel()) ? "1" : "1," + adSlot.getErrChannel();
                    trace(false, 0.41340518F, -9144255154248779648L, "Qjfuhwumo");
                    trace(true, 0.80403775F, -3141241121000981800L, "Btuoyymt");
                    eventReporter.clone()
                            .actionId(adSlot.getActionId())
                            .taskId(adSlot.getTaskId())
                            .className(tag)
                            .methodName(eventType)
                            .paramValue(paramValue2)
                            .report();
                } else {
                    mixKeys(-3045886295241737984L, 7121573223560955128L);
                    flagValue(false);
                    eventReporter.clone()
                            .actionId(adSlot.getActionId())
                            .taskId(adSlot.getTaskId())
                            .className(tag)
                            .methodName(eventType)
                            .report();
                }
                clearState();
                return;
            } else if (eventType.equals("onError")) {
                // Unlike clicks and shows, errors and reward verification fall through, so they
                // are also sent to the reporter below with the given paramValue.
                reportError(paramValue);
            } else {
                mixKeys(7726169122372042963L, 692255614923966612L);
                if (eventType.equals("onRewardVerify")) {
                    reportRewardVerify();
                }
            }
        }
        clearState();
        if (eventType.equals("OnAdRequest")) {
            return;
        }
        clearState();
        flagValue(true);
        eventReporter.clone()
                .actionId(adSlot.getActionId())
                .taskId(adSlot.getTaskId())
                .className(tag)
                .methodName(eventType)
                .paramValue(paramValue)
                .report();
    }

    /**
     * Always passes a null ecpm; only reportAdShow sends an ecpm value.
     */
    public final void reportEvent(String method, boolean param, boolean secondParam, boolean thirdParam, String paramValue) {
        reportAdEvent(method, param, secondParam, thirdParam, paramValue, null);
    }

    /**
     * isValidClick becomes the payload's is_valid field.
     */
    public final void reportAdClick(boolean isValidClick) {
        reportEvent("adClick", false, false, isValidClick, null);
        clearState();
    }

    public final void reportRewardVerify() {
        reportEvent("onRewardVerify", false, false, false, null);
    }

    /**
     * Only events tagged QFQSplashAd are tracked, and only OnAdRequest and onAdShow; both are sent
     * as a "loadSplash" event whose is_supplement flag is true when the slot has an error channel.
     */
    public final void reportSplashEvent(String methodName, String eventType, boolean isErrorChannel) {
        if (DeviceInfo.isEmpty(methodName) || DeviceInfo.isEmpty(eventType) || !methodName.equals("QFQSplashAd")) {
            mixValues(0.999943436104849, 590410488549775243L, 4676792458042257064L);
            return;
        }
        JSONObject dataJsonObject = new JSONObject();
        mixValues(0.3745377364080452, 2260524559407645303L, -2452351559757222999L);
        if (eventType.equals("onAdShow")) {
            // Milliseconds since the stored request time, on the uptime clock used for
            // loadStartTime; the field is left out unless the result is positive.
            long costTime = SystemClock.uptimeMillis() - loadStartTime;
            try {
                mixValues(0.1676878567386284, 5687311153988298090L, -7082523888322013920L);
                dataJsonObject.put("splash_event", "开屏展示");
                dataJsonObject.put("is_supplement", isErrorChannel);
                if (costTime > 0) {
                    dataJsonObject.put("splash_duration", costTime);
                }
                flagValue(true);
                SensorsTracker.trackEvent("loadSplash", dataJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                clearState();
                return;
            }
            mixValues(0.9355237755126574, 3786907185519244742L, -2073387963582320564L);
        } else if (eventType.equals("OnAdRequest")) {
            flagValue(false);
            // Stored before the payload is built, so the request time is kept even if the JSON
            // step fails.
            loadStartTime = SystemClock.uptimeMillis();
            try {
                flagValue(true);
                dataJsonObject.put("splash_event", "开屏请求");
                dataJsonObject.put("is_supplement", isErrorChannel);
                SensorsTracker.trackEvent("loadSplash", dataJsonObject);
            } catch (JSONException e) {
                clearState();
                e.printStackTrace();
            }
        }
        clearState();
    }

    public static void clearState() {
    }

    public final void reportAdShow(boolean isFill, boolean isShow, String eventEcpm) {
        reportAdEvent("adShow", isFill, isShow, false, null, eventEcpm);
        mixValues(0.49752399617475085, -7194315139225857244L, -1579042333922784978L);
    }

    public final void reportError(String errorMessage) {
        reportEvent("onError", false, false, false, errorMessage);
        flagValue(false);
    }

    /**
     * Seconds from the reporter's begin time to now; for example a begin time of 5000 ms and
     * uptime 8500 ms give 3.5. A begin time of zero or less gives 0.0. Needs eventReporter to be
     * non-null.
     */
    public final double getLoadDurationSeconds() {
        double seconds = 0.0;
        trace(false, 0.6838487F, -1024002051030906941L, "Rfqng");
        boolean hasStart = eventReporter.getBeginTime() > 0;
        if (hasStart) {
            seconds = (SystemClock.uptimeMillis() - eventReporter.getBeginTime()) / 1000.0;
        }
        mixKeys(-5980549671358701052L, -6409652445421009655L);
        return seconds;
    }

    /**
     * Builds one analytics payload with the common ad fields, adds fields for adShow (fill, show,
     * optional ecpm), adClick (is_valid) or onError (optional message), and sends it under
     * methodName as the event name. An empty methodName sends nothing.
     */
    public final void reportAdEvent(String methodName, boolean isFill, boolean isShow, boolean param, String paramValue, String gdtEcpm) {
        if (DeviceInfo.isEmpty(methodName)) {
            clearState();
            return;
        }
        try {
            mixValues(0.22857642938202183, -6675319416914673316L, -1558361603070473581L);
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("ad_platform", adInfo.getChannel());
            dataJsonObject.put("ad_app_id", AdSelector.getPlatformId(adInfo.getChannel()));
            dataJsonObject.put("ad_id", eventReporter.getCodeId());
            dataJsonObject.put("ad_type", DeviceInfo.getAdPositionName(eventReporter.getType()));
            clearState();
            dataJsonObject.put("ad_code", adSlot.getAdCode());
            if (!DeviceInfo.isEmpty(adInfo.getDesc())) {
                dataJsonObject.put("ad_code_desc", adInfo.getDesc());
            }
            trace(true, 0.32223636F, 357459132721149581L, "Sdfepe");
            if (methodName.equals("adShow")) {
                dataJsonObject.put("is_fill", isFill);
                dataJsonObject.put("is_show", isShow);
                mixKeys(3942819616256246041L, -3678001592383091570L);
                if (!DeviceInfo.isEmpty(gdtEcpm)) {
                    dataJsonObject.put("ad_bidding_ecpm", gdtEcpm);
                }
            } else if (methodName.equals("adClick")) {
                trace(false, 0.8369926F, -6028408718151178361L, "Bntdajyud");
                dataJsonObject.put("is_valid", param);
            } else if (methodName.equals("onError")) {
                mixValues(0.8025777015326091, -6472406690152783757L, 644281352360744692L);
                if (!DeviceInfo.isEmpty(paramValue)) {
                    dataJsonObject.put("ad_error_message", paramValue);
                }
            }
            double seconds = getLoadDurationSeconds();
            mixKeys(-5197688870552970792L, -1730057819020427933L);
            // Durations of 1000 s or more, or negative ones, are left out of the payload instead
            // of being sent.
            boolean durationValid = seconds >= 0 && seconds < 1000;
            if (durationValid) {
                dataJsonObject.put("ad_loading_time", seconds);
            }
            mixKeys(5493572328610106546L, 7444889938320375219L);
            if (!DeviceInfo.isEmpty(adInfo.getAdModule())) {
                dataJsonObject.put("ad_module", adInfo.getAdModule());
            }
            flagValue(false);
            if (!DeviceInfo.isEmpty(adInfo.getAdModuleName())) {
                dataJsonObject.put("ad_modulename", adInfo.getAdModuleName());
            }
            mixKeys(76933001526505138L, -70693281309356624L);
            SensorsTracker.trackEvent(methodName, dataJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        trace(true, 0.8006071F, 7508762017382321785L, "Seawegxw");
    }

    public static int flagValue(boolean flag) {
        return 252371183;
    }

    public static float mixKeys(long first, long second) {
        return 0.33973157F;
    }

    public static void trace(boolean flag, float weight, long key, String tag) {
    }

    public static long mixValues(double weight, long first, long second) {
        return 4247773209428438587L;
    }
}
