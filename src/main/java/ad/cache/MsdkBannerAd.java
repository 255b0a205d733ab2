/*
 * Shows a mediation SDK banner inside a container supplied by the caller. show() fails with 11200
 * when the SDK manager has no ad manager. Otherwise it stores the container and loads at once if
 * the SDK config has loaded, or registers a one-shot config callback that loads once the config
 * arrives. loadAd() replaces any earlier banner, routes display events to the shared event
 * reporter and the caller's callback, and on success puts the banner view into the stored
 * container. destroy() drops a pending config wait and the current banner.
 */
package ad.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

import ad.select.DeviceInfo;
import app.ads.init.AdSdkManager;
import ad.BannerAd;

public class MsdkBannerAd extends BaseAdController implements BannerAd {

    public GMBannerAd bannerAd;
    public ViewGroup container;
    public GMSettingConfigCallback configCallback;

    public MsdkBannerAd(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity,false);
        eventReporter = QfqEventReporter.create(slot, 2,getAdInfo());
    }


    @Override
    public void show(ViewGroup container, BannerAdCallback callback) {
        if (AdSdkManager.getInstance().getAdManager() == null) {
            callback.onError(11200, "banner广告异常");
            return;
        }
        // The container must be stored before loading, because onAdLoaded reads it later and
        // reports 2200 if it is null.
        this.container = container;
        loadWhenConfigReady(callback);

    }


    public final void loadWhenConfigReady(BannerAdCallback callback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(callback);
        } else {
            // 配置未就绪时，等配置加载完成再加载广告
            GMMediationAdSdk.registerConfigCallback(configCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // The callback unregisters itself before loading, so a later config
                    // notification cannot start a second load through this same callback.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    loadBanner(MsdkBannerAd.this, callback);
                }
            });
        }
    }

    /**
     * These static helpers let the anonymous listeners reach the owner's method and fields through
     * an explicit instance.
     */
    public static void loadBanner(MsdkBannerAd owner, BannerAdCallback callback) {
        owner.loadAd(callback);
    }

    public static ViewGroup getContainer(MsdkBannerAd owner) {
        return owner.container;
    }

    public static GMBannerAd getBannerAd(MsdkBannerAd owner) {
        return owner.bannerAd;
    }

    @Override
    public void destroy() {
        // A config wait still pending is dropped. The banner field is only set in loadAd().
        if (null != configCallback) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
        }
        if (null != bannerAd) {
            bannerAd.destroy();
        }
    }

    public final void loadAd(BannerAdCallback callback) {
        // Each load creates a new banner instance, after the previous one is destroyed.
        if (null != bannerAd) {
            bannerAd.destroy();
        }
        // The banner is built from the base controller's activity and the ad id of the ad info,
        // and it gets a fresh listener below.
        bannerAd = new GMBannerAd(getActivity(), getAdInfo().getAdId());


        // Download type is 0 only when the pop-confirm config is exactly 0; any other value, such
        // as 2, maps to 1.
        GMAdSlotBanner adSlotBanner = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize((int) 600, (int) 90)
                .setRefreshTime(30)//轮播时间
                .setAllowShowCloseBtn(true)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm()==0?0:1)
                .build();

        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {
                onAdEvent("QFQBannerAd", "onAdClicked", "");
                callback.onAdClicked();
            }

            @Override
            public void onAdShow() {
                String csjAds;
                // Platform details are recorded only for a positive network id. Code id and ext
                // value are set only when the alias lookup is non-empty, but the pre-ECPM is
                // recorded for any positive id.
                if (bannerAd.getAdNetworkPlatformId() > 0) {
                    csjAds = DeviceInfo.getAdSdkAlias(bannerAd.getAdNetworkPlatformId());
                    if (!DeviceInfo.isEmpty(csjAds)) {
                        eventReporter.platform(csjAds).codeId(bannerAd.getAdNetworkRitId()).extValue("csj_un");
                    }
                    eventReporter.ecpm(bannerAd.getPreEcpm());
                }
                onAdEvent("QFQBannerAd", "onAdShow", "");
                callback.onAdShow();
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                // A show failure is logged with the SDK's message but reaches the caller as 11200,
                // the same code show() uses when there is no ad manager.
                onAdEvent("QFQBannerAd", "onRenderFail", adError.message);
                callback.onError(11200, "banner广告异常");
            }
        });

        bannerAd.loadAd(adSlotBanner, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {//banner广告加载成功回调
                // The container is read when the load finishes, so a container replaced by a later
                // show() receives the view.
                if (null != getContainer(MsdkBannerAd.this)) {
                    // Old views are removed first so that repeated loads never stack banners in
                    // one container.
                    getContainer(MsdkBannerAd.this).removeAllViews();
                    View bannerView = getBannerAd(MsdkBannerAd.this).getBannerView();
                    if (null != bannerView) {
                        getContainer(MsdkBannerAd.this).addView(bannerView);
                    } else {
                        onAdEvent("QFQBannerAd", "onRenderFail", "banner广告异常");
                        // A missing banner view is reported as 2200, the same as the
                        // missing-container and load-failure paths.
                        callback.onError(2200, "banner广告异常");
                    }
                } else {
                    onAdEvent("QFQBannerAd", "onRenderFail", "banner广告异常");
                    callback.onError(2200, "banner广告异常");
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdError adError) {//banner广告加载失败回调
                onAdEvent("QFQBannerAd", "onRenderFail", "banner广告异常");
                callback.onError(2200, "banner广告异常");
            }
        });
    }
}
