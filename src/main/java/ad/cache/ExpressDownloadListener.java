/*
 * Logs app download events of an express ad through the owning CsjFeedAd's onAdEvent.
 * ExpressLoadListener registers it only for interaction type 4. Failure, finish and install are
 * logged with the detail "fileName,appName", so a.apk and App give "a.apk,App". Idle, active and
 * paused are ignored, and nothing is forwarded to the FeedAdCallback.
 */
package ad.cache;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class ExpressDownloadListener implements TTAppDownloadListener {
    public final ExpressLoadListener loadListener;

    public ExpressDownloadListener(ExpressLoadListener loadListener) {
        this.loadListener = loadListener;
    }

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
        loadListener.feedAd.onAdEvent("QFQFeedAd", "onDownloadFailed",
                String.format("%s,%s", fileName, appName));
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        loadListener.feedAd.onAdEvent("QFQFeedAd", "onDownloadFinished",
                String.format("%s,%s", fileName, appName));
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        loadListener.feedAd.onAdEvent("QFQFeedAd",
                "onInstalled", String.format("%s,%s", fileName, appName));
    }
}
