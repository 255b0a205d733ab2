/*
 * Wraps an AnyThink ATInterstitial as an InterstitialAd whose loading and showing are routed
 * through an AdCacheTrigger keyed by channel, style 3 and ad id. setEventListener and show both
 * hand this object to the trigger as its AdDelegate. loadAd creates and loads a fresh
 * ATInterstitial and reports it through AdLoadCallback, and showAd swaps in a show-time listener
 * and displays it. notifyError records failures and forwards them. When a show event names a known
 * network, its name, placement id and eCPM go into the QfqEventReporter before onAdShow is
 * reported.
 */
package ad.cache;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import ad.AdEventListener;
import ad.InterstitialAd;
import ad.callback.AdDataCallback;
import ad.select.DeviceInfo;
import ad.select.Logger;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/**
 * 插屏广告实现类
 * 
 * 核心功能：
 * 1. 集成AnyThink SDK加载插屏广告
 * 2. 通过AdCacheTrigger管理加载与展示
 * 3. 提供展示和事件回调
 * 
 * 技术特点：
 * - 使用ATInterstitial作为底层实现
 * - 继承BaseAdController复用基础功能
 */
public class InterstitialAdImpl extends BaseAdController
        implements InterstitialAd, AdEventListener,
        AdCacheTrigger.AdDelegate<ATInterstitial, InterstitialAd.InterstitialCallback> {

    public InterstitialAdImpl(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        // getAdInfo() is usable only after super() has run; style 3 matches the style
        // CacheAdLoader.hasInteractionCache queries.
        eventReporter = QfqEventReporter.create(adSlot, 3, getAdInfo());
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        // The null-to-empty ad id mapping keeps this trigger's key equal to the one
        // CacheAdLoader.isAdAvailable checks.
        reporter = new AdCacheTrigger<>(channel, 3, adId != null ? adId : "");
    }

    /**
     * Holds the most recently created ATInterstitial; loadAd replaces it on every call, and the
     * load listener reads this field when loading finishes.
     */
    public ATInterstitial interstitial;
    public AdCacheTrigger reporter;

    @Override
    public void show(ViewGroup adContainer, @NonNull InterstitialCallback callback) {
        // adContainer is not used; the trigger receives only this delegate and the show callback.
        reporter.load(this, callback);
    }

    @Override
    public void setEventListener(@NonNull AdDataCallback listener) {
        // Setting a listener starts a cache load through the trigger, which is what
        // CacheAdLoader.loadInteraction relies on.
        reporter.loadWithListener(this, listener);
    }

    @Override
    public void loadAd(AdCacheTrigger.AdLoadCallback<ATInterstitial> callback) {
        interstitial = new ATInterstitial(getActivity(), getAdInfo().getAdId());
        interstitial.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Logger.log("InteractionAd_TAG", "onInterstitialAdLoaded");
                // A loaded event alone is not enough: isAdReady must also be true, otherwise the
                // result is reported as load failure 12300.
                if (interstitial != null && interstitial.isAdReady()) {
                    if (callback != null) {
                        callback.onAdLoaded(getAdInfo().getAdId(), interstitial);
                    }
                } else {
                    if (callback != null) {
                        callback.onAdLoadFailed(12300, "QFQInteractionAd Not Ready Error");
                    }
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (callback != null) {
                    // The SDK's code and full error info are folded into the message, while the
                    // code passed on is always 12300.
                    String error = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    callback.onAdLoadFailed(12300, error);
                }
            }

            // Show, click and close events are ignored by this load-time listener; showAd replaces
            // it before display.
            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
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
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });
        interstitial.load();
    }

    /**
     * Builds the listener used while showing, turning SDK show, click, close and video-error
     * events into InterstitialCallback calls and onAdEvent records.
     */
    public final ATInterstitialExListener createListener(InterstitialCallback callback) {
        return new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if (atAdInfo != null) {
                    // getAdSdkName maps the network firm id to a name. When that name is empty the
                    // reporter is left unchanged, but onAdShow still fires.
                    int network = atAdInfo.getNetworkFirmId();
                    String sdkName = DeviceInfo.getAdSdkName(network);
                    if (!DeviceInfo.isEmpty(sdkName)) {
                        eventReporter.platform(sdkName).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
                        eventReporter.ecpm(String.valueOf(atAdInfo.getEcpm()));
                    }
                }
                InterstitialAdImpl.this.onAdEvent("QFQInteractionAd", "onAdShow", "");
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                // Close is forwarded only to the callback; no onAdEvent is recorded for it.
                if (callback != null) {
                    callback.onDismiss();
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                InterstitialAdImpl.this.onAdEvent("QFQInteractionAd", "onAdClicked", "");
                if (callback != null) {
                    callback.onAdClicked();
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
                String error = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                // Video errors go through notifyError, so they are recorded as onError and
                // forwarded to the callback.
                InterstitialAdImpl.this.notifyError(12300, error, callback);
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }

            // This listener is installed only after isAdReady has passed, so the load callbacks
            // are left empty.
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // 广告加载失败时触发此回调
            }

            @Override
            public void onInterstitialAdLoaded() {
                // 所有广告素材准备完毕，可以展示广告时触发此回调
            }
        };
    }

    @Override
    public void showAd(ATInterstitial interstitial, InterstitialCallback callback) {
        // A null or not-ready ad fails with 12300 and is not shown, and the existing listener
        // stays in place.
        if (interstitial == null || !interstitial.isAdReady()) {
            notifyError(12300, "ATInterstitial is not isReady", callback);
            return;
        }
        // The listener is swapped before show so that show-time events reach this callback instead
        // of the load listener.
        interstitial.setAdListener(createListener(callback));
        interstitial.show(getActivity());
    }

    @Override
    public void notifyError(int code, String message, InterstitialCallback callback) {
        InterstitialAdImpl.this.onAdEvent("QFQInteractionAd", "onError", message);
        if (callback != null) {
            // Whatever code the caller passed, the callback receives 12300, and the message has
            // already been recorded through onAdEvent.
            callback.onError(12300, message);
        }
    }
}
