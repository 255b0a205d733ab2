/*
 * Shows a self-served splash ad. show posts the platform id and code id to "Ads/List" on the
 * request host and parses the JSON reply with Gson into QfqRespSelfAd. If the ads list is
 * non-empty, it stamps the originality style onto the reply and renders a QfqSelfSplashAd into the
 * container. The view's events are reported through clones of the eventReporter built in show and
 * passed on to the SplashCallback, so renderSplash depends on show having run first. Failures
 * reach the callback as 1100 for an empty list, 1000 for a network error and 111 for a view error.
 */
package ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import ad.SplashAdProvider;
import ad.api.ApiClient;
import ad.listener.SelfSplashAdInteractionListener;
import app.net.volley.Response;
import ad.select.AdSelector;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;
import app.sdk.base.tool.model.res.QfqRespSelfAd;
import com.ad.sdk.tool.outer.net.QfqVolleyError;
import sdk.ads.core.tool.own.QfqSelfSplashAd;

public class SelfSplashAd extends BaseAdController implements SplashAdProvider {

    public SplashCallback callback;

    public SelfSplashAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String pageTag, Activity activity) {
        super(adSlot, adInfo, pageTag, activity, false);
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashCallback splashCallback, boolean highPriority) {
        this.callback = splashCallback;
        // Built before the request so that renderSplash's listeners have a reporter to clone.
        this.eventReporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        // Stays 0 when the style lookup fails
        int originalityStyle = 0;

        try {
            // Any exception is swallowed and the style stays 0, so the request still goes ahead.
            originalityStyle = AdSelector.chooseOriginalityStyle(adSlot.getAdCode(), "official");
        } catch (Exception ignored) {
        }

        // An effectively final copy is needed for the anonymous listener to capture it.
        int finalStyle = originalityStyle;
        String url = getRequestHost();
        JSONObject params = new JSONObject();
        try {
            params.put("appId", AdSelector.getPlatformId("official"));
            params.put("codeId", getAdInfo().getAdId());
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }

        ApiClient.getInstance().postRequest(url, "Ads/List", params, new Response.SuccessListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    QfqRespSelfAd adResponse = new Gson().fromJson(response.toString(), QfqRespSelfAd.class);
                    // The reply counts as usable only if the response, its model and its ads list
                    // are all non-null and the list has at least one entry.
                    if (adResponse != null && adResponse.getModel() != null
                            && adResponse.getModel().getAdsList() != null && adResponse.getModel().getAdsList().size() > 0) {
                        adResponse.setOriginalityStyle(finalStyle);
                        renderSplash(container, adResponse, splashCallback);
                    } else {
                        splashCallback.onError(1100, "启动图异常", getPageTag());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(QfqVolleyError error) {
                splashCallback.onError(1000, "信息流异常", getPageTag());
            }
        });
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashCallback splashCallback) {
        // The two-argument form delegates with highPriority set to false.
        show(container, splashCallback, false);
    }

    public final void renderSplash(ViewGroup parent, QfqRespSelfAd adResponse, SplashCallback callback) {
        QfqSelfSplashAd splashView = new QfqSelfSplashAd(getActivity(), adResponse);
        // The view is attached before its listener is set and before start is called.
        parent.addView(splashView);

        splashView.setAdInteractionListener(new SelfSplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Each event reports through a clone of the reporter set in show.
                QfqEventReporter reporter = eventReporter.clone();
                reporter.className("QFQSplashAd").methodName("onAdShow").report();
                callback.onAdShow();
                // After a successful show, the channel is passed to onChannelChanged together with
                // 1.
                onChannelChanged(getAdInfo().getChannel(), 1);
            }

            @Override
            public void onAdTimeOver() {
                QfqEventReporter reporter = eventReporter.clone();
                reporter.className("QFQSplashAd").methodName("onAdTimeOver").report();
                callback.onTimeout();
            }

            @Override
            public void onError(int code, String message) {
                QfqEventReporter reporter = eventReporter.clone();
                reporter.className("QFQSplashAd").methodName("onError").paramValue("自主广告出错").report();
                // The view's own code and message are replaced by the fixed code 111.
                callback.onError(111, "自主广告加载错误", getPageTag());
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked();
                eventReporter.clone().className("QFQSplashAd").methodName("onAdClicked").report();
            }

            @Override
            public void onAdSkip() {
                // A skip is forwarded without being reported.
                callback.onSkip();
            }
        });
        // Started last, so that the listener is already in place when events fire.
        splashView.start();
    }
}
