/*
 * Clears the express ad's container when the user picks a dislike reason, which removes the
 * rendered view. Cancel and show are ignored, and the container is reached through the
 * ExpressLoadListener that created this callback.
 */
package ad.cache;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class ExpressDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final ExpressLoadListener loadListener;

    public ExpressDislikeCallback(ExpressLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        loadListener.adContainer.removeAllViews();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
    }
}
