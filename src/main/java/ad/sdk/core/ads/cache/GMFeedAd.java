/*
 * Adapts a mediation SDK's native express feed ad to the app's FeedAd interface, routing loads
 * through an AdCacheTrigger that is handed this object as its delegate. Callers enter through
 * showAd, loadFeedAd or setEventListener. While the SDK config is not yet loaded, each of these
 * defers its trigger call to a config callback that removes itself. The delegate methods do the
 * work: loadAd fetches one ad, showAd(GMNativeAd, ...) binds listeners and renders it, and
 * notifyError reports failures. The container stored by showAd is shared state: render success
 * replaces its children with the ad view, and a dislike selection empties it.
 */
package ad.sdk.core.ads.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

import ad.select.DensityUtil;
import ad.select.DeviceInfo;
import ad.cache.AdCacheTrigger;
import ad.cache.BaseAdController;
import app.ads.init.AdSdkManager;
import ad.FeedAd;
import ad.AdEventListener;
import ad.callback.AdDataCallback;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/**
 * Mediation feed ad implementation.
 */
public class GMFeedAd extends BaseAdController implements FeedAd, AdEventListener,
        AdCacheTrigger.AdDelegate<GMNativeAd, FeedAd.FeedAdCallback> {

    /**
     * Receives this object as its delegate, so the loadAd, showAd(GMNativeAd, ...) and notifyError
     * overrides below are what it works with.
     */
    public AdCacheTrigger adTrigger;
    /**
     * Assigned on each showAd call and read later by the render-success and dislike listeners, so
     * it must be set before an ad renders.
     */
    public ViewGroup container;

    public GMFeedAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        String adId = getAdInfo().getAdId();
        // A null ad id becomes an empty string, so the trigger never gets null.
        adTrigger = new AdCacheTrigger(getAdInfo().getChannel(), 0, adId == null ? "" : adId);
    }

    @Override
    public void showAd(ViewGroup adContainer, @NonNull FeedAdCallback callback, boolean showDirectly) {
        this.container = adContainer;
        // No request is made until the mediation config is ready. The callback unregisters itself
        // before loading, so later config events do not load again through it. The early return
        // keeps the load from also running now.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    /* 取消注册 */
                    GMMediationAdSdk.unregisterConfigCallback(this);

                    //config 加载完成，开始加载广告
                    adTrigger.load(GMFeedAd.this, callback);
                }
            });
            return;
        } else if (!showDirectly) {
            adTrigger.cancel();
        }
        adTrigger.load(GMFeedAd.this, callback);
    }

    @Override
    public void loadFeedAd(ViewGroup adContainer, @NonNull FeedAdCallback callback) {
        showAd(adContainer, callback, true);
    }

    @Override
    public void loadAd(final AdCacheTrigger.AdLoadCallback<GMNativeAd> callback) {
        // A new loader is built per request. The slot asks for one ad at the slot's pixel width
        // converted to dp, with height 0. Download type is 0 only when the pop-confirm config is
        // 0, otherwise 1.
        GMUnifiedNativeAd mTTAdNative = new GMUnifiedNativeAd(getActivity(), getAdInfo().getAdId());
        //创建feed广告请求类型参数GMAdSlotNative
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setImageAdSize(DensityUtil.px2dp(getActivity(), this.adSlot.getAdWidth()), 0)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .setAdCount(1)
                .build();
        //调用feed广告请求接口
        mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
                // Only the first ad is passed on, tagged with the ad id; a null or empty list is
                // reported as failure code 11000.
                if (ads != null && ads.size() > 0) {
                    if (callback != null) {
                        callback.onAdLoaded(getAdInfo().getAdId(), ads.get(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onAdLoadFailed(11000, "没广告返回");
                    }
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // The SDK's code and message survive only inside the text: code 20001 with message
                // "x" gives "onAdLoadedFail,20001,x", while the reported code is always 11000.
                String err = String.format("onAdLoadedFail,%d,%s", adError.code, adError.message);
                if (callback != null) {
                    callback.onAdLoadFailed(11000, err);
                }
            }
        });
    }

    @Override
    public void showAd(GMNativeAd nativeEntry, FeedAdCallback callback) {
        // Listeners are bound before render() so that the render result reaches them.
        bindAdListener(nativeEntry, callback);
        nativeEntry.render();
    }

    @Override
    public void setEventListener(@NonNull AdDataCallback listener) {
        // Same config deferral as showAd, but the trigger gets a data listener instead of a feed
        // callback, and nothing is cancelled.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    /* 取消注册 */
                    GMMediationAdSdk.unregisterConfigCallback(this);

                    //config 加载完成，开始加载广告
                    adTrigger.loadWithListener(GMFeedAd.this, listener);
                }
            });
            return;
        }
        adTrigger.loadWithListener(GMFeedAd.this, listener);
    }

    @Override
    public void notifyError(int errCode, String message, FeedAdCallback callback) {
        // The error is logged as an ad event first, then forwarded only when a callback is
        // present.
        onAdEvent("QFQFeedAd", "onError", message);
        if (callback != null) {
            callback.onError(errCode, message);
        }
    }

    public final void bindAdListener(final GMNativeAd bdNativeResponse, final FeedAdCallback callback) {
        /**
         * 设置广告监听器
         */
        bdNativeResponse.setNativeAdListener(new GMNativeExpressAdListener() {

            /**
             * 广告渲染成功回调
             */
            @Override
            public void onRenderSuccess(float v, float v1) {
                // Previous children are removed so that the container holds only this ad's express
                // view.
                if (null != bdNativeResponse && bdNativeResponse.getExpressView() != null) {
                    container.removeAllViews();
                    container.addView(bdNativeResponse.getExpressView());
                }
            }

            @Override
            public void onRenderFail(View view, String err, int errCode) {
                String longErr = String.format("onRenderFail,%d,%s", errCode, err);
                // Render failures go through notifyError, so they are logged and reach the
                // callback as code 11000.
                notifyError(11000, longErr, callback);
            }

            @Override
            public void onAdClick() {
                onAdEvent("QFQFeedAd", "onAdClicked", "");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                // When the serving network id is above 0, the reporter is updated before the show
                // event. Platform alias, code id and ext value are set only if an alias is found;
                // ecpm is set in every such case.
                if (bdNativeResponse.getAdNetworkPlatformId() > 0) {
                    String platform = DeviceInfo.getAdSdkAlias(bdNativeResponse.getAdNetworkPlatformId());
                    if (!DeviceInfo.isEmpty(platform)) {
                        eventReporter.platform(platform).codeId(bdNativeResponse.getAdNetworkRitId()).extValue("csj_un");
                    }
                    eventReporter.ecpm(bdNativeResponse.getPreEcpm());
                }
                onAdEvent("QFQFeedAd", "onAdShow", "");
                if (callback != null) {
                    callback.onAdShow();
                }
            }
        });
        // Only ads that offer dislike get a callback; picking any option clears the container,
        // which removes the ad.
        if (bdNativeResponse.hasDislike()) {
            bdNativeResponse.setDislikeCallback(getActivity(), new TTDislikeCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value) {
                    if (container != null) {
                        container.removeAllViews();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRefuse() {

                }
            });
        }
    }

    @Override
    public void release() {

    }
}
