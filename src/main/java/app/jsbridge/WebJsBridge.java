/*
 * Exposes @JavascriptInterface methods that let script in a WebView read ad configuration, open ad
 * pages and dialogs, show reward, full-screen and interstitial ads, send analytics events, drive
 * loading indicators and pull-to-refresh, and install an APK. The bridge holds its JsCallbackHost
 * weakly, and most calls reach the Activity through getHostActivity, which asks that host. Results
 * return to the page through host callbacks such as onVideoAdClose, onVideoAdError and
 * updatePageState, or through a javascript: URL load. Video requests go from showVideoAdWithType
 * to openAdByType on the UI thread, then to loadRewardVideo or loadFullScreenVideo, and a reward
 * ad's four-argument error tries once more through loadVideoAd.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import ran1.iq0.gqhwkfapdgi.tool.activity.QfqWebViewActivity;
import sdk.client.module.tool.activity.dialog.QfqCsjAdDialogActivity;
import ran1.iq0.gqhwkfapdgi.tool.activity.pop.QfqPopActivity;
import ran1.iq0.gqhwkfapdgi.tool.inner.fragment.QfqWebViewFragment;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;
import sdk.client.module.tool.model.deliver.QfqPopWindowModel;

import app.sdk.ad.core.web.host.JsCallbackHost;
import sdk.core.lib.base.callback.InstallCallback;
import app.sdk.ad.core.widget.loading.LoadingManager;
import app.sdk.ad.core.widget.loading.LoadingOverlay;
import app.sdk.ad.core.widget.loading.LoadingOverlayImpl;
import ad.AdManager;
import ad.RewardVideoAd;
import ad.InterstitialAd;
import ad.FullScreenVideoAd;
import ad.select.DeviceInfo;
import app.ui.ToastUtils;
import app.ads.init.AdSdkManager;
import app.ad.callback.AdUtils;
import app.ad.callback.SensorsTracker;
import app.notch.NotchManager;

/**
 * One instance serves one host; script calls arrive on the WebView's background thread, so any
 * view work is posted or run on the UI thread.
 */
public class WebJsBridge {

    /**
     * Held weakly so the bridge does not keep the page's host alive; every host lookup goes
     * through get().
     */
    public WeakReference<JsCallbackHost> hostRef;
    /**
     * Set only by setFragment and read only by stopPullToRefresh; until setFragment is called,
     * stopPullToRefresh does not touch a fragment's refresh layout.
     */
    public WeakReference<QfqWebViewFragment> fragmentRef;

    /**
     * The fragment reference stays unset here and must be supplied later through setFragment.
     */
    public WebJsBridge(JsCallbackHost host) {
        hostRef = new WeakReference<>(host);

    }

