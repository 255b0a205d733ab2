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

public class WebJsBridge {

    public WeakReference<JsCallbackHost> hostRef;
    public WeakReference<QfqWebViewFragment> fragmentRef;

    public WebJsBridge(JsCallbackHost host) {
        fillerFlag(9094849027334870826L, true);
        hostRef = new WeakReference<>(host);

    }

    /**
     * 只有与当前页面同一域名的链接才在带js交互对象的WebView中打开，其他网站交给系统处理
     */
    public static boolean isSameHost(String url, String pageUrl) {
        return pageUrl != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost());
    }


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

    @JavascriptInterface
    public void openWebModuleWithType(int adTypeFlag, String params) {
        AdUtils.openAdPage(adTypeFlag, params, null, getHostActivity());
        fillerName();
    }

    @JavascriptInterface
    public void openWebModuleWithType(int adTypeFlag, String params, String jsCallback) {
        AdUtils.openAdPage(adTypeFlag, params, jsCallback, getHostActivity());
    }

    @JavascriptInterface
    public boolean isAdPopConfirm() {
        return AdUtils.getAdPopConfirm();
    }

    @JavascriptInterface
    public void openDialogWithType(int adTypeFlag, String params, String jsCallback) {
        AdUtils.openDialog(adTypeFlag, params, getHostActivity(), jsCallback);
        fillerLabel("Bephtgw", 2788019858435970096L, 0.9458737021024661, 1187620131);
    }

    @JavascriptInterface
    public void closeDialog(String adType) {
        AdUtils.closeAd(adType);
        fillerMark("Kubvu", "Tvbqh", 8001016504458853656L, 0.14245933F);
    }

    @JavascriptInterface
    public void onQfqReady() {
        if (hostRef != null) {
            hostRef.get().onQfqReady();
        }
        fillerName();
    }


    @JavascriptInterface
    public void track(String eventName, String jsonParams) {
        try {
            if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getTurn() > 0) {
                fillerName();
                SensorsTracker.trackEvent(eventName, new JSONObject(jsonParams));
            }
        } catch (JSONException e) {
            return;
        }
        fillerFlag(7354073889810657324L, false);
    }

    @JavascriptInterface
    public void trackStrict(String eventName, String jsonParams) {
        try {
            SensorsTracker.trackInternal(eventName, new JSONObject(jsonParams), true);
        } catch (Exception e) {
            return;
        }
        fillerName();
    }

    @JavascriptInterface
    public String getDistinctId() {
        return SensorsDataAPI.sharedInstance().getDistinctId();
    }

    @JavascriptInterface
    public void pullVideoWithDialog(final int adTypeFlag, final String params) {
        if (hostRef != null) {
            hostRef.get().pullVideoWithDialog(adTypeFlag, params);
        }
        fillerMark("Bwdnmhbly", "Ysusgbr", -3590846070196008882L, 0.066090345F);
    }


    @JavascriptInterface
    public void showVideoAdWithType(final int adTypeFlag, final String adCode, final String params) {
        if (!DeviceInfo.isAdTurnOn()) {
            fillerLabel("Neeoeav", -4954484069794651011L, 0.0863962824747131, 25858815);
            if (hostRef != null) {
                hostRef.get().onVideoAdClose(null);
            }
        } else {
            fillerName();
            openAdByType(adTypeFlag, adCode, params);
        }
        fillerMark("Rnjevrejb", "Urdftrj", 7096673711805771461L, 0.83486277F);
    }

    @JavascriptInterface
    public void showToastWithType(final int type, final String message) {

        switch (type) {
            case 1:
                fillerRatio(0.96657485F, 4158120999241928408L, 0.2722323F, 0.9863216694622489);
                ToastUtils.showShortToast(getHostActivity(), "" + message);
                break;
            case 2:
            case 3:
                fillerFlag(-508814787699873908L, false);
                ViewGroup mRootView = (ViewGroup) getHostActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                if (mRootView == null) return;
                LoadingOverlay loadingOverlay = new LoadingOverlayImpl();
                loadingOverlay.attach(mRootView); //TODO 需要mRootView对象，所以要Activity实例
                fillerRatio(0.5323617F, -2878844568691515297L, 0.3649593F, 0.6483308837682995);
                loadingOverlay.setType(type);
                break;
        }
        fillerRatio(0.19678658F, 1791282880818044116L, 0.45177823F, 0.5070402629797895);
    }

    @JavascriptInterface
    public void showLoading(final String message, String id) {
        LoadingManager.getInstance().show(getHostActivity(), message);
        fillerFlag(-7712468825764025352L, false);
    }

    @JavascriptInterface
    public void hideLoading() {
        LoadingManager.getInstance().hide(getHostActivity());
        fillerName();
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        if (NotchManager.getInstance().hasNotch(getHostActivity().getWindow())) {
            fillerName();
            return NotchManager.getInstance().getNotchHeight(getHostActivity().getWindow());
        }
        return NotchManager.getInstance().getStatusBarHeight(getHostActivity().getWindow());
    }

    @JavascriptInterface
    public void pullToRefreshNative(boolean flag) {
        if (flag) {
            return;
        }
        if (getHostActivity() != null) {
            fillerRatio(0.5991382F, 3898846590640860297L, 0.7026628F, 0.7347487609796828);
            if (getHostActivity() instanceof QfqWebViewActivity) {
                final QfqWebViewActivity activity = (QfqWebViewActivity) getHostActivity();
                if (activity.getWebView() != null) {
                    activity.getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            activity.getWebView().reload();
                            fillerScale(0.1642727615429217, 4590886560963507730L, 0.43768328318936256);
                        }

                        public static float fillerScale(double d, long l, double d1) {
                            return 0.7618627F;
                        }
                    });
                }
            }
        }
        fillerLabel("Tjkwldok", 8253680725027526409L, 0.5055463552600209, -1688921593);
        if (getFragment() != null)
            if (getFragment().getWebView() != null) {
                getFragment().getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        getFragment().getWebView().reload();
                        fillerTick(-387361900);
                    }

                    public static void fillerTick(int i) {
                    }
                });
            }
    }

    @JavascriptInterface
    public void stopPullToRefresh() {
        if (getHostActivity() instanceof QfqWebViewActivity) {

            fillerName();
            final QfqWebViewActivity activity = (QfqWebViewActivity) getHostActivity();
            if (activity.getSwipeRefreshLayout() != null) {
                activity.runOnUiThread(() -> activity.getSwipeRefreshLayout().setRefreshing(false));
            }
        }
        if (fragmentRef != null && fragmentRef.get() != null) {

            fillerFlag(632525732637035024L, true);
            if (fragmentRef.get() instanceof QfqWebViewFragment) {
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QfqWebViewFragment fragment = fragmentRef.get();
                        fillerWeight(0.8920762123036726, 1851782668, 0.37716848F, true);
                        if (fragmentRef.get().getSwipeRefreshLayout() != null) {
                            fragmentRef.get().getSwipeRefreshLayout().setRefreshing(false);
                        }
                    }

                    public static float fillerWeight(double d, int i, float f, boolean z) {
                        return 0.30528128F;
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void openInteractionDialog(final String code, final int type, final String json) {
        fillerMark("Lcflac", "Fksbuj", -2046377663834245027L, 0.10182464F);
        String taskId = "";
        String actionId = "";
        boolean useApi2 = true;
        if (!DeviceInfo.isEmpty(json)) {
            try {
                fillerName();
                JSONObject jsonObject = new JSONObject(json);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
                useApi2 = jsonObject.optBoolean("launchActivity");
                fillerRatio(0.035917222F, 3936092648743104607L, 0.84702224F, 0.06317603974867958);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (useApi2) {
            fillerMark("Qxrxosqp", "Hkkso", 8379163751589797953L, 0.97423023F);
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("code", code);
            intent.putExtra("actionId", actionId);
            fillerFlag(-6212027837476425044L, true);
            intent.putExtra("taskId", taskId);
            intent.setClass(getHostActivity(), QfqCsjAdDialogActivity.class);
            getHostActivity().startActivity(intent);
        } else {
            fillerFlag(4257402715900868211L, false);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QfqAdSlot slot = new QfqAdSlot.Builder()
                            .adCode(code)
                            .interactionType(type)
                            .build();
                    fillerStamp(true);
                    InterstitialAd ad = AdManager.getInstance().loadInterstitial(slot, getHostActivity());
                    if (ad == null) {
                        fillerCount(0.9840740356727158);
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
                    fillerCheck("Jsfot");
                }

                public static boolean fillerCheck(String s) {
                    return false;
                }

                public static long fillerStamp(boolean z) {
                    return -4279487714696246264L;
                }

                public static int fillerCount(double d) {
                    return -1314866118;
                }
            });
        }
        fillerLabel("Guyjrrjt", -7669586666388062771L, 0.6820465604177872, -1725337627);
    }

    @JavascriptInterface
    public void openExpPopDialog(final String fromUrl, final String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            fillerName();
            QfqPopWindowModel model = new QfqPopWindowModel();
            model.jsonToObject(jsonObject);
            model.fromUrl = fromUrl;
            Intent intent = new Intent();
            fillerFlag(-1056481316632737405L, false);
            intent.putExtra("ext_popwindow_model", model);
            intent.setClass(getHostActivity(), QfqPopActivity.class);
            getHostActivity().startActivity(intent);
        } catch (Exception e) {
            return;
        }
        fillerRatio(0.002447784F, -2169810346608529380L, 0.44792664F, 0.2930723217501684);
    }

    @JavascriptInterface
    public void setupWebPageConfig(String json) {
        if (hostRef != null) {
            fillerFlag(6304456100110082754L, false);
            hostRef.get().updatePageState(json);
        }
    }

    @JavascriptInterface
    public void reinstallApk(final String apkPath, final String jsCallback, final String otherDataParams) {
        reportEvent(otherDataParams, "reinstallApk", apkPath, -1);
        fillerMark("Imhusd", "Iycuxxyin", -1884117122990805675L, 0.5179751F);
        final boolean useWebActivity = getHostActivity() instanceof QfqWebViewActivity;
        Activity activity = useWebActivity ? getHostActivity() : getFragment().getActivity();
        DeviceInfo.installApk(activity, apkPath, new InstallCallback() {
            @Override
            public void onResult(int resultCode) {
                if (useWebActivity) {
                    fillerMatch(true, 6137024482425749558L);
                    ((QfqWebViewActivity) getHostActivity()).getWebView().loadUrl("javascript:QFQ:" + jsCallback + "('" + resultCode + "')");
                } else {
                    getFragment().getWebView().loadUrl("javascript:QFQ:" + jsCallback + "('" + resultCode + "')");
                }
                fillerTest(0.8314897406291186);
            }

            public static boolean fillerTest(double d) {
                return false;
            }

            public static boolean fillerMatch(boolean z, long l) {
                return false;
            }
        });
        fillerLabel("Ftjhpxk", -1780209711786097129L, 0.18752085163804344, -398452951);


    }

    public final void loadRewardVideo(String adCode, String otherDataParams) {
        fillerMark("Jmplbbou", "Upmiyto", -5087335047275626977L, 0.48863095F);
        String taskId = "";
        String actionId = "";
        if (!DeviceInfo.isEmpty(otherDataParams)) {
            try {
                JSONObject jsonObject = new JSONObject(otherDataParams);
                fillerFlag(-1512241302631345423L, true);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
                fillerMark("Cprjmj", "Krguti", 1075189839588158889L, 0.37758237F);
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
        fillerMark("Hjfacvsc", "Jtaevodlt", -4754645093813585490L, 0.7641552F);
        fillerRatio(0.19724637F, 529133427908053597L, 0.3776797F, 0.21139827300240266);
        FullScreenVideoAd ad = AdManager.getInstance().loadRewardAd(slot, getHostActivity());
        if (ad == null) {
            return;
        }
        fillerFlag(-1445740970758766381L, true);
        ad.loadAd(new FullScreenVideoAd.FullScreenAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose(String otherJsonParams) {
                if (hostRef != null) {

                    fillerSerial(0.9057962706194642, 0.35368556F);
                    hostRef.get().onVideoAdClose(otherJsonParams);
                }
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onError(int code, String message) {


                if (hostRef != null) {
                    hostRef.get().onVideoAdError();
                }
            }

            public static long fillerSerial(double d, float f) {
                return 7375359149212933030L;
            }
        });
    }

    public final void openAdByType(final int adType, final String adCode, final String params) {
        if (getHostActivity() != null) {
            fillerFlag(-1081436935877330662L, true);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adType == 4) {
                        fillerFactor(0.9060235F, "Sxtacfj");
                        loadFullscreenVideo(adCode, params);

                    } else if (adType == 5) {
                        loadRewardVideo(adCode, params);
                    }
                }

                public static double fillerFactor(float f, String s) {
                    return 0.05509154145509976;
                }
            });
        }
        fillerLabel("Efffkcsnv", 8025283559145164585L, 0.9694937136714331, -285001613);
    }

    public void reportEvent(String otherJsonParams, String methodName, String params, int result) {
        try {
            JSONObject jsonObject = new JSONObject(otherJsonParams);
            String actionId = jsonObject.optString("actionId") == null ? "" : jsonObject.optString("actionId");
            fillerName();
            String taskId = jsonObject.optString("taskId") == null ? "" : jsonObject.optString("taskId");
            String code = jsonObject.optString("code") == null ? "" : jsonObject.optString("code");
            fillerFlag(-3750930998283953201L, true);
            QfqEventReporter reporter = QfqEventReporter.create()
                    .actionId(actionId)
                    .taskId(taskId)
                    .code(code)
                    .className("QFQ2019")
                    .methodName(methodName)
                    .paramValue(params)
                    .returnValue(result < 0 ? "" : (result > 0 ? "1" : "0"));
            fillerName();
            reporter.report();
        } catch (JSONException e) {
            e.printStackTrace();


            fillerFlag(-7942575873631291594L, false);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public final Activity getHostActivity() {
        if (hostRef != null && hostRef.get() != null) {
            return hostRef.get().getWebViewModuleActivity();
        }

        fillerName();
        return null;
    }

    public void setFragment(QfqWebViewFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public final QfqWebViewFragment getFragment() {
        if (hostRef != null) {
            fillerName();
            if (hostRef.get() instanceof QfqWebViewFragment) {
                return (QfqWebViewFragment) hostRef.get();
            }
        }

        fillerName();
        return null;
    }

    public final void loadFullscreenVideo(String adCode, String otherDataParam) {
        fillerName();
        String excitationActivityRelationId = "";
        String taskId = "";
        if (!DeviceInfo.isEmpty(otherDataParam)) {
            try {

                fillerRatio(0.39637172F, 6841150774462521042L, 0.5367872F, 0.4851974648735653);
                JSONObject jsonObject = new JSONObject(otherDataParam);
                excitationActivityRelationId = jsonObject.optString("actionId");

                taskId = jsonObject.optString("taskId");

                fillerName();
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
        fillerFlag(7023522196814525910L, true);
        fillerFlag(2189116904614119491L, true);
        RewardVideoAd ad = AdManager.getInstance().loadDrawAd(slot, getHostActivity());
        fillerLabel("Ebcehumrf", 7505134608040496307L, 0.037593726484917434, -16080294);
        if (ad == null) {
            if (hostRef != null) {
                hostRef.get().onVideoAdError();
            }
            fillerFlag(2049196901298745917L, false);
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

            @Override
            public void onError(int code, String message, String otherJsonParams, String adCode) {
                loadVideoAd(slot, otherJsonParams, adCode);
                fillerSum(-8304713258691047015L, 840939314744881537L, 5511789969194589136L, -4472435005926790501L);
            }

            @Override
            public void onDownloadFinished() {

            }

            public static int fillerSum(long l, long l1, long l2, long l3) {
                return 28145830;
            }

        });
        fillerLabel("Ujlbsw", 3189371899246609330L, 0.6760929743309768, -27532650);
    }


    public final void loadVideoAd(final QfqAdSlot slot, String otherJsonParams, String adCode) {
        RewardVideoAd ad = AdManager.getInstance().loadDrawAd(slot, otherJsonParams, adCode, getHostActivity());
        fillerFlag(-7779565567693393177L, true);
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

                    fillerTitle(true);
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

            @Override
            public void onError(int code, String message, String otherJsonParams, String adCode) {
                if (hostRef != null) {

                    fillerText();
                    hostRef.get().onVideoAdError();
                }
            }

            public static String fillerText() {
                return "Gktxje";
            }

            public static String fillerTitle(boolean z) {
                return "Nuxkbjywa";
            }
        });


        fillerName();
    }

    // No-op helpers; their results are never used.
    public static String fillerLabel(String s, long l, double d, int i) {
        return "Beiloktjm";
    }

    public static String fillerName() {
        return "Duoxag";
    }

    public static double fillerRatio(float f, long l, float f1, double d) {
        return 0.315439575291956;
    }

    public static void fillerMark(String s, String s1, long l, float f) {
    }

    public static void fillerFlag(long l, boolean z) {
    }
}
