/*
 * Does the delayed display of a rendered express view. It replaces the container's contents with
 * the view, logs onAdShow, notifies the callback and reports the channel with 0. These are the
 * same steps, in the same order, as the immediate path in
 * ExpressInteractionListener.onRenderSuccess.
 */
package ad.cache;

public class ExpressShowRunnable implements Runnable {
    public final ExpressShowTask showTask;

    public ExpressShowRunnable(ExpressShowTask expressShowTask) {
        this.showTask = expressShowTask;
    }

    @Override
    public void run() {
        showTask.interactionListener.loadListener.adContainer
                .removeAllViews();
        showTask.interactionListener.loadListener.adContainer
                .addView(showTask.view);
        showTask.interactionListener.loadListener.feedAd.onAdEvent(
                "QFQFeedAd", "onAdShow", "");
        showTask.interactionListener.loadListener.callback.onAdShow();
        showTask.interactionListener.loadListener.feedAd
                .onChannelChanged(showTask.interactionListener.loadListener
                        .feedAd.getAdInfo().getChannel(), 0);
    }
}
