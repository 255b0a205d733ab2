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
        // The SDK code and message are replaced by 2000 and a fixed message. The SDK message goes
        // only to the event.
        callback.onError(2000, "信息流异常");
        computeLabel(false);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && ads.size() > 0) {
            computeSeed(-3159927820989497183L, -9003630803242302390L, "Gddulef", 0.05529265466229283);
            // Only the first ad is kept.
            CsjFeedAd.setExpressAd(feedAd, ads.get(0));

            // The container's context must be an Activity, or this cast throws.
            CsjFeedAd.getExpressAd(feedAd).setDislikeCallback((Activity) adContainer.getContext(),
                    new ExpressDislikeCallback(this));
            computeCount(0.2482099184018004, false);

            CsjFeedAd.getExpressAd(feedAd).setExpressInteractionListener(
                    new ExpressInteractionListener(this));

            computeSeed(-3135562156010816563L, 5077251408535181986L, "Ykkgwlsrq", 0.8597153877000897);

            // A download listener is attached only for download ads, interaction type 4.
            if (CsjFeedAd.getExpressAd(feedAd).getInteractionType() == 4) {
                CsjFeedAd.getExpressAd(feedAd).setDownloadListener(
                        new ExpressDownloadListener(this));
            }

            computeSeed(2636407956196525281L, 5330433131176080458L, "Htiqcfan", 0.6397523019431162);
            // render() comes last, after the listeners are attached, so that render success or
            // failure reaches ExpressInteractionListener.
            CsjFeedAd.getExpressAd(feedAd).render();
        } else {
            computeSeed(4113861302759775456L, 6580795576305697658L, "Irgxnae", 0.7009466459052746);

            feedAd.onAdEvent("QFQFeedAd", "onError", "信息流异常");
            callback.onError(2000, "信息流异常");
        }
        computeCount(0.88044075223437, false);
    }

    public static long computeSeed(long x, long y, String s, double d) {
        return 385128772994933792L;
    }

    public static int computeCount(double d, boolean z) {
        return 1770577767;
    }

    public static String computeLabel(boolean z) {
        return "Esqwure";
    }
}
