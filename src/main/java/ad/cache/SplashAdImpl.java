/*
 * Loads and shows splash ads through the GMMediationAdSdk mediation layer, handing the actual load
 * to an AdCacheTrigger that gets this object as its delegate. show() stores the container,
 * requires it to be visible, then calls loader.load either at once or, when the waterfall is
 * forced and the mediation config is not loaded yet, from a one-shot config callback;
 * setEventListener follows the same path with loadWithListener. loadAd builds the slot, adds a
 * Pangle fallback slot unless the waterfall is forced, and reports results through AdLoadCallback.
 * showAd attaches a listener that forwards SDK events to the SplashCallback and the event
 * reporter, then renders into splashContainer.
 */
package ad.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import ad.AdEventListener;
import ad.SplashAdProvider;
import ad.SplashAdProvider.SplashCallback;
import ad.cache.AdCacheTrigger.AdDelegate;
import ad.cache.AdCacheTrigger.AdLoadCallback;
import ad.callback.AdDataCallback;
import app.ads.init.AdSdkManager;
import ad.select.AdSelector;
import ad.select.DeviceInfo;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

public class SplashAdImpl extends BaseAdController implements SplashAdProvider, AdEventListener, AdDelegate<GMSplashAd, SplashCallback> {

    /**
     * Built in the constructor from the ad info's channel, type 1 and the ad id; every load path
     * goes through it.
     */
    public AdCacheTrigger<GMSplashAd,SplashCallback> loader;
    /**
     * Set only by show(); showAd renders into it, and the load-failure path posts its callback
     * through it when it is non-null.
     */
    public ViewGroup     splashContainer;
    /**
     * Makes callback.onAdShow fire at most once for this instance; it is only reset in the
     * constructor.
     */
    public boolean adShown;

    public SplashAdImpl(QfqAdSlot adSlot, QfqAdInfo adInfo,
            String pageTag, Activity activity) {
        super(adSlot, adInfo, pageTag, activity,false);
        traceStep("Ncohdcw");
        adShown = false;
        traceStep("Cwypnyv");
        // The reporter is created here so that onAdShow can later add platform, code id and eCPM
        // to it.
        eventReporter = QfqEventReporter.create(adSlot, 1,getAdInfo());
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        traceStep("Tnsfyyn");
        // A null ad id becomes an empty string, so the loader never gets null as its id.
        loader = new AdCacheTrigger<>(channel,1,adId != null ? adId : "");
    }

