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

/**
 * Feed ad loader backed by the KsAdSDK load manager; only the first ad returned is rendered into
 * the caller's container.
 */
public class KsFeedAdLoader extends BaseAdController implements FeedAd {

    public KsFeedAdLoader(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity mActivity) {
        // delayCheckState is false, so no timeout guard is created and scheduleTimeout does
        // nothing for this loader.
        super(adSlot, adInfo, mActivity, false);
    }

    @Override
    public void showAd(ViewGroup container, @NonNull FeedAdCallback callback, boolean loadBeyond) {
        // Every show call starts a fresh load; loadBeyond does not change that.
        loadFeedAd(container,callback);
    }
    @Override
    public void release() {
    }

    @Override
    public void loadFeedAd(ViewGroup container, FeedAdCallback feedAdCallback) {
        // A null ad info or an empty ad id ends here with onError 8000.
        if (getAdInfo() != null && !DeviceInfo.isEmpty(getAdInfo().getAdId())) {
            eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
            // The ad id must parse as a long; a non-numeric id throws NumberFormatException after
            // the reporter has already been created.
            KsScene scene = new KsScene.Builder(Long.parseLong(getAdInfo().getAdId())).build();
            getReportKey();
            // One ad is requested, which matches the list.get(0) in onFeedAdLoad.
            scene.setAdNum(1);
            if (KsAdSDK.getLoadManager() == null) {
                // The same code 8000 is used here and for SDK load errors, so callers cannot tell
                // the two apart.
                feedAdCallback.onError(8000, "信息流异常");
                return;
            }
            traceLoad();
            KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (eventReporter != null) {
                        traceEvent(2845852986260043771L, 0.8348777549598165);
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
                    traceEvent(1367333622539623686L, 0.7249427609250085);
                    KsFeedAd ksFeedAd = list.get(0);
                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            onAdEvent("QFQFeedAd", "onAdClicked", "");
                            interactionToken();
                            feedAdCallback.onAdClicked();
                        }

                        @Override
                        public void onDislikeClicked() {
                        }

                        @Override
                        public void onAdShow() {
                            onAdEvent("QFQFeedAd", "onAdShow", "");
                            feedAdCallback.onAdShow();
                            interactionWeight();
                            // Passing 0 adds nothing to the video count, but the call still sets
                            // AppState.enabled, so the next click is reported as valid.
                            onChannelChanged(getAdInfo().getChannel(), 0);
                        }

                        public static float interactionWeight() {
                            return 0.7962914F;
                        }

                        public static long interactionToken() {
                            return 1704861326035084865L;
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }
                    });
                    View feedView = ksFeedAd.getFeedView(getActivity());
                    traceTiming(0.42175585F, 0.8102740299180742);
                    // A view that already has a parent cannot be added again, so the container
                    // keeps its current content in that case. Otherwise the container is cleared
                    // first so only one feed view is shown.
                    if (feedView != null && feedView.getParent() == null) {
                        container.removeAllViews();
                        container.addView(feedView);
                    }
                }

                public static void traceEvent(long key, double weight) {
                }

                public static long traceTiming(float weight, double factor) {
                    return -1045031996682893714L;
                }
            });
            traceLoad();
        } else {
            computeToken(508500165, -186143374);
            feedAdCallback.onError(8000, "信息流异常");
        }
    }

    public static long computeToken(int first, int second) {
        return -4299940322748525632L;
    }

    public static void traceLoad(){}

    public static String getReportKey() {
        return "Nfovgjt";
    }
}
