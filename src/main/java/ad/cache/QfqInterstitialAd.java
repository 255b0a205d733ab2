/*
 * Wraps the TopOn (AnyThink) ATInterstitial full-screen ad behind the FullScreenVideoAd interface
 * and uses an AdCacheTrigger to drive loading and showing. Callers start with loadAd(listener) or
 * reload, which arm the base timeout and hand this object to the trigger as its AdDelegate, so the
 * trigger is given loadAd(callback), showAd and notifyError to call. Loading uses a listener that
 * only reports ready or failed. showAd then swaps in a second listener that forwards show, click,
 * close and video-error events to the caller's FullScreenAdListener and to the event reporter. The
 * base timeout guard is shared state, cancelled on load failure, on error and on every showAd
 * call.
 */
package ad.cache;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import ad.FullScreenVideoAd;
import ad.AdEventListener;
import ad.callback.AdDataCallback;
import ad.select.AdSelector;
import ad.select.DeviceInfo;
import ad.select.Logger;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/**
 * topon的全屏视频广告（注意是全屏不是激励视频）显示
 */
public class QfqInterstitialAd extends BaseAdController
        implements FullScreenVideoAd, AdEventListener, AdCacheTrigger.AdDelegate<ATInterstitial, FullScreenVideoAd.FullScreenAdListener> {

    /**
     * Holds the ad from the latest loadAd(callback) call, and each call replaces it. The load
     * listener reads this field rather than a captured copy, so a newer load changes which ad the
     * readiness check looks at.
     */
    public ATInterstitial interstitialAd;

    public QfqInterstitialAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String pageTag, Activity activity) {
        super(adSlot, adInfo, pageTag, activity, true);
        // Type 5 is the same value passed as the cache trigger's view type below and to the video
        // counter when the ad shows.
        eventReporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        // init 缓存控制
        String channel = getAdInfo().getChannel();
        int viewType = 5;
        String adId = getAdInfo().getAdId();
        // A null ad id becomes an empty string before it is passed with the channel and view type
        // 5 to the cache trigger.
        loader = new AdCacheTrigger<>(channel, viewType, adId == null ? "" : adId);
    }

    public AdCacheTrigger loader;

    public static void cancelTimerOf(QfqInterstitialAd that){
        that.cancelTimer();
    }

    @Override
    public void loadAd(final AdCacheTrigger.AdLoadCallback<ATInterstitial> callback) {
        // A fresh SDK object is created on each call. The listener set next only reports the load
        // outcome, and showAd replaces it before the ad is shown.
        interstitialAd = new ATInterstitial(getActivity(), getAdInfo().getAdId());

        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // The SDK's loaded signal is checked again with isAdReady. If the field was
                // cleared or the ad is not ready, the load is reported as failed with 12300
                // instead of passing an unusable ad to the callback.
                if (interstitialAd == null || !interstitialAd.isAdReady()) {
                    if (callback != null) {
                        callback.onAdLoadFailed(12300, "QFQInteractionAd Not Ready Error");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onAdLoaded(getAdInfo().getAdId(), interstitialAd);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // Load failure stops the base timeout before it is reported. The SDK code and full
                // error info are joined into one message of the form errCode:X,errMsg:Y.
                cancelTimerOf(QfqInterstitialAd.this);
                if (callback != null) {
                    String errMsg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    callback.onAdLoadFailed(12300, errMsg);
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {

            }
        });
        interstitialAd.load();
    }

    /**
     * Builds the listener used while the ad is on screen. A new one is made on each showAd call,
     * so each show reports to that call's listener.
     */
    public final ATInterstitialExListener createListener(final FullScreenAdListener listener) {
        return new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Logger.log("InteractionAd_TAG", "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Logger.log("QfqAdInfo", "fullscreen:" + atAdInfo.toString());
                Logger.log("QfqAdInfo", "fullscreen adcode:" + adSlot.getAdCode() + " code:" + getAdInfo().getAdId());

                // The reporter is tagged with the network, its placement id, the top_un ext value
                // and the ecpm only when the SDK's firm id maps to a non-empty network name.
                // Otherwise these fields are left untouched here.
                if (atAdInfo != null) {
                    String adNetworkName = DeviceInfo.getAdSdkName(atAdInfo.getNetworkFirmId());
                    if (!DeviceInfo.isEmpty(adNetworkName)) {
                        eventReporter.platform(adNetworkName).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
                        eventReporter.ecpm(atAdInfo.getEcpm()+""); // 这里记录是的实际和平台下游交互到的第三方网盟的ecpm
                    }
                }

                onAdEvent("QFQFullScreenVideoAd", "onAdShow", "");
                // Counts one shown video under type 5, the same type the reporter and the cache
                // trigger use.
                AdSelector.increaseVideoCount(5);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                onAdEvent("QFQFullScreenVideoAd", "onAdClicked", "");

                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (listener != null) {

                    listener.onAdClose(getAdInfo().getAdId());
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                String errMsg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                Logger.log("QfqAdInfo", "msg:" + errMsg);
                // Playback errors go through notifyError, which also stops the timer and records
                // an onError event.
                notifyError(12500, errMsg, listener);
            }
        };
    }

    @Override
    public void notifyError(int errCode, String errMsg, FullScreenAdListener listener) {
        onAdEvent("QFQFullScreenVideoAd", "onError", errMsg);
        cancelTimer();
        if (listener != null) {
            listener.onError(12500, errMsg);
        }
    }

    // 展示已经加载好的全屏视频广告
    @Override
    public void showAd(ATInterstitial ad, FullScreenAdListener listener) {
        // The timer is stopped before the readiness check, so a not-ready ad is reported by the
        // error below and not by the timeout.
        cancelTimer();
        if (ad == null || !ad.isAdReady()) {
            notifyError(12500, "ATInterstitial is not isReady", listener);
            return;
        }
        // Replacing the load listener means later SDK callbacks for this ad go to the caller's
        // show listener instead of the load callback.
        ad.setAdListener(createListener(listener));
        ad.show(getActivity());
    }

    @Override
    public void setEventListener(@NonNull final AdDataCallback listener) {
        // Loads through the trigger with a data callback in place of a show listener.
        loader.loadWithListener(this, listener);
    }

    @Override
    public void loadAd(FullScreenAdListener listener) {
        // Treated as a preload, so the trigger's earlier pending work is not cancelled.
        reload(listener, true);
    }

    /**
     * The timeout is armed before loading starts. For example, reload(l, false) cancels the
     * trigger's earlier work and then loads, while reload(l, true) skips the cancel.
     */
    public void reload(FullScreenAdListener listener, boolean isPreload) {
        scheduleTimeout(); // 启动计时
        if (!isPreload){
            loader.cancel(); // 非预加载，则取消之前预缓存逻辑
        }
        loader.load(this, listener);
    }

    /**
     * The null check allows calls before any timeout was scheduled. It is reached from load
     * failure, notifyError and showAd.
     */
    public final void cancelTimer() {
        if (timeoutGuard != null) {
            timeoutGuard.cancel();
        }
    }
}
