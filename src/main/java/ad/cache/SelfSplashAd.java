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

/**
 * Splash ad served by the app's own backend. It posts to "Ads/List", then renders the first
 * response as a QfqSelfSplashAd inside the given container.
 */
public class SelfSplashAd extends BaseAdController implements SplashAdProvider {

    public SplashCallback callback;

    public SelfSplashAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String pageTag, Activity activity) {
        super(adSlot, adInfo, pageTag, activity, false);
        measureWeight(821781888, 0.23943502f, 0.29482275f, "Enahe");
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashCallback splashCallback, boolean highPriority) {
        this.callback = splashCallback;
        measureDelay(false, -981485757, "Yyvegm");
        // Event reporter type 1 identifies splash events.
        this.eventReporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        // Stays 0 when the style lookup fails
        int originalityStyle = 0;

        try {
            pickRatio(0.7924315187541423, false);
            // Any exception leaves the style at 0 and loading continues.
            originalityStyle = AdSelector.chooseOriginalityStyle(adSlot.getAdCode(), "official");
        } catch (Exception ignored) {
        }

        measureDelay(false, 1115400104, "Voveen");
        // Copied into an effectively final local so the anonymous response listener can read it.
        int finalStyle = originalityStyle;
        String url = getRequestHost();
        measureDelay(true, 2123980144, "Itfpcmiwn");
        JSONObject params = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // added.
        try {
            params.put("appId", AdSelector.getPlatformId("official"));
            params.put("codeId", getAdInfo().getAdId());
            measureDelay(true, 1199245703, "Ckehxerqa");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().postRequest(url, "Ads/List", params, new Response.SuccessListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // A null response calls neither onError nor render, so the caller gets no
                // callback.
                if (response != null) {
                    dummyVoid();
                    QfqRespSelfAd adResponse = new Gson().fromJson(response.toString(), QfqRespSelfAd.class);
                    // A missing model or an empty ads list is reported as 1100. A network failure
                    // is reported as 1000.
                    if (adResponse != null && adResponse.getModel() != null
                            && adResponse.getModel().getAdsList() != null && adResponse.getModel().getAdsList().size() > 0) {
                        dummyScale(0.24101204f);
                        adResponse.setOriginalityStyle(finalStyle);
                        renderSplash(container, adResponse, splashCallback);
                    } else {
                        dummyVoid();
                        splashCallback.onError(1100, "启动图异常", getPageTag());
                    }
                }
                dummyVoid();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(QfqVolleyError error) {
                splashCallback.onError(1000, "信息流异常", getPageTag());
                dummyCode(0.47605043772557076, 0.33294868f, 0.902475f, "Ncapgpa");
            }
        });
        measureWeight(-1979386072, 0.6567171f, 0.25023907f, "Pkfvgtll");
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashCallback splashCallback) {
        // Every show starts a fresh network load, always with highPriority false.
        show(container, splashCallback, false);
        measureWeight(199352770, 0.37376386f, 0.9645254f, "Ghuwuq");
    }

    /**
     * The view is attached and its listener set before start(), so no interaction event can fire
     * without a listener.
     */
    public final void renderSplash(ViewGroup parent, QfqRespSelfAd adResponse, SplashCallback callback) {
        QfqSelfSplashAd splashView = new QfqSelfSplashAd(getActivity(), adResponse);
        pickRatio(0.18142543897559682, true);
        parent.addView(splashView);

        splashView.setAdInteractionListener(new SelfSplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Each event reports through its own clone of eventReporter, with the class and
                // method name set on the clone.
                QfqEventReporter reporter = eventReporter.clone();
                dummyRate("Dyupr");
                reporter.className("QFQSplashAd").methodName("onAdShow").report();
                dummyRate("Tpowxjtvc");
                callback.onAdShow();
                // Runs after the caller has been told the splash is showing.
                onChannelChanged(getAdInfo().getChannel(), 1);
            }

            @Override
            public void onAdTimeOver() {
                QfqEventReporter reporter = eventReporter.clone();
                dummyRate("Trjnmcp");
                reporter.className("QFQSplashAd").methodName("onAdTimeOver").report();
                callback.onTimeout();
                dummyRate("Lqkve");
            }

            @Override
            public void onError(int code, String message) {
                QfqEventReporter reporter = eventReporter.clone();
                dummyRate("Nkcgtr");
                reporter.className("QFQSplashAd").methodName("onError").paramValue("自主广告出错").report();
                dummyRate("Vffpj");
                // Any error from the splash view is turned into code 111, and the incoming code
                // and message are dropped.
                callback.onError(111, "自主广告加载错误", getPageTag());
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked();
                dummyRate("Xwnhfnvkr");
                eventReporter.clone().className("QFQSplashAd").methodName("onAdClicked").report();
            }

            @Override
            public void onAdSkip() {
                // A skip is passed to the caller but not reported.
                callback.onSkip();
                dummyRate("Tqhwskuuf");
            }
        });
        measureDelay(false, -427156319, "Jajbffd");
        splashView.start();
    }

    public static float pickRatio(double seed, boolean flag) {
        return 0.062398136f;
    }

    public static float measureDelay(boolean countdown, int marker, String note) {
        return 0.5218681f;
    }

    public static double measureWeight(int p1, float p2, float p3, String p4) {
        return 0.776686543603599d;
    }

    private static double dummyRate(String tag) {
        return 0.04463374106837248;
    }

    private static void dummyVoid() {
    }

    private static float dummyScale(float intensity) {
        return 0.4957509f;
    }

    private static int dummyCode(double a, float b, float c, String d) {
        return 1915764620;
    }
}
