/*
 * Loads and renders a TopOn native feed ad through an AdCacheTrigger, with this class acting as
 * the trigger's delegate: loadAd fetches a NativeAd and showAd(NativeAd, callback) renders it. The
 * public showAd, loadFeedAd and setEventListener entry points each hand this object and a callback
 * to feedLoader. Rendering puts one reused ATNativeAdView into the stored host container, binds
 * impression, click and dislike listeners, renders with ExpressAdRenderer, and then prepares the
 * view. The container, the current nativeAd and the eventReporter are shared between these steps,
 * and release detaches the listeners and removes the view.
 */
package ad.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import ad.AdEventListener;
import ad.FeedAd;
import ad.callback.AdDataCallback;
import ad.select.DensityUtil;
import ad.select.DeviceInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

public class TopOnNativeFeedAd extends BaseAdController implements FeedAd, AdEventListener, AdCacheTrigger.AdDelegate<NativeAd, FeedAd.FeedAdCallback> {

    public ATNativeAdView adView;
    public ViewGroup container;
    public NativeAd nativeAd;
    public ATNative nativeAdLoader = null;
    public ExpressAdRenderer imageLoader;
    public AdCacheTrigger feedLoader;

    public TopOnNativeFeedAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        nativeAd = null;
        // Created with type 0 and reused by every event; onAdImpressed adds the serving platform's
        // details to it.
        eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        imageLoader = new ExpressAdRenderer(getActivity());
        adView = new ATNativeAdView(getActivity());
        String adSource = getAdInfo().getChannel();
        String slotId = getAdInfo().getAdId();
        // A null ad id becomes an empty string, so the trigger is never given null.
        String safeSlotId = slotId == null ? "" : slotId;
        feedLoader = new AdCacheTrigger<>(adSource, 0, safeSlotId);
    }

    @Override
    public void showAd(ViewGroup container, @NonNull FeedAdCallback callback, boolean isPreload) {
        // Stored before the trigger is asked to load, because showAd(NativeAd, ...) later adds the
        // view to this container.
        this.container = container;
        // A non-preload request cancels the trigger first, while loadFeedAd (preload) leaves it as
        // it is.
        if (!isPreload) {
            feedLoader.cancel();
        }
        feedLoader.load(this, callback);
    }

    @Override
    public void loadFeedAd(ViewGroup container, @NonNull FeedAdCallback callback) {
        showAd(container, callback, true);
    }

    @Override
    public void notifyError(int code, String message, FeedAd.FeedAdCallback feedAdCallback) {
        onAdEvent("QFQFeedAd", "onError", message);
        if (feedAdCallback != null) {
            feedAdCallback.onError(code, message);
        }
    }

    @Override
    public void loadAd(final AdCacheTrigger.AdLoadCallback<NativeAd> callback) {
        nativeAdLoader = new ATNative(getActivity(), getAdInfo().getAdId(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // The loader field is assigned only after the ATNative constructor returns, so it
                // is checked before use. If it is null, the load is reported as failed with 12000.
                if (nativeAdLoader != null) {
                    nativeAd = nativeAdLoader.getNativeAd();
                    if (callback != null) {
                        callback.onAdLoaded(getAdInfo().getAdId(), nativeAd);
                    }
                } else {
                    if (callback != null) {
                        callback.onAdLoadFailed(12000, "没广告返回");
                    }
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // The SDK's code and full error text are folded into one message, and the failure
                // code is always 12000.
                String errorMsg = String.format("errCode:%s,errMsg:%s",
                        adError.getCode(), adError.getFullErrorInfo());
                if (callback != null) {
                    callback.onAdLoadFailed(12000, errorMsg);
                }
            }
        });

        // The ad width is the screen width minus 76dp, and the height is 0.8 of that width. For
        // example, a 1080px screen at density 3 gives 1080 − 228 = 852 wide and (int) 681.6 = 681
        // high.
        int targetWidth = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(getActivity(), 76.0f);
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", targetWidth);
        localExtra.put("key_height", (int) (targetWidth * 0.8));
        localExtra.put("tt_image_height", 0);
        localExtra.put("gdtad_height", -2);
        // The extras must be set before makeAdRequest so that the request uses the computed size.
        nativeAdLoader.setLocalExtra(localExtra);
        nativeAdLoader.makeAdRequest();
    }

    @Override
    public void showAd(NativeAd nativeAd, final FeedAdCallback callback) {
        this.nativeAd = nativeAd;
        if (adView != null) {
            // A single adView is reused, so any previous render is cleared first.
            adView.removeAllViews();
        }
        // The view is added only while it has no parent, because adding a view that already has a
        // parent throws in Android. Repeated shows therefore reuse the existing placement.
        if (adView != null && adView.getParent() == null) {
            int p1 = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(getActivity(), 76.0f);
            container.addView(adView, new ViewGroup.LayoutParams(p1, (int) (0.8 * p1)));
        }

        // Listeners are bound before rendering and preparing, so no impression or click is missed.
        bindEventListeners(nativeAd, callback);

        // A render exception is reported as error 12000, and the empty view is not prepared.
        try {
            nativeAd.renderAdView(adView, imageLoader);
        } catch (Exception e) {
            notifyError(12000, String.valueOf(e), callback);
            return;
        }

        // The view is made visible only after a successful render.
        adView.setVisibility(View.VISIBLE);

        nativeAd.prepare(adView, null, null);
    }

    @Override
    public void setEventListener(@NonNull AdDataCallback preloadListener) {
        // The preload listener goes to the trigger along with this delegate.
        feedLoader.loadWithListener(this, preloadListener);
    }

    public final void bindEventListeners(NativeAd nativeAd, final FeedAdCallback callback) {
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {
                // The reporter is enriched with the platform, placement id, "top_un" and eCPM only
                // when the network id maps to a non-empty SDK name.
                if (atAdInfo != null) {
                    String platform = DeviceInfo.getAdSdkName(atAdInfo.getNetworkFirmId());
                    if (!DeviceInfo.isEmpty(platform)) {
                        eventReporter.platform(platform).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
                        eventReporter.ecpm(String.valueOf(atAdInfo.getEcpm()));
                    }
                }
                onAdEvent("QFQFeedAd", "onAdShow", "");
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
                onAdEvent("QFQFeedAd", "onAdClicked", "");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo atAdInfo, boolean isSuccess) {
            }
        });

        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                // Dismissing clears the whole host container, not just adView.
                if (container != null) {
                    container.removeAllViews();
                }
            }
        });
    }

    @Override
    public void release() {
        // The shown ad's listeners and the view in the host's container would keep the activity.
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(null);
            nativeAd.setDislikeCallbackListener(null);
        }
        // The instanceof test also covers a null parent, so a view that was never attached is left
        // alone.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
