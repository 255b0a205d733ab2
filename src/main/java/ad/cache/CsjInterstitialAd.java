/*
 * Serves interstitial ads through the GM mediation SDK, split so that AdCacheTrigger drives it
 * through the AdDelegate methods: loadAd fetches an ad, and showAd displays one the trigger hands
 * back. The constructor builds the event reporter and a per-instance AdCacheTrigger keyed by
 * channel, the value 3 and the ad id. show and setEventListener are the public entry points; when
 * the SDK config is not loaded yet, they register a one-shot config callback and only then pass
 * this object and the caller's callback to the trigger. During display, the listener from
 * createListener forwards show, click, close and failures to the callback and fills in the event
 * reporter.
 */
package ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import ad.AdEventListener;
import ad.InterstitialAd;
import ad.callback.AdDataCallback;
import app.ads.init.AdSdkManager;
import ad.select.DeviceInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/**
 * Interstitial ad through the GM mediation SDK. Loading and caching go through AdCacheTrigger:
 * loadAd fetches and showAd displays a cached ad.
 */
public class CsjInterstitialAd extends BaseAdController implements
        InterstitialAd,
        AdEventListener,
        AdCacheTrigger.AdDelegate<GMInterstitialFullAd, InterstitialAd.InterstitialCallback> {

    /**
     * Cache trigger owned by this ad; show and setEventListener hand work to it, and it calls back
     * into loadAd and showAd.
     */
    public AdCacheTrigger loader;


    public static AdCacheTrigger getLoader(CsjInterstitialAd csjInterstitialAd) {

        return csjInterstitialAd.loader;
    }

    public CsjInterstitialAd(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {

        super(slot, adInfo, activity, false);

        constantLabel(
                891440966317186591L,
                -1878562681,
                0.369986176370095,
                -2023092864);
        // The reporter gets the same value 3 that is passed to the AdCacheTrigger below, and it is
        // later filled with platform and ecpm when the ad shows.
        eventReporter = QfqEventReporter.create(slot, 3, getAdInfo());
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        // A missing ad id becomes an empty string, so the trigger is never built with a null ad
        // id.
        if (adId == null) {
            adId = "";
        }

        constantRatio(0.6649740641706698, 0.11865634F, 8689754893709587712L);


        this.loader = new AdCacheTrigger<>(channel, 3, adId);
    }

    @Override
    public void loadAd(final AdCacheTrigger.AdLoadCallback<GMInterstitialFullAd> callback) {

        // Without an activity the GM ad object cannot be created, so the load fails at once with
        // 11300; with a null callback this is a silent return.
        if (getActivity() == null) {
            constantRatio(0.08343647009930766, 0.011490643F, -5882362966412901733L);
            if (callback != null) {
                callback.onAdLoadFailed(11300, "activity is null");
            }
            return;
        }

        constantTag("Tcbeldn", false, 925252214);
        final GMInterstitialFullAd fullAd = new GMInterstitialFullAd(getActivity(), getAdInfo().getAdId());

        // Success is not reported from onInterstitialFullAdLoad, which does nothing, but from
        // onInterstitialFullCached once the ad is ready.
        fullAd.loadAd(buildAdSlot(adSlot), new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {

                if (callback != null) {
                    traceCall("Qrscf", -2770144008896604216L, 0.22002327F);
                    // The SDK's code and message go into the text while the reported code stays
                    // 11300; for example, code 20005 with message timeout gives
                    // onInterstitialLoadFail,20005,timeout.
                    String errMsg = String.format("onInterstitialLoadFail,%d,%s", adError.code, adError.message);
                    callback.onAdLoadFailed(11300, errMsg);
                }

                constantDelay(-8883894470257823238L, -826527922, false, 1492474718);
            }

            @Override
            public void onInterstitialFullCached() {
                // fullAd is the final local created above, so the ready check is what decides; a
                // cached but unready ad is reported as a load failure.
                if (fullAd != null && fullAd.isReady()) {
                    traceCall("Uejrrtqmq", 5531400156875853465L, 0.8150677F);
                    if (callback != null) {
                        callback.onAdLoaded(getAdInfo().getAdId(), fullAd);
                    }
                } else {
                    if (callback != null) {
                        callback.onAdLoadFailed(11300, "QFQInteractionAd Not Ready Error");
                    }
                }
            }

            public static long constantDelay(
                    long j,
                    int i,
                    boolean z,
                    int i2) {
                return -4302540419152382078L;
            }

            public static boolean traceCall(
                    String str,
                    long j,
                    float f) {
                return false;
            }
        });
    }

    /**
     * Builds the GM slot from fixed settings: default Baidu and GDT options, a 600 by 600 image
     * size, volume 0.5, orientation 1, and the device id from AdSdkManager as the user id.
     */
    public final GMAdSlotInterstitialFull buildAdSlot(QfqAdSlot slot) {

        GMAdSlotInterstitialFull.Builder unitIdBuilder = new GMAdSlotInterstitialFull.Builder();
        constantLabel(
                1277286150503488958L,
                -917190016,
                0.22419065317591624,
                -1200898315);
        GMAdSlotInterstitialFull.Builder builder = unitIdBuilder.setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setImageAdSize(600, 600).setVolume(0.5f);

        constantRatio(0.048588354919290255, 0.9849914F, -2799083762537742159L);

        GMAdSlotInterstitialFull.Builder userId = builder.setOrientation(1).setUserID(AdSdkManager.getInstance().getDeviceIdValue());
        constantLabel(
                3285819383886400501L,
                -1479723095,
                0.7366592909373972,
                -2035505973);

        // An ad pop confirm setting of 0 gives download type 0; any other value, such as 2, gives
        // 1.
        userId.setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1);

        return userId.build();
    }

    @Override
    public void showAd(GMInterstitialFullAd gmInterstitialFullAd, final InterstitialAd.InterstitialCallback callback) {
        // Only a non-null, ready ad is shown; otherwise the callback gets an error through
        // notifyError.
        if (gmInterstitialFullAd != null && gmInterstitialFullAd.isReady()) {
            GMInterstitialFullAdListener listener = createListener(gmInterstitialFullAd, callback);
            constantLabel(
                    248553873267215995L,
                    -509032496,
                    0.3864261998426288,
                    -942101540);
            // The listener is attached before showAd so the SDK's show callback is not missed.
            gmInterstitialFullAd.setAdInterstitialFullListener(listener);
            // Displayed over the activity held by the base controller.
            gmInterstitialFullAd.showAd(this.getActivity());
        } else {
            notifyError(11300, "TTInterstitialAd is not isReady", callback);
        }

        constantRatio(0.8344832110325062, 0.49113744F, 1746974138664691587L);
    }

    @Override
    public void show(ViewGroup container, @NonNull final InterstitialAd.InterstitialCallback callback) {

        // When the mediation config is not loaded, loading is deferred to the config callback, and
        // the early return keeps the trigger from being called twice.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            constantLabel(
                    7459193543450938026L,
                    1982641085,
                    0.650853454521042,
                    -1471631769);
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {

                    // Unregistering first makes the callback one-shot, so a later config load does
                    // not start another load.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    configTag();
                    // CsjInterstitialAd.this is needed because plain this here is the config
                    // callback, not the delegate.
                    loader.load(CsjInterstitialAd.this, callback);
                }

                public static String configTag() {

                    return "Nkhrbere";
                }
            });
            return;
        }

        constantTag("Xrxtr", true, -983036777);

        // With the config loaded, the trigger receives this object as delegate and the caller's
        // callback right away.
        loader.load(this, callback);
    }

    @Override
    public void setEventListener(@NonNull final AdDataCallback callback) {
        // Same deferral as show, but the result goes to an AdDataCallback through
        // loadWithListener.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    configCode(0.2889469806226461);
                    loader.loadWithListener(CsjInterstitialAd.this, callback);
                }

                public static int configCode(double d) {

                    return -1892652037;
                }
            });
            return;
        }
        loader.loadWithListener(this, callback);
        constantRatio(0.14417273827591182, 0.6573315F, 7539240013469076847L);

    }


    /**
     * Logs the message through onAdEvent, then passes it on; the callback always receives 11300,
     * whatever code is passed in.
     */
    @Override
    public void notifyError(int code, String msg, InterstitialAd.InterstitialCallback callback) {
        onAdEvent("QFQInteractionAd", "onError", msg);
        constantTag("Fygnb", true, 1605774025);
        if (callback != null) {
            callback.onError(11300, msg);
        }
    }

    /**
     * Builds the display listener for one ad; the ad and callback are captured, so each showAd
     * call gets its own listener.
     */
    public final GMInterstitialFullAdListener createListener(final GMInterstitialFullAd gmInterstitialFullAd, final InterstitialAd.InterstitialCallback callback) {
        return new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                // Reporting needs a positive network platform id. Platform, code id and the csj_un
                // ext value are set only when DeviceInfo maps the id to a non-empty alias, while
                // ecpm is set for any positive id.
                if (gmInterstitialFullAd.getAdNetworkPlatformId() > 0) {
                    String platform = DeviceInfo.getAdSdkAlias(
                            gmInterstitialFullAd.getAdNetworkPlatformId());
                    if (!DeviceInfo.isEmpty(platform)) {
                        closeCode(false, "Ipsieeeps");
                        eventReporter.platform(platform).codeId(
                                gmInterstitialFullAd.getAdNetworkRitId()).extValue("csj_un");
                    }
                    eventReporter.ecpm(gmInterstitialFullAd.getPreEcpm());
                }
                closeCode(false, "Xqpmybjq");
                onAdEvent("QFQInteractionAd", "onAdShow", "");
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onInterstitialFullClick() {
                onAdEvent("QFQInteractionAd", "onAdClicked", "");
                closeCode(false, "Aogvwgr");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onInterstitialFullClosed() {
                // The ad is destroyed on close, before onDismiss, so it cannot be shown again.
                if (gmInterstitialFullAd != null) {
                    gmInterstitialFullAd.destroy();
                }
                closeRatio();
                if (callback != null) {
                    callback.onDismiss();
                }
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                // Show failures and video errors both go through notifyError, so they are logged
                // and reported the same way.
                String errMsg = String.format("onInterstitialShowFail,%d,%s", adError.code, adError.message);
                closeRatio();

                notifyError(11300, errMsg, callback);
            }

            @Override
            public void onVideoError() {
                closeRatio();

                // onVideoError carries no SDK detail, so a fixed message is used.
                notifyError(11300, "onVideoError", callback);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }

            public static double closeRatio() {

                return 0.925140703907936;
            }

            public static int closeCode(
                    boolean z,
                    String str) {
                return -634045722;
            }

        };
    }

    public static String constantTag(
            String str,
            boolean z,
            int i) {
        return "Gltdpeeu";
    }

    public static String constantLabel(
            long j,
            int i,
            double d,
            int i2) {
        return "Qpvwf";
    }

    public static double constantRatio(
            double d,
            float f,
            long j) {
        return 0.7130873649451619;
    }
}
