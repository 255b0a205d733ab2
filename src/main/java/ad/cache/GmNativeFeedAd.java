/*
 * Loads one native feed ad through the GM mediation SDK and hands it to the caller with click and
 * show tracking attached. Each entry point (requestAd, loadNativeAd, setEventListener) first waits
 * for the mediation config: it registers a config callback that unregisters itself when it fires.
 * loadNativeAd and setEventListener then pass this object to the AdCacheTrigger built in the
 * constructor. In its AdDelegate role, loadAd makes the network request and reports the first ad
 * or a failure, showAd binds the listener and delivers the ad, and notifyError reports and
 * forwards errors.
 */
package ad.cache;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

import ad.select.DensityUtil;
import ad.select.DeviceInfo;
import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;
import ad.AdEventListener;
import ad.NativeFeedAd;
import ad.callback.AdDataCallback;

/**
 * Native feed ad through GMMediationAdSdk. AdCacheTrigger drives loading and calls back into
 * loadAd and showAd through AdDelegate.
 */
public class GmNativeFeedAd extends BaseAdController implements NativeFeedAd, AdEventListener, AdCacheTrigger.AdDelegate<GMNativeAd, NativeFeedAd.FeedCallback> {
    /**
     * Built once per instance from the channel, type 0 and the ad id; a null id becomes an empty
     * string.
     */
    public AdCacheTrigger loader;

    public GmNativeFeedAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        // The reporter is created once here with type 0, so every load through this instance
        // reports to the same reporter.
        this.eventReporter = QfqEventReporter.create(adSlot, 0, this.getAdInfo());
        loader = new AdCacheTrigger(this.getAdInfo().getChannel(), 0, this.getAdInfo().getAdId() == null ? "" : this.getAdInfo().getAdId());
    }

    public static AdCacheTrigger getLoader(GmNativeFeedAd ad) {
        return ad.loader;
    }

    @Override
    public void requestAd(final ConfigCallback callback) {
        // A null callback makes requestAd do nothing, and no config callback is registered.
        if (callback == null) {
            return;
        }
        // With the config already loaded the callback runs synchronously; otherwise it runs from
        // configLoad.
        if (GMMediationAdSdk.configLoadSuccess()) {
            callback.onConfigReady();
        } else {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // The callback removes itself on its first configLoad, so this registration
                    // fires at most once.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    callback.onConfigReady();
                }
            });
        }
    }

    @Override
    public void loadNativeAd(final NativeFeedAd.FeedCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    GmNativeFeedAd.getLoader(GmNativeFeedAd.this).load(GmNativeFeedAd.this, callback);

                }
            });
            // Returning here keeps the load from starting before the config is ready; the
            // registered callback starts it instead.
            return;
        }
        loader.load(this, callback);
    }

    @Override
    public void notifyError(int code, String msg, NativeFeedAd.FeedCallback callback) {
        this.onAdEvent("QFQFeedAd", "onError", msg);
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void loadAd(final AdCacheTrigger.AdLoadCallback<GMNativeAd> callback) {
        // A new GMUnifiedNativeAd is made for every request, bound to the current activity and ad
        // id.
        GMUnifiedNativeAd mTTAdNative = new GMUnifiedNativeAd(this.getActivity(), this.getAdInfo().getAdId());

        // The slot's pixel width and height are converted with DensityUtil.px2dp. The download
        // type is 0 when getAdPopConfirm returns 0 and 1 for any other value, and exactly one ad
        // is requested.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(2)
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setImageAdSize(DensityUtil.px2dp(this.getActivity(), this.adSlot.getAdWidth()), DensityUtil.px2dp(this.getActivity(), this.adSlot.getAdHeight()))
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .setAdCount(1)
                .build();
        mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> list) {
                // Only the first ad in the list is passed on, tagged with the ad id; an empty list
                // becomes failure 11000.
                if (list != null && list.size() > 0) {
                    if (callback != null) {
                        callback.onAdLoaded(GmNativeFeedAd.this.getAdInfo().getAdId(), list.get(0));
                    }

                } else {
                    if (callback != null) {
                        callback.onAdLoadFailed(11000, "没广告返回");
                    }
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // The SDK code and message go into the text while the code passed on is always
                // 11000; for example, code 20001 with message "x" gives "onAdLoadedFail,20001,x".
                String errInfo = String.format("onAdLoadedFail,%d,%s", adError.code, adError.message);

                if (callback != null) {
                    callback.onAdLoadFailed(11000, errInfo);
                }
            }
        });
    }

    @Override
    public void showAd(GMNativeAd nativeAd, FeedCallback callback) {
        bindListener(nativeAd, callback);
    }

    @Override
    public void setEventListener(@NonNull final AdDataCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    // Uses the same deferral as loadNativeAd, but goes through loadWithListener
                    // with the data callback.
                    GmNativeFeedAd.getLoader(GmNativeFeedAd.this).loadWithListener(GmNativeFeedAd.this, callback);

                }
            });

            return;
        }
        loader.loadWithListener(this, callback);
    }

    public final void bindListener(final GMNativeAd gmNativeAd, final NativeFeedAd.FeedCallback callback) {
        // The listener is bound before onAdReady so that events raised after delivery are
        // reported.
        gmNativeAd.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdClick() {
                GmNativeFeedAd.this.onAdEvent("QFQFeedAd", "onAdClicked", "");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                // Platform details are recorded only for a positive network platform id. Platform,
                // code id and the "csj_un" ext value are chained on only when the alias is
                // non-empty, while ecpm is recorded for any positive id.
                if (gmNativeAd.getAdNetworkPlatformId() > 0) {
                    String path = DeviceInfo.getAdSdkAlias(gmNativeAd.getAdNetworkPlatformId());
                    if (!DeviceInfo.isEmpty(path)) {
                        GmNativeFeedAd.this.eventReporter.platform(path).codeId(gmNativeAd.getAdNetworkRitId()).extValue("csj_un");
                    }
                    GmNativeFeedAd.this.eventReporter.ecpm(gmNativeAd.getPreEcpm());

                }
                GmNativeFeedAd.this.onAdEvent("QFQFeedAd", "onAdShow", "");
            }
        });
        // onAdReady runs synchronously after binding; with a null callback the listener is still
        // bound.
        if (callback != null) {
            callback.onAdReady(gmNativeAd);
        }
    }
}
