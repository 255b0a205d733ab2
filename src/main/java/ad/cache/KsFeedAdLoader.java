/*
 * Loads one feed ad through the KsAdSDK load manager and puts its view into the caller's
 * container. A load builds a scene from the ad id and a fresh eventReporter, then asks for a
 * single ad. The first ad returned gets an interaction listener that passes shows and clicks to
 * onAdEvent and to the caller's callback. Every failure path, including a missing ad id, a missing
 * load manager, an SDK error and an empty result, calls onError with code 8000.
 */
package ad.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.FeedAd;
import ad.select.DeviceInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

public class KsFeedAdLoader extends BaseAdController implements FeedAd {

    public KsFeedAdLoader(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity mActivity) {
        super(adSlot, adInfo, mActivity, false);
    }

    /**
     * Each showAd call starts a new load; loadBeyond is not used.
     */
    @Override
    public void showAd(ViewGroup container, @NonNull FeedAdCallback callback, boolean loadBeyond) {
        loadFeedAd(container,callback);
    }
    @Override
    public void release() {
    }

    @Override
    public void loadFeedAd(ViewGroup container, FeedAdCallback feedAdCallback) {
        // A null ad info or an empty ad id ends here with onError 8000.
        if (getAdInfo() != null && !DeviceInfo.isEmpty(getAdInfo().getAdId())) {
            // Created before the request so that the SDK callbacks below can report through
            // onAdEvent.
            eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
            // The ad id must be a decimal number that fits in a long; otherwise parseLong throws
            // NumberFormatException before any callback runs.
            KsScene scene = new KsScene.Builder(Long.parseLong(getAdInfo().getAdId())).build();
            // Only one ad is requested, which is why the load callback uses just the first list
            // entry.
            scene.setAdNum(1);
            if (KsAdSDK.getLoadManager() == null) {
                feedAdCallback.onError(8000, "信息流异常");
                return;
            }
            KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (eventReporter != null) {
                        onAdEvent("QFQFeedAd", "onError", message);
                    }
                    feedAdCallback.onError(8000, "信息流异常");
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    // A null or empty list is reported like a load error.
                    if (list == null || list.size() <= 0) {
                        feedAdCallback.onError(8000, "信息流异常");
                        return;
                    }
                    KsFeedAd ksFeedAd = list.get(0);
                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            onAdEvent("QFQFeedAd", "onAdClicked", "");
                            feedAdCallback.onAdClicked();
                        }

                        @Override
                        public void onDislikeClicked() {
                        }

                        @Override
                        public void onAdShow() {
                            onAdEvent("QFQFeedAd", "onAdShow", "");
                            feedAdCallback.onAdShow();
                            // Passing 0 leaves the video count unchanged and only re-enables
                            // AppState, so clicks after this show are reported as valid.
                            onChannelChanged(getAdInfo().getChannel(), 0);
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }
                    });
                    View feedView = ksFeedAd.getFeedView(getActivity());
                    // A view that already has a parent is not added, because Android refuses to
                    // add a view that has one; otherwise the container is cleared so the new ad
                    // replaces what was shown before.
                    if (feedView != null && feedView.getParent() == null) {
                        container.removeAllViews();
                        container.addView(feedView);
                    }
                }
            });
        } else {
            feedAdCallback.onError(8000, "信息流异常");
        }
    }
}
