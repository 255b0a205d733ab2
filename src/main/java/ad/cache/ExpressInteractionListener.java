/*
 * Handles clicks and render results of a loaded express ad. A click is logged and forwarded, and a
 * render failure is logged and sent to the callback as 2000. A render success puts the rendered
 * view into the container, either at once or after a delay read from a QfqPopSpeModel tag on the
 * container.
 */
package ad.cache;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ran1.iq0.gqhwkfapdgi.tool.activity.pop.QfqPopSpeModel;

public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final ExpressLoadListener loadListener;

    public ExpressInteractionListener(ExpressLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int i) {
        loadListener.feedAd.onAdEvent("QFQFeedAd", "onAdClicked", "");
        loadListener.callback.onAdClicked();
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        loadListener.feedAd.onAdEvent("QFQFeedAd", "onRenderFail", "填充成功，展示失败");
        // The SDK's render error detail is dropped; the callback always gets 2000.
        loadListener.callback.onError(2000, "信息流异常");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The container's tag must be a QfqPopSpeModel or null, since the cast fails for any other
        // type.
        QfqPopSpeModel speModelTag = (QfqPopSpeModel)
                loadListener.adContainer.getTag();
        if (speModelTag != null) {
            // delay is in seconds, so a delay of 3 posts ExpressShowTask after 3000 ms. That task
            // later repeats the steps of the else branch on the UI thread.
            CsjFeedAd.getAdCallbacks(loadListener.feedAd)
                    .postDelayed(new ExpressShowTask(this, view),
                            speModelTag.delay * 1000);
        } else {
            // Immediate path: the container is cleared so it holds only this ad, then the show is
            // logged, the callback is told, and the channel is reported with 0.
            loadListener.adContainer.removeAllViews();
            loadListener.adContainer.addView(view);
            loadListener.feedAd.onAdEvent("QFQFeedAd", "onAdShow", "");

            loadListener.callback.onAdShow();
            loadListener.feedAd.onChannelChanged(loadListener.feedAd.getAdInfo().getChannel(), 0);
        }
    }

    @Override
    public void onAdShow(View view, int i) {
    }
}