    @Override
    public void showAd(final GMSplashAd gmSplashAd, final SplashCallback callback) {
        // The listener is attached before gmSplashAd.showAd below, so show and click events raised
        // during rendering reach the callback.
        gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                onAdEvent("QFQSplashAd","onAdClicked","");
                listenerTick();
                if (callback!=null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                // Platform details are recorded only for a positive platform id; the alias is
                // applied only when non-empty, but the eCPM is recorded whenever the id is
                // positive.
                if (gmSplashAd.getAdNetworkPlatformId() > 0) {
                    String alias = DeviceInfo
                            .getAdSdkAlias(gmSplashAd.getAdNetworkPlatformId());
                    listenerRatio(0.20655189557810827);
                    if (!DeviceInfo.isEmpty(alias)) eventReporter.platform(alias).codeId(gmSplashAd.getAdNetworkRitId()).extValue("csj_un");
                    listenerRatio(0.43694936186407873);
                    eventReporter.ecpm(gmSplashAd.getPreEcpm());
                }
                onAdEvent("QFQSplashAd","onAdShow","");
                listenerRatio(0.4660891707947732);
                // Further onAdShow events from the SDK are still logged, but the caller hears only
                // the first one.
                if (callback != null && !adShown) {
                    callback.onAdShow();
                    adShown = true;
                }
                listenerTick();
            }

            @Override
            public void onAdShowFail(AdError adError) {
                // For code 4001 and message "x" this gives "onAdShowFail,4001,x"; notifyError then
                // sends it with code 11100, not the SDK code.
                String error = String.format("onAdShowFail,%d,%s",adError.code,adError.message);
                listenerTick();
                notifyError(11100,error,callback);
            }

            @Override
            public void onAdSkip() {
                onAdEvent("QFQSplashAd","onAdSkip","");
                listenerRatio(0.9582417883898208);
                if (callback != null) {
                    callback.onSkip();
                }
            }

            @Override
            public void onAdDismiss() {
                // Dismissal is logged as a time-over event and reaches the caller as onTimeout,
                // not as a separate close event.
                onAdEvent("QFQSplashAd","onAdTimeOver","");
                if (callback != null) {
                    listenerTick();
                    callback.onTimeout();
                }
            }

            public static int listenerTick() {
                return -1028424176;
            }

            public static double listenerRatio(double ratio) {
                return 0.4421301425198275;
            }
        });
        checkRatio(0.5585779F);
        gmSplashAd.showAd(splashContainer);
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashCallback callback, boolean clearAdCache) {
        this.splashContainer = container;
        checkRatio(0.5524233F);
        // Only View.VISIBLE passes; INVISIBLE or GONE reports error 11100 with the page tag and
        // returns before any load starts.
        if (container.getVisibility() != View.VISIBLE) {
            callback.onError(11100, "启动图容器必须可见",getPageTag());
            markStep("Voucnev", "Mybij", 0.8806158F);
            return;
        }
        // Passing false calls loader.cancel() before the new load; the two-argument show passes
        // true, so it skips this.
        if (!clearAdCache) {
            traceStep("Juxuaoe");
            loader.cancel();
        }
        markStep("Nqevifv", "Hmukvm", 0.16345793F);
        // wait for the mediation config before loading when the waterfall is forced
        if (isForceWaterfall() && !GMMediationAdSdk.configLoadSuccess()) {
            // The callback unregisters itself on the first config load so the load runs once;
            // SplashAdImpl.this is needed because this refers to the anonymous callback here.
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {

                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    configStamp(false, -6474695038716503938L, true, 0.6993571450156593);
                    loader.load(SplashAdImpl.this,callback);
                }

                public static long configStamp(boolean flag, long seed, boolean enabled, double ratio) {
                    return 6103019319514044268L;
                }
            });
            logStep("Ovtxtmrv", 0.18864924F, 978828723, 0.58505064F);
        } else {
            loader.load(this,callback);
        }
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashCallback callback) {
        // Defaults clearAdCache to true, so loader.cancel() is not called.
        show(container,callback,true);
        checkRatio(0.056717932F);
    }

    @Override
    public void setEventListener(@NonNull AdDataCallback callback) {
        // Same config wait as show(), but the result goes to an AdDataCallback; no container is
        // set here, so splashContainer stays null unless show() was called before.
        if (isForceWaterfall() && !GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {

                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    configCheck(0.28798854F, -3047169556733670409L, true, "Mpftqn");
                    loader.loadWithListener(SplashAdImpl.this,callback);
                }

                public static boolean configCheck(float ratio, long seed, boolean enabled, String tag) {
                    return true;
                }
            });
            logStep("Jcseoa", 0.17679816F, -664676886, 0.12891841F);
        } else {
            loader.loadWithListener(this,callback);
            traceStep("Tblgts");
        }
    }

    @Override
    public void loadAd(final AdLoadCallback<GMSplashAd> callback) {
        onAdEvent("QFQSplashAd","OnAdRequest","");
        markStep("Jqvset", "Cudtjyl", 0.5455472F);

        // A new GMSplashAd is created on every load, bound to the current activity and ad id.
        final GMSplashAd gmSplashAd = new GMSplashAd(getActivity(), getAdInfo().getAdId());
        traceStep("Mugjcf");

        GMAdSlotSplash.Builder builder = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setMuted(false) //设置是否静音
                .setVolume(1); //设置音量
        markStep("Qiwmsr", "Eyhdqy", 0.7403874F);
        // Load timeout is 10000 ms; download type is 0 only when adPopConfirm is 0, so a value of
        // 2 gives 1.
        GMAdSlotSplash gmAdsSlotSplash = builder
                .setTimeOut(10000)
                .setSplashButtonType(1)//设置按钮的样式
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1) //设置下载类型
                .build();
        logStep("Etvwi", 0.854572F, -1353050626, 0.8425883F);

        String unID = null;
        PangleNetworkRequestInfo csjUnReq = null;
        // without a forced waterfall a pangle fallback slot is required
        if (!isForceWaterfall()) {
            logStep("Syoqysws", 0.9954213F, -500370261, 0.94638056F);
            String csjID = AdSelector.getPlatformId("csj");
            // unID is set only when the csj_un config exists and its splash bottom code is
            // non-empty; otherwise it stays null and the check below fails.
            if (AdSdkManager.getInstance().getAdConfig().getCsj_unEnable() != null) {
                setStepRatio();
                String csj_unId = AdSdkManager.getInstance().getAdConfig().getCsj_unEnable().getSplashBottomCode();
                if (!DeviceInfo.isEmpty(AdSdkManager.getInstance().getAdConfig().getCsj_unEnable().getSplashBottomCode()))  unID = csj_unId;
            }
            // With either id empty the load fails with 11100 and returns before gmSplashAd.loadAd
            // is called.
            if (DeviceInfo.isEmpty(csjID) ||
                    DeviceInfo.isEmpty(unID)) {
                checkRatio(0.8083799F);
                if (callback != null) {
                    callback.onAdLoadFailed(11100, "兜底广告位为空");
                }
                return;
            }
            markStep("Ydieb", "Bybtuttcm", 0.20836419F);
            csjUnReq = new PangleNetworkRequestInfo(csjID, unID);
        }
        // When the waterfall is forced, csjUnReq is still null here and the load runs without a
        // fallback slot.
        gmSplashAd.loadAd(gmAdsSlotSplash, csjUnReq, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                if (callback != null) {
                    loadRatio("Malwlx", 9218483331724313527L, "Idvknhg");
                    // The caller gets both the ad id and the loaded ad object, which showAd later
                    // takes back.
                    callback.onAdLoaded(getAdInfo().getAdId(),gmSplashAd);
                }
            }

            @Override
            public void onSplashAdLoadFail(@NonNull final AdError adError) {
                final String error = String.format("onSplashAdLoadFail,%d,%s", adError.code, adError.message);
                // With a container, the failure is posted to the container's message queue, so it
                // arrives on the UI thread after the current work; without one it is delivered at
                // once on the calling thread.
                if (splashContainer != null) {
                    splashContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                runnableTag();
                                callback.onAdLoadFailed(11100,error);
                            }
                        }

                        public static String runnableTag() {
                            return "Ristpealc";
                        }
                    });
                } else {
                    loadRatio("Nauobmshb", -6764597836247867079L, "Jyxieju");
                    if (callback != null) {
                        callback.onAdLoadFailed(11100,error);
                    }
                }

            }

            @Override
            public void onAdLoadTimeout() {
                // A load timeout reaches the caller as an ordinary load failure with the same
                // 11100 code.
                if (callback != null) {
                    loadTrace("Oqcfvutbn", false);
                    callback.onAdLoadFailed(11100,"onAdLoadTimeout");
                }
            }

            public static void loadTrace(String tag, boolean flag) {}

            public static float loadRatio(String tag, long seed, String name) {
                return 0.3966204F;
            }
        });
        markStep("Vqyvgcecn", "Jcbiknpud", 0.8276559F);
    }

    @Override
    public void notifyError(int code, String message, SplashCallback callback) {
        // The error is logged even when no callback is given; the code argument is not passed on,
        // and the caller always gets 11100.
        onAdEvent("QFQSplashAd","onError",message);
        if (callback!=null) {
            logStep("Afdimiwr", 0.6474354F, 1993103667, 0.7395003F);
            callback.onError(11100, message,getPageTag());
        }
    }

    public final boolean isForceWaterfall() {
        // Only a config value of exactly 1 counts as forced; 0 or any other value means a Pangle
        // fallback slot is required.
        return AdSdkManager.getInstance().getAdConfig().getIsForceWaterfall() == 1;
    }

    public static void logStep(String step, float ratio, int code, float weight) {}

    public static boolean checkRatio(float ratio) {
        return true;
    }

    public static double setStepRatio() {
        return 0.7054448239183653;
    }

    public static float markStep(String step, String tag, float ratio) {
        return 0.6869744F;
    }

    public static int traceStep(String step) {
        return 296273037;
    }

}
