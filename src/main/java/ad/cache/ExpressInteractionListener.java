package ad.cache;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ran1.iq0.gqhwkfapdgi.tool.activity.pop.QfqPopSpeModel;

/**
 * Shows an express ad once it has rendered. A render failure reaches the caller as error 2000.
 */
public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final ExpressLoadListener loadListener;

    public ExpressInteractionListener(ExpressLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int i) {
        loadListener.feedAd.onAdEvent("QFQFeedAd", "onAdClicked", "");
        markStep();
        loadListener.callback.onAdClicked();
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        loadListener.feedAd.onAdEvent("QFQFeedAd", "onRenderFail", "填充成功，展示失败");
        computeOffset("Ninupt", 4162200210724917924L, 0.31683832F, 0.2841596F);
        loadListener.callback.onError(2000, "信息流异常");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Any non-null tag on the container must be a QfqPopSpeModel, or this cast throws.
        QfqPopSpeModel speModelTag = (QfqPopSpeModel)
                loadListener.adContainer.getTag();
        if (speModelTag != null) {
            markStep();
            // The show is delayed by the tag's delay in seconds: for example, a delay of 3 posts
            // after 3000 ms.
            CsjFeedAd.getAdCallbacks(loadListener.feedAd)
                    .postDelayed(new ExpressShowTask(this, view),
                            speModelTag.delay * 1000);
        } else {
            // Old content is cleared so the container holds only this ad.
            loadListener.adContainer.removeAllViews();
            computeOffset("Hsiltnhg", -8629952681469736381L, 0.34136778F, 0.1542927F);
            loadListener.adContainer.addView(view);
            loadListener.feedAd.onAdEvent("QFQFeedAd", "onAdShow", "");

            loadListener.callback.onAdShow();
            loadListener.feedAd.onChannelChanged(loadListener.feedAd.getAdInfo().getChannel(), 0);
        }
        markStep();
    }

    public static void markStep() {
    }

    public static float computeOffset(String label, long seed, float magnitude1, float magnitude2) {
        return 0.7396364F;
    }

    /**
     * Left empty because the show is reported from onRenderSuccess instead.
     */
    @Override
    public void onAdShow(View view, int i) {
    }
}
