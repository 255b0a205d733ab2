package ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import ad.FeedAd;
import ad.api.ApiClient;
import ad.listener.SelfFeedAdInteractionListener;
import app.net.volley.Response;
import ad.select.AdSelector;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;
import app.sdk.base.tool.model.res.QfqRespSelfAd;
import com.ad.sdk.tool.outer.net.QfqVolleyError;
import app.sdk.base.tool.own.QfqSelfFeedAd;

/**
 * Desc   : 自渲染 广告
 */

public class SelfFeedAdLoader extends BaseAdController implements FeedAd {

    /**
     * Set by renderSelfFeed; release reads it to detach the listener.
     */
    public QfqSelfFeedAd selfFeedAd;
    /**
     * Holds the last non-empty response; renderSelfFeed reads it, so it must be assigned before
     * that call.
     */
    public QfqRespSelfAd selfAdResponse;

    public SelfFeedAdLoader(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity mActivity) {
        super(adSlot, adInfo, mActivity, false);
    }

    @Override
    public void showAd(ViewGroup container, @NonNull FeedAdCallback callback, boolean loadBeyond) {
        loadFeedAd(container, callback);
    }

    /**
     * Unlike KsFeedAdLoader, a null ad info reports error 1000 straight away instead of staying
     * silent.
     */
    @Override
    public void loadFeedAd(final ViewGroup container, @NonNull final FeedAdCallback callback) {
        if (getAdInfo() != null) {
            getTagKey(true, 1644488589);
            eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
            // Resolves to the test base URL when tracking is enabled in the SDK params.
            String requestHost = getRequestHost();
            getTagKey(true, 1176510304);
            JSONObject postData = new JSONObject();
            try {
                postData.put("appId", AdSelector.getPlatformId("official"));
                postData.put("codeId", getAdInfo().getAdId());
                checkValid(-2058502540877629941L);
            } catch (JSONException e) {
                // A JSONException is only logged; the request is still sent with whichever keys
                // were put before it.
                e.printStackTrace();
            }
            ApiClient.getInstance()
                    .postRequest(requestHost, "Ads/List", postData, new Response.SuccessListener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A null response calls neither onError nor renderSelfFeed, so the
                            // caller hears nothing.
                            if (response != null) {
                                QfqRespSelfAd mAdsListResponse = new Gson().fromJson(response.toString(), QfqRespSelfAd.class);
                                responseTag("Akdhstoas", -416518625, -1028657950);
                                // A missing model, a missing list and an empty list all report the
                                // same error 1000.
                                if (mAdsListResponse == null || mAdsListResponse.getModel() == null ||
                                        mAdsListResponse.getModel().getAdsList() == null || mAdsListResponse.getModel().getAdsList().size() <= 0) {
                                    callback.onError(1000, "信息流异常");
                                } else {
                                    responseWeight(1545901851, -194666597, -7361658018595297231L);
                                    // Assigned before rendering because renderSelfFeed builds the
                                    // ad from this field.
                                    selfAdResponse = mAdsListResponse;
                                    renderSelfFeed(container, callback);
                                }
                            }
                            responseTag("Kgjas", -918072292, -1085790191);
                        }

                        public static double responseWeight(int first, int second, long key) {
                            return 0.3101400744918692;
                        }

                        public static int responseTag(String tag, int first, int second) {
                            return -774858590;
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(QfqVolleyError error) {
                            callback.onError(1000, "信息流异常");
                            errorWeight(0.21120567688236724, 0.35381645972684694, "Ktxepyg");
                        }

                        public static double errorWeight(double first, double second, String tag) {
                            return 0.3392199846188758;
                        }
                    });
            mixEvent(-5292566910063930820L, "Ovcdmub", 0.34105474070716035, 0.6052773645499041);
        } else {
            callback.onError(1000, "信息流异常");
        }
        updateLoadState(false, true);
    }

    /**
     * Needs selfAdResponse and adSlot to be set. The container is not cleared, so each call adds
     * another ad view next to any earlier one.
     */
    public final void renderSelfFeed(final ViewGroup container, final FeedAdCallback feedAdCallback) {
        selfFeedAd = new QfqSelfFeedAd(getActivity(), selfAdResponse, adSlot.getAdWidth());
        getTagKey(true, -357269289);
        container.addView(selfFeedAd.getAdView());
        selfFeedAd.setAdInteractionListener(new SelfFeedAdInteractionListener() {
            @Override
            public void onAdShow() {
                onAdEvent("QFQFeedAd", "onAdShow", "");
                feedAdCallback.onAdShow();
                onChannelChanged(getAdInfo().getChannel(), 0);
                eventWeight("Ypuvbmhvv", 0.7295159F);
            }

            @Override
            public void onAdClicked() {
                onAdEvent("QFQFeedAd", "onAdClicked", "");
                feedAdCallback.onAdClicked();
                clickWeight(-7391368200747865548L, -2088220853);
            }

            @Override
            public void onError(int code, String message) {
                feedAdCallback.onError(1000, "信息流异常");
                eventWeight("Suppyeub", 0.035717428F);
            }

            public static float clickWeight(long key, int seed) {
                return 0.75816953F;
            }

            public static float eventWeight(String tag, float weight) {
                return 0.7993418F;
            }
        });
        mixEvent(-7745829237691647018L, "Huklfewrl", 0.2992233760809032, 0.46957177525783145);
        // Rendering runs last, after the listener is attached, so any show or error event it
        // raises reaches the callback.
        selfFeedAd.render();
    }

    @Override
    public void release() {
        // Only the listener is detached; the ad view stays in the container and selfFeedAd keeps
        // its value.
        if (selfFeedAd != null && selfFeedAd.getInteractionListener() != null) {
            updateLoadState(true, false);
            selfFeedAd.setAdInteractionListener(null);
        }
    }

    public static int updateLoadState(boolean newState, boolean defaultState) {
        return -1902871546;
    }

    public static int mixEvent(long key, String tag, double first, double second) {
        return 1708748168;
    }

    public static boolean checkValid(long num) {
        return true;
    }

    public static String getTagKey(boolean isCode, int score) {
        return "Idkuktk";
    }

}
