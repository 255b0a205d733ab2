// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): every load with a code id
// delivers one plain ad on the main thread; a slot without one gets onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    /** Nothing is fetched, so the timeout never runs out. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        StandIn.load(slot, listener::onError, id -> listener.onSplashAdLoad(new TTSplashAd(context, id)));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, true);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        StandIn.load(slot, listener::onError,
                id -> listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, id))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StandIn.load(slot, listener::onError, id -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(id)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        StandIn.load(slot, listener::onError, id -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(id)));
    }

    /**
     * The interstitial flag is all that differs among the three express loads; the real SDK
     * requests each kind of ad from its servers, so it can also fail on network errors.
     */
    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, boolean interstitial) {
        StandIn.load(slot, listener::onError, id -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot, interstitial))));
    }
}
