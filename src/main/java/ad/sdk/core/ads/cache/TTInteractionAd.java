/*
 * Loads and shows an interstitial express ad through the platform's ad SDK and reports its
 * lifecycle to an InterstitialCallback. show creates the native loader once, resets the event
 * reporter and, for render type 1 only, calls loadExpressAd, which builds the request with
 * createSlot. The first returned ad is stored in expressAd, given its listeners by
 * bindExpressListener and rendered. Render success shows it over the activity, and dismissal
 * destroys it. Load and render failures use code 2300; an unsupported render type uses 2301.
 */
package ad.sdk.core.ads.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import ad.select.DensityUtil;
import ad.cache.BaseAdController;
import app.ads.init.AdSdkManager;
import ad.InterstitialAd;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/**
 * Chuanshanjia interaction ad implementation.
 */
public class TTInteractionAd extends BaseAdController implements InterstitialAd {

    /**
     * Created lazily on the first show and reused afterwards.
     */
    public TTAdNative adNative;
    /**
     * The latest loaded ad. The listener callbacks read this field rather than their argument, so
     * it is assigned before binding.
     */
    public TTNativeExpressAd expressAd;

    public TTInteractionAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
    }

    @Override
    public void show(ViewGroup container, @NonNull InterstitialCallback interactionCallback) {
        if (adNative == null) {
            adNative = AdSdkManager.getInstance().getAdManager().createAdNative(getActivity());
        }
        // A fresh reporter of type 3 is created on each show.
        eventReporter = QfqEventReporter.create(adSlot, 3, getAdInfo());
        if (getAdInfo().getRenderType() == 1) {
            loadExpressAd(interactionCallback);
        } else {
            interactionCallback.onError(2301, "渲染方式异常");
        }
    }

    public final void loadExpressAd(final InterstitialCallback callback) {
        AdSlot adSlot = createSlot(this.adSlot, getAdInfo().getAdId());
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String message) {
                onAdEvent("QFQInteractionAd", "onError", message);
                // The SDK's error code is dropped; only its message reaches the callback, under
                // code 2300.
                callback.onError(2300, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Null or empty results fail with 2300; otherwise only the first ad is used.
                if (list == null || list.size() == 0) {
                    callback.onError(2300, "插屏广告异常");
                    return;
                }
                expressAd = list.get(0);
                // Listeners are bound before render() so that render success or failure reaches
                // them.
                bindExpressListener(expressAd, callback);
                expressAd.render();
            }
        });
    }

    public final void bindExpressListener(TTNativeExpressAd privIncentiveAd, final InterstitialCallback callback) {
        privIncentiveAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                // The ad is destroyed before the caller is told of the dismissal.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                callback.onDismiss();
            }

            @Override
            public void onAdClicked(View view, int type) {
                onAdEvent("QFQInteractionAd", "onAdClicked", "");
                callback.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                onAdEvent("QFQInteractionAd", "onAdShow", "");
                callback.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                onAdEvent("QFQInteractionAd", "onRenderFail", message);
                callback.onError(2300, "填充成功，展示失败");
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // Showing waits for render success and uses the current activity.
                expressAd.showInteractionExpressAd(getActivity());
            }
        });
        // 4: download interaction type
        if (privIncentiveAd.getInteractionType() == 4) {
            // Download progress, idle and pause are ignored. Only failure, completion and install
            // are logged, with the two strings joined by a comma, so "a" and "b" give "a,b".
            privIncentiveAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    onAdEvent("QFQInteractionAd", "onDownloadFailed", String.format("%s,%s", s, s1));
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    onAdEvent("QFQInteractionAd", "onDownloadFinished", String.format("%s,%s", s, s1));
                }

                @Override
                public void onInstalled(String s, String s1) {
                    onAdEvent("QFQInteractionAd", "onInstalled", String.format("%s,%s", s, s1));
                }
            });
        }
    }

    /**
     * Requests one ad at a 640x320 image size with deep link support. Download type is 0 only when
     * the pop-confirm config is 0, otherwise 1.
     */
    public final AdSlot createSlot(QfqAdSlot adSlot, String adId) {
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(adId) //广告位id
                .setAdCount(1)
                .setImageAcceptedSize(640, 320);
        int downloadType =
                AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0
                        : 1;
        builder.setDownloadType(downloadType);
        builder.setSupportDeepLink(true);
        // The accepted width is the screen width minus 20dp of padding on each side, converted to
        // dp. Interaction type 1 is square, type 2 is 3/2 as tall, type 3 is 2/3 as tall, and any
        // other type sets no express size. Integer division runs first: a 320dp width gives
        // 320/2*3 = 480 for type 2 and 320/3*2 = 106*2 = 212 for type 3.
        int screenWidth = DensityUtil.getScreenWidth(getActivity());
        int padding = DensityUtil.dp2px(getActivity(), 20.0F);
        int acceptWidth = DensityUtil.px2dp(getActivity(), screenWidth - padding * 2);
        if (adSlot.getInteractionType() == 1) {
            builder.setExpressViewAcceptedSize(acceptWidth, acceptWidth);
        } else if (adSlot.getInteractionType() == 2) {
            builder.setExpressViewAcceptedSize(acceptWidth, acceptWidth / 2 * 3);
        } else if (adSlot.getInteractionType() == 3) {
            builder.setExpressViewAcceptedSize(acceptWidth, acceptWidth / 3 * 2);
        }
        return builder.build();
    }
}