    /**
     * 只有与当前页面同一域名的链接才在带js交互对象的WebView中打开，其他网站交给系统处理
     */
    public static boolean isSameHost(String url, String pageUrl) {
        return pageUrl != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost());
    }


    /**
     * Returns the ad info string that AdUtils has cached, as is, for the page to parse.
     */
    @JavascriptInterface
    public static String getConfig() {
        return AdUtils.getCachedAdInfo();
    }

    @JavascriptInterface
    public int getTurn() {
        return AdUtils.getTurn();
    }


    @JavascriptInterface
    public int getAdTurn() {
        return AdUtils.getAdTurn();
    }


    @JavascriptInterface
    public int getExAdTurn() {
        return AdUtils.getExAdTurn();
    }

    /**
     * This two-argument overload passes a null callback name, so the opened page has no script
     * function to report back to.
     */
    @JavascriptInterface
    public void openWebModuleWithType(int adTypeFlag, String params) {
        AdUtils.openAdPage(adTypeFlag, params, null, getHostActivity());
    }

    /**
     * jsCallback names the page function that AdUtils passes along with the request, together with
     * the host Activity it opens the page from.
     */
    @JavascriptInterface
    public void openWebModuleWithType(int adTypeFlag, String params, String jsCallback) {
        AdUtils.openAdPage(adTypeFlag, params, jsCallback, getHostActivity());
    }

    @JavascriptInterface
    public boolean isAdPopConfirm() {
        return AdUtils.getAdPopConfirm();
    }

    /**
     * Forwards to AdUtils with the host Activity; the argument order differs from openAdPage, so
     * keep it when editing.
     */
    @JavascriptInterface
    public void openDialogWithType(int adTypeFlag, String params, String jsCallback) {
        AdUtils.openDialog(adTypeFlag, params, getHostActivity(), jsCallback);
    }

    @JavascriptInterface
    public void closeDialog(String adType) {
        AdUtils.closeAd(adType);
    }

    /**
     * Tells the host that the page script has finished setting up.
     */
    @JavascriptInterface
    public void onQfqReady() {
        if (hostRef != null) {
            hostRef.get().onQfqReady();
        }
    }


    @JavascriptInterface
    public void track(String eventName, String jsonParams) {
        try {
            // Events are sent only when an ad config exists and its turn value is above zero; a
            // turn of 0 drops the event silently.
            if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getTurn() > 0) {
                SensorsTracker.trackEvent(eventName, new JSONObject(jsonParams));
            }
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * Unlike track, this skips the config turn check and passes true to trackInternal; any
     * exception, including bad JSON, is swallowed.
     */
    @JavascriptInterface
    public void trackStrict(String eventName, String jsonParams) {
        try {
            SensorsTracker.trackInternal(eventName, new JSONObject(jsonParams), true);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Gives the page the analytics SDK's distinct ID, letting web events be tied to the same user
     * as native ones.
     */
    @JavascriptInterface
    public String getDistinctId() {
        return SensorsDataAPI.sharedInstance().getDistinctId();
    }

    /**
     * Delegates entirely to the host, which owns the dialog-before-video flow.
     */
    @JavascriptInterface
    public void pullVideoWithDialog(final int adTypeFlag, final String params) {
        if (hostRef != null) {
            hostRef.get().pullVideoWithDialog(adTypeFlag, params);
        }
    }


    @JavascriptInterface
    public void showVideoAdWithType(final int adTypeFlag, final String adCode, final String params) {
        // When ads are turned off, the host gets onVideoAdClose(null) right away, so the page
        // still sees a close and does not wait for an ad.
        if (!DeviceInfo.isAdTurnOn()) {
            if (hostRef != null) {
                hostRef.get().onVideoAdClose(null);
            }
        } else {
            openAdByType(adTypeFlag, adCode, params);
        }
    }

    /**
     * Type 1 shows a short toast, types 2 and 3 attach a new loading overlay of that type, and any
     * other value does nothing.
     */
    @JavascriptInterface
    public void showToastWithType(final int type, final String message) {

        switch (type) {
            case 1:
                // The empty-string concatenation turns a null message into the text "null" instead
                // of passing null.
                ToastUtils.showShortToast(getHostActivity(), "" + message);
                break;
            case 2:
            case 3:
                // The overlay needs the Activity's content view as its parent; with no content
                // view the call returns and nothing is shown.
                ViewGroup mRootView = getHostActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                if (mRootView == null) return;
                LoadingOverlay loadingOverlay = new LoadingOverlayImpl();
                loadingOverlay.attach(mRootView); //TODO 需要mRootView对象，所以要Activity实例
                loadingOverlay.setType(type);
                break;
        }
    }

    /**
     * The id argument is not used; only the message reaches LoadingManager.
     */
    @JavascriptInterface
    public void showLoading(final String message, String id) {
        LoadingManager.getInstance().show(getHostActivity(), message);
    }

    @JavascriptInterface
    public void hideLoading() {
        LoadingManager.getInstance().hide(getHostActivity());
    }

    /**
     * On a device with a notch the notch height is returned in place of the status bar height, so
     * page padding clears whichever is present.
     */
    @JavascriptInterface
    public int getStatusBarHeight() {
        if (NotchManager.getInstance().hasNotch(getHostActivity().getWindow())) {
            return NotchManager.getInstance().getNotchHeight(getHostActivity().getWindow());
        }
        return NotchManager.getInstance().getStatusBarHeight(getHostActivity().getWindow());
    }

    @JavascriptInterface
    public void pullToRefreshNative(boolean flag) {
        // A true flag does nothing; only a false flag reloads.
        if (flag) {
            return;
        }
        // Reload is posted to the WebView so it runs on the UI thread rather than the
        // script-calling thread.
        if (getHostActivity() != null) {
            if (getHostActivity() instanceof QfqWebViewActivity) {
                final QfqWebViewActivity activity = (QfqWebViewActivity) getHostActivity();
                if (activity.getWebView() != null) {
                    activity.getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            activity.getWebView().reload();
                        }
                    });
                }
            }
        }
        // Checked separately from the Activity case, so a fragment host also reloads its own
        // WebView.
        if (getFragment() != null)
            if (getFragment().getWebView() != null) {
                getFragment().getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        getFragment().getWebView().reload();
                    }
                });
            }
    }

    /**
     * Turns off the refresh spinner on the web Activity and, if setFragment was called, on the
     * fragment too; both setRefreshing calls run on the UI thread.
     */
    @JavascriptInterface
    public void stopPullToRefresh() {
        if (getHostActivity() instanceof QfqWebViewActivity) {
            final QfqWebViewActivity activity = (QfqWebViewActivity) getHostActivity();
            if (activity.getSwipeRefreshLayout() != null) {
                activity.runOnUiThread(() -> activity.getSwipeRefreshLayout().setRefreshing(false));
            }
        }
        // The fragment path uses fragmentRef, filled by setFragment, unlike getFragment, which
        // looks at the host.
        if (fragmentRef != null && fragmentRef.get() != null) {
            if (fragmentRef.get() instanceof QfqWebViewFragment) {
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fragmentRef.get().getSwipeRefreshLayout() != null) {
                            fragmentRef.get().getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Either launches QfqCsjAdDialogActivity with the ad code, type and ids, or loads an
     * interstitial ad in place when the JSON sets launchActivity to false.
     */
    @JavascriptInterface
    public void openInteractionDialog(final String code, final int type, final String json) {
        String taskId = "";
        String actionId = "";
        boolean launchActivity = true;
        // With empty or unparsable JSON the defaults hold: empty ids and launchActivity true, so
        // the dialog Activity is started.
        if (!DeviceInfo.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
                // Once the JSON parses, a missing launchActivity key reads as false, so
                // {"taskId":"t"} loads the interstitial in place instead of launching the
                // Activity.
                launchActivity = jsonObject.optBoolean("launchActivity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (launchActivity) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("code", code);
            intent.putExtra("actionId", actionId);
            intent.putExtra("taskId", taskId);
            intent.setClass(getHostActivity(), QfqCsjAdDialogActivity.class);
            getHostActivity().startActivity(intent);
        } else {
            // The interstitial is built and shown on the UI thread; its callbacks are all empty,
            // so the page gets no report of show, click, dismiss or error.
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QfqAdSlot slot = new QfqAdSlot.Builder()
                            .adCode(code)
                            .interactionType(type)
                            .build();
                    // A null ad means nothing could be loaded, and the method ends without telling
                    // the page.
                    InterstitialAd ad = AdManager.getInstance().loadInterstitial(slot, getHostActivity());
                    if (ad == null) {
                        return;
                    }
                    ad.show(null, new InterstitialAd.InterstitialCallback() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onError(int code, String message) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Parses params into a popup model, records the page it came from, and opens QfqPopActivity
     * with the model as an extra; bad JSON or any other exception ends the call with no popup.
     */
    @JavascriptInterface
    public void openExpPopDialog(final String fromUrl, final String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            QfqPopWindowModel model = new QfqPopWindowModel();
            model.jsonToObject(jsonObject);
            model.fromUrl = fromUrl;
            Intent intent = new Intent();
            intent.putExtra("ext_popwindow_model", model);
            intent.setClass(getHostActivity(), QfqPopActivity.class);
            getHostActivity().startActivity(intent);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The page's JSON config goes to the host unparsed; the host decides what page state it
     * changes.
     */
    @JavascriptInterface
    public void setupWebPageConfig(String json) {
        if (hostRef != null) {
            hostRef.get().updatePageState(json);
        }
    }

    /**
     * Reports the call, asks DeviceInfo to install the APK at apkPath, then passes the result code
     * to the page function named by jsCallback.
     */
    @JavascriptInterface
    public void reinstallApk(final String apkPath, final String jsCallback, final String otherDataParams) {
        // Passing -1 makes reportEvent send an empty return value, since the install result is not
        // known yet.
        reportEvent(otherDataParams, "reinstallApk", apkPath, -1);
        final boolean useWebActivity = getHostActivity() instanceof QfqWebViewActivity;
        // Installation runs from the web Activity when it hosts the page, otherwise from the
        // fragment's Activity.
        Activity activity = useWebActivity ? getHostActivity() : getFragment().getActivity();
        DeviceInfo.installApk(activity, apkPath, new InstallCallback() {
            @Override
            public void onResult(int resultCode) {
                // The result goes back through the same WebView kind chosen above, as a
                // javascript: URL with the code quoted as a string.
                if (useWebActivity) {
                    ((QfqWebViewActivity) getHostActivity()).getWebView().loadUrl("javascript:QFQ:" + jsCallback + "('" + resultCode + "')");
                } else {
                    getFragment().getWebView().loadUrl("javascript:QFQ:" + jsCallback + "('" + resultCode + "')");
                }
            }
        });
    }

    /**
     * Loads a full-screen video ad for adCode, tagged with the user id and the actionId and taskId
     * read from otherDataParams.
     */
    public final void loadFullScreenVideo(String adCode, String otherDataParams) {
        String taskId = "";
        String actionId = "";
        // Empty or bad JSON leaves both ids as empty strings, and the ad still loads.
        if (!DeviceInfo.isEmpty(otherDataParams)) {
            try {
                JSONObject jsonObject = new JSONObject(otherDataParams);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        QfqAdSlot slot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId)
                .build();
        // A null ad returns without any host callback, so the page hears nothing in that case.
        FullScreenVideoAd ad = AdManager.getInstance().loadRewardAd(slot, getHostActivity());
        if (ad == null) {
            return;
        }
        ad.loadAd(new FullScreenVideoAd.FullScreenAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            // The close result string from the ad goes to the host unchanged.
            @Override
            public void onAdClose(String otherJsonParams) {
                if (hostRef != null) {
                    hostRef.get().onVideoAdClose(otherJsonParams);
                }
            }

            @Override
            public void onSkippedVideo() {
            }

            // Any load or play error is reported to the host as one error signal; the code and
            // message are not forwarded.
            @Override
            public void onError(int code, String message) {


                if (hostRef != null) {
                    hostRef.get().onVideoAdError();
                }
            }
        });
    }

    /**
     * Runs on the UI thread: type 4 loads a reward video, type 5 a full-screen video, any other
     * type does nothing; with no host Activity the request is dropped.
     */
    public final void openAdByType(final int adType, final String adCode, final String params) {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adType == 4) {
                        loadRewardVideo(adCode, params);

                    } else if (adType == 5) {
                        loadFullScreenVideo(adCode, params);
                    }
                }
            });
        }
    }

    /**
     * Builds an event from actionId, taskId and code in otherJsonParams plus the method name and
     * parameter; result maps to "" when negative, "1" when positive and "0" when zero.
     */
    public void reportEvent(String otherJsonParams, String methodName, String params, int result) {
        try {
            JSONObject jsonObject = new JSONObject(otherJsonParams);
            // Each id falls back to an empty string, so a missing key is reported as "".
            String actionId = jsonObject.optString("actionId") == null ? "" : jsonObject.optString("actionId");
            String taskId = jsonObject.optString("taskId") == null ? "" : jsonObject.optString("taskId");
            String code = jsonObject.optString("code") == null ? "" : jsonObject.optString("code");
            // Any exception, bad JSON included, is printed and the event is not sent.
            QfqEventReporter reporter = QfqEventReporter.create()
                    .actionId(actionId)
                    .taskId(taskId)
                    .code(code)
                    .className("QFQ2019")
                    .methodName(methodName)
                    .paramValue(params)
                    .returnValue(result < 0 ? "" : (result > 0 ? "1" : "0"));
            reporter.report();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the host is gone or was never set; callers that dereference the result assume a
     * live host.
     */
    public final Activity getHostActivity() {
        if (hostRef != null && hostRef.get() != null) {
            return hostRef.get().getWebViewModuleActivity();
        }

        return null;
    }

    /**
     * Replaces any earlier fragment; stopPullToRefresh reads this reference.
     */
    public void setFragment(QfqWebViewFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Returns the host itself when it is a QfqWebViewFragment, otherwise null; fragmentRef is not
     * consulted.
     */
    public final QfqWebViewFragment getFragment() {
        if (hostRef != null) {
            if (hostRef.get() instanceof QfqWebViewFragment) {
                return (QfqWebViewFragment) hostRef.get();
            }
        }

        return null;
    }

    /**
     * Loads a reward video through loadDrawAd; the actionId from the JSON is passed to the slot's
     * actionId field.
     */
    public final void loadRewardVideo(String adCode, String otherDataParam) {
        String excitationActivityRelationId = "";
        String taskId = "";
        if (!DeviceInfo.isEmpty(otherDataParam)) {
            try {
                JSONObject jsonObject = new JSONObject(otherDataParam);
                excitationActivityRelationId = jsonObject.optString("actionId");

                taskId = jsonObject.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        QfqAdSlot slot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(excitationActivityRelationId)
                .taskId(taskId)
                .build();
        // A null ad is reported as an error to the host so the page can stop waiting.
        RewardVideoAd ad = AdManager.getInstance().loadDrawAd(slot, getHostActivity());
        if (ad == null) {
            if (hostRef != null) {
                hostRef.get().onVideoAdError();
            }
            return;
        }
        ad.loadAd(new RewardVideoAd.RewardVideoListener() {
            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose(String otherJsonParams) {
                if (hostRef != null) {
                    hostRef.get().onVideoAdClose(otherJsonParams);
                }
            }

            @Override
            public void onInstalled() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onError(int code, String message) {
            }

            // This four-argument error starts one more attempt through loadVideoAd with the same
            // slot and the ad's own params and code; the two-argument error does nothing.
            @Override
            public void onError(int code, String message, String otherJsonParams, String adCode) {
                loadVideoAd(slot, otherJsonParams, adCode);
            }

            @Override
            public void onDownloadFinished() {

            }

        });
    }


    /**
     * Second attempt for a reward video, passing the failed ad's params and code to loadDrawAd; a
     * null ad or a further four-argument error goes to the host as onVideoAdError, with no more
     * attempts.
     */
    public final void loadVideoAd(final QfqAdSlot slot, String otherJsonParams, String adCode) {
        RewardVideoAd ad = AdManager.getInstance().loadDrawAd(slot, otherJsonParams, adCode, getHostActivity());
        if (ad == null) {
            if (hostRef != null) {
                hostRef.get().onVideoAdError();
            }
            return;
        }
        ad.loadAd(new RewardVideoAd.RewardVideoListener() {
            @Override
            public void onRewardVerify() {


            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose(String otherJsonParams) {
                if (hostRef != null) {

                    hostRef.get().onVideoAdClose(otherJsonParams);
                }
            }

            @Override
            public void onInstalled() {
            }

            @Override
            public void onDownloadFinished() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onError(int i, String s) {

            }

            // Ends the chain: a failure here reports an error instead of trying again.
            @Override
            public void onError(int code, String message, String otherJsonParams, String adCode) {
                if (hostRef != null) {
                    hostRef.get().onVideoAdError();
                }
            }
        });
    }
}
