/*
 * Receives the express load result for the owning CsjFeedAd. It keeps the first ad, wires its
 * dislike and interaction listeners, and adds a download listener for interaction type 4, then
 * starts rendering. The rendered view is placed later by ExpressInteractionListener.
 */
package ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import ad.FeedAd.FeedAdCallback;

/**
 * Handles the express load result for one CsjFeedAd and its container. The interaction,
 * dislike and download listeners reach the owner, callback and container through these fields.
 */
public class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    public final FeedAdCallback callback;
    public final CsjFeedAd feedAd;
    public final ViewGroup adContainer;

    public ExpressLoadListener(CsjFeedAd feedAd,
                               FeedAdCallback callback,
                               ViewGroup adContainer) {
        this.feedAd = feedAd;
        this.callback = callback;
        this.adContainer = adContainer;
    }

    @Override
    public void onError(int i, String s) {
        feedAd.onAdEvent("QFQFeedAd", "onError", s);
        // Only the SDK message is logged; the callback gets 2000 in place of the SDK's code and
        // message.
        callback.onError(2000, "信息流异常");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && ads.size() > 0) {
            CsjFeedAd.setExpressAd(feedAd, ads.get(0));

            // The container's context is cast to Activity, so adContainer must belong to an
            // Activity.
            CsjFeedAd.getExpressAd(feedAd).setDislikeCallback((Activity) adContainer.getContext(),
                    new ExpressDislikeCallback(this));

            CsjFeedAd.getExpressAd(feedAd).setExpressInteractionListener(
                    new ExpressInteractionListener(this));

            if (CsjFeedAd.getExpressAd(feedAd).getInteractionType() == 4) {
                CsjFeedAd.getExpressAd(feedAd).setDownloadListener(
                        new ExpressDownloadListener(this));
            }

            // The listeners are attached before render() so that the render result reaches
            // ExpressInteractionListener.
            CsjFeedAd.getExpressAd(feedAd).render();
        } else {
            // A null or empty list is logged and reported to the callback as 2000, and expressAd
            // keeps any earlier value.
            feedAd.onAdEvent("QFQFeedAd", "onError", "信息流异常");
            callback.onError(2000, "信息流异常");
        }
    }
}
