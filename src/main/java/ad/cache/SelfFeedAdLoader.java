/*
 * Loads a self-rendered feed ad from the app's own server and draws it into the caller's
 * container. loadFeedAd posts the app id and ad code id to "Ads/List" on the host from
 * getRequestHost and parses the JSON reply with Gson. A reply with a non-empty ads list is stored
 * in selfAdResponse and passed to renderSelfFeed, which builds a QfqSelfFeedAd, adds its view and
 * forwards shows and clicks to onAdEvent and to the callback. Failures reach the callback as
 * onError with code 1000.
 */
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
     * The ad drawn by the last renderSelfFeed call; release detaches its listener.
     */
    public QfqSelfFeedAd selfFeedAd;
    /**
     * Must be set before renderSelfFeed runs, since that method reads it to build the ad.
     */
    public QfqRespSelfAd selfAdResponse;

    public SelfFeedAdLoader(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity mActivity) {
        super(adSlot, adInfo, mActivity, false);
    }

    @Override
    public void showAd(ViewGroup container, @NonNull FeedAdCallback callback, boolean loadBeyond) {
        loadFeedAd(container, callback);
    }

    @Override
    public void loadFeedAd(final ViewGroup container, @NonNull final FeedAdCallback callback) {
        if (getAdInfo() != null) {
            eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
            String requestHost = getRequestHost();
            JSONObject postData = new JSONObject();
            // If adding a field fails, the error is only logged and the request is still sent with
            // whatever body was built.
            try {
                postData.put("appId", AdSelector.getPlatformId("official"));
                postData.put("codeId", getAdInfo().getAdId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiClient.getInstance()
                    .postRequest(requestHost, "Ads/List", postData, new Response.SuccessListener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A null response calls neither callback method, so the caller hears
                            // nothing for that load.
                            if (response != null) {
                                QfqRespSelfAd mAdsListResponse = new Gson().fromJson(response.toString(), QfqRespSelfAd.class);
                                // A missing model or an empty ads list is treated as a failed load
                                // rather than rendered.
                                if (mAdsListResponse == null || mAdsListResponse.getModel() == null ||
                                        mAdsListResponse.getModel().getAdsList() == null || mAdsListResponse.getModel().getAdsList().size() <= 0) {
                                    callback.onError(1000, "信息流异常");
                                } else {
                                    selfAdResponse = mAdsListResponse;
                                    renderSelfFeed(container, callback);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(QfqVolleyError error) {
                            callback.onError(1000, "信息流异常");
                        }
                    });
        } else {
            callback.onError(1000, "信息流异常");
        }
    }

    public final void renderSelfFeed(final ViewGroup container, final FeedAdCallback feedAdCallback) {
        // getActivity may return null here if the activity has already been collected.
        selfFeedAd = new QfqSelfFeedAd(getActivity(), selfAdResponse, adSlot.getAdWidth());
        // The container is not cleared first, so views added by earlier loads stay in it.
        container.addView(selfFeedAd.getAdView());
        selfFeedAd.setAdInteractionListener(new SelfFeedAdInteractionListener() {
            @Override
            public void onAdShow() {
                onAdEvent("QFQFeedAd", "onAdShow", "");
                feedAdCallback.onAdShow();
                onChannelChanged(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onAdClicked() {
                onAdEvent("QFQFeedAd", "onAdClicked", "");
                feedAdCallback.onAdClicked();
            }

            @Override
            public void onError(int code, String message) {
                // The listener's own code and message are replaced by the fixed 1000 error.
                feedAdCallback.onError(1000, "信息流异常");
            }
        });
        selfFeedAd.render();
    }

    @Override
    public void release() {
        // Only clears the listener, so later ad events no longer reach onAdEvent or the callback;
        // the ad view stays in its container.
        if (selfFeedAd != null && selfFeedAd.getInteractionListener() != null) {
            selfFeedAd.setAdInteractionListener(null);
        }
    }

}
