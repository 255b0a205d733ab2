/*
 * Loads one template-rendered banner ad through the ad network's native loader and places its
 * rendered view into a container the caller supplies. show() creates the loader lazily from
 * AdSdkManager and starts a fresh event reporter. It continues only for render type 1. loadExpress
 * builds the request with buildAdSlot, then on a successful load releases the previously held ad,
 * keeps the first returned ad and wires its listeners through bindInteraction before starting the
 * render. Load failures, render failures and empty results reach the callback with code 2200. A
 * dislike choice empties the container and calls onDislike.
 */
package ad.mediation.sdk.core.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import ad.BannerAd;
import ad.cache.BaseAdController;
import app.ads.init.AdSdkManager;
import ad.select.DensityUtil;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

public class BannerAdImpl extends BaseAdController implements BannerAd {

    /**
     * Created on the first show() that finds an ad manager, then reused by every later show on
     * this instance.
     */
    public TTAdNative adNative;

    /**
     * The ad most recently loaded. Each successful load replaces it, and destroy() releases it.
     */
    public TTNativeExpressAd expressAd;

    public BannerAdImpl(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
    }

    /**
     * Only the dislike selection is acted on: the container is emptied so the banner disappears at
     * once, and the callback is null-checked here although the load and interaction paths call it
     * directly. Cancel and show events are ignored.
     */
    public final void bindDislike(final Activity activity, TTNativeExpressAd ad, final ViewGroup container, final BannerAdCallback callback) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                container.removeAllViews();
                if (callback != null) {
                    callback.onDislike();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * Requests exactly one ad with deep links allowed. The download type is 0 when the ad config's
     * pop-confirm value is 0 and 1 for any other value.
     */
    public final AdSlot buildAdSlot(QfqAdSlot adSlot, String adId) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .setAdCount(1) //请求广告数量
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm()==0?
                        0:
                        1)
                .setSupportDeepLink(true);
        // The accepted size is set only for render type 1. The width is passed through
        // DensityUtil.px2dp with the activity, while the slot height is passed as it stands.
        if (getAdInfo().getRenderType() == 1) {
            //期望模板广告view的size,单位dp
            builder.setExpressViewAcceptedSize(
                    DensityUtil.px2dp(getActivity(), adSlot.getAdWidth()),
                    adSlot.getAdHeight()//期望模板广告的高度
            );
        }
        return builder.build();
    }

    /**
     * Results arrive asynchronously on the listener below, so the container and callback are
     * captured for use after this method returns.
     */
    public final void loadExpress(final ViewGroup container, final BannerAdCallback callback) {
        //创建广告请求参数AdSlot
        String codeId = getAdInfo().getAdId();
        AdSlot adSlot = buildAdSlot(this.adSlot, codeId);
        //请求广告，对请求回调的广告作渲染处理
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int errorCode, final String message) {
                onAdEvent("QFQBannerAd", "onError", message);
                // The SDK's own error code is dropped. The callback always receives 2200 along
                // with the SDK message.
                callback.onError(2200, message);
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {
                // A null or empty result list counts as a load failure and is reported with code
                // 2200.
                if (ads != null && ads.size() != 0) {
                    // The ad from an earlier show is released before it is replaced.
                    destroy();
                    expressAd = ads.get(0);
                    // Listeners are attached before render() so that the render success or failure
                    // callbacks reach this container and callback.
                    bindInteraction(expressAd, container, callback);
                    expressAd.render();
                } else {
                    callback.onError(2200, "banner广告异常");
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void show(ViewGroup container, @NonNull BannerAdCallback callback) {
        // With no ad manager no loader can be created, so the call fails with 2200 before any
        // request is made.
        if (AdSdkManager.getInstance().getAdManager() == null) {
            callback.onError(2200, "banner广告异常");
            return;
        }
        if (adNative == null) {
            adNative = AdSdkManager.getInstance().getAdManager().createAdNative(getActivity());
        }
        // Each show gets its own reporter with type 2, which the onAdEvent calls of this show then
        // use.
        eventReporter = QfqEventReporter.create(adSlot, 2, getAdInfo());
        if (getAdInfo().getRenderType() == 1) {
            loadExpress(container, callback);
        } else {
            // Any render type other than 1 is rejected with 2201 and no request is made.
            callback.onError(2201, "渲染方式异常");
        }
    }

    /**
     * Click and show events go both to the event log and to the callback. A show also reports the
     * ad's channel to the base controller with type 2.
     */
    public final void bindInteraction(TTNativeExpressAd ad, final ViewGroup container, final BannerAdCallback callback) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                onAdEvent("QFQBannerAd", "onAdClicked", "");
                callback.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                onAdEvent("QFQBannerAd", "onAdShow", "");
                callback.onAdShow();
                onChannelChanged(getAdInfo().getChannel(), 2);
            }

            @Override
            public void onRenderFail(View view, String msg, int errorCode) {
                onAdEvent("QFQBannerAd", "onRenderFail", msg);

                callback.onError(2200, "banner广告异常");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Existing children are cleared first so that repeated renders leave exactly one
                // ad view in the container.
                container.removeAllViews();
                container.addView(view);
            }
        });
        bindDislike(getActivity(), ad, container, callback);
        // A download listener is attached only to download-type ads, and its events are logged but
        // never forwarded to the callback.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    onAdEvent("QFQBannerAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    onAdEvent("QFQBannerAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    onAdEvent("QFQBannerAd", "onInstalled", String.format("%s,%s", fileName, appName));
                }
            });
        }
    }
}
