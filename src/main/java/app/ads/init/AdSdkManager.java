/*
 * Starts and maintains the app's ad stack: it fetches an ad config from the server, caches it in
 * MMKV and memory, and uses it to pick and start one or more ad network SDKs. Control enters
 * through init or setPermission. The config request in requestAdConfig then triggers SDK startup,
 * the queued InitCallbacks, reporting, and a repeating timer that refreshes the config through
 * loadAdConfig. MMKV must be initialized before any config or OAID lookup, because getAdConfig and
 * getOaid both read from it. checkChannelMatch and checkMatch separately ask the server whether
 * this install matches, with a short timeout that defaults to true.
 */
package app.ads.init;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.anythink.network.toutiao.TTATInitManager;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.weishu.reflection.Reflection;

import org.json.JSONObject;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqMatchInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqUser;
import ads.client.platform.tool.model.req.QfqReqInfo;
import ads.client.platform.tool.model.req.QfqReqInit;
import com.ad.sdk.tool.outer.net.QfqVolleyError;
import ran1.iq0.gqhwkfapdgi.tool.view.GlobalAdapter;

import guard.AdGuardFactory;
import ad.api.ApiClient;
import ad.select.AdDailyState;
import ad.select.AdSelector;
import ad.select.DelayedTaskScheduler;
import ad.select.DeviceInfo;
import ad.select.JsonUtil;
import ad.select.OaidHelper;
import ad.select.ConfigStore;
import app.net.volley.Response;
import ad.SdkParams;
import ad.InitCallback;
import app.ad.callback.AdUtils;
import app.ad.callback.BoolResultCallback;
import app.ad.callback.SensorsTracker;
import app.ads.report.AdConfigChecker;
import ad.loader.AdRegistry;
import ad.loader.SdkManager;
import ad.loader.SensorsUploader;

public class AdSdkManager {

    /**
     * Lazily created singleton; getInstance uses double-checked locking, and the volatile modifier
     * keeps other threads from seeing a half-built instance.
     */
    public static volatile AdSdkManager instance = null;
    /**
     * Set true when a config request starts or when setPermission finds a cached config, and reset
     * to false before setPermission re-requests one.
     */
    public static AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Set true as soon as any server reply to the match check arrives, even one that comes after
     * the timeout has already answered.
     */
    public static AtomicBoolean matchChecked = new AtomicBoolean(false);
    /**
     * In-memory config model; filled by a successful server response or lazily restored from MMKV
     * by getAdConfig.
     */
    public QfqAdConfig.AdConfigModel adConfig;
    public boolean permissionGranted;
    public SdkParams sdkParams;
    public Context context;
    public String configJson;
    /**
     * One-shot listeners waiting for the outcome of initialization; notifyCallbacks removes each
     * one after calling it.
     */
    public final List<InitCallback> callbacks = new ArrayList<>();
    public DelayedTaskScheduler timer;
    public String deviceId;
    public String oaid;
    public OaidHelper oaidHelper;
    public QfqUser user;
    /**
     * Makes the refresh timer's first run of loadAdConfig a no-op.
     */
    public boolean firstLoad = true;
    public Handler handler;

    public AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {//多线程防操作
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * MMKV is initialized before initOaid because getOaid reads the stored OAID from it. Without
     * permission the callback is failed at once and not queued, so a later setPermission call must
     * pass it again.
     */
    public void init(Application application, SdkParams params, boolean permissionGranted,
                     InitCallback callback) {
        this.context = application;
        this.sdkParams = params;
        this.permissionGranted = permissionGranted;
        MMKV.initialize(application);
        Reflection.unseal(this.context);
        initOaid();
        if (this.permissionGranted) {
            addCallback(callback);
            requestConfig();
        } else {
            if (callback != null) {
                callback.onFail(QfqMessage.MSG_AUTHORIZE);
            }
        }
    }

    /**
     * Queues the callback, then acts on the new permission state. If a config is already available
     * in memory or in MMKV, SDKs start and callbacks succeed right away with no network call.
     * Otherwise a fresh config request is made, and the callbacks are answered when it completes.
     */
    public void setPermission(boolean hasPermission, InitCallback callback) {
        if (callback != null) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        permissionGranted = hasPermission;
        if (hasPermission) {
            if (AdSdkManager.getInstance().getAdConfig() != null) {
                initStarted.set(true);
                checkAndInit();
                notifyCallbacks(true, null);
            } else {
                initStarted.set(false);
                requestConfig();
            }
        } else {
            notifyCallbacks(false, QfqMessage.MSG_NO_PERMISSION_REQUEST);
        }
    }

    /**
     * Only runs the server match check when the configured channel list contains this app's key;
     * any other case answers true at once. Example: channels ["a","b"] with app key "b" calls
     * checkMatch, while key "c" or an empty list gives true.
     */
    public void checkChannelMatch(BoolResultCallback callback) {
        if (sdkParams.getChannels() != null && sdkParams.getChannels().size() > 0) {
            if (sdkParams.getChannels().contains(getAppKey())) {
                checkMatch(callback);
            } else {
                callback.onResult(true);
            }
        } else {
            callback.onResult(true);
        }
    }

    /**
     * Asks the server whether this install matches and answers the callback exactly once. The
     * answer is the reply's isMatch value, or true on an error, a reply without a model, or no
     * reply within 2000 ms. The AtomicBoolean's getAndSet lets only the first of these three paths
     * through.
     */
    public final void checkMatch(BoolResultCallback callback) {
        // Whichever comes first, the reply or the timeout, answers; the other is dropped.
        AtomicBoolean answered = new AtomicBoolean(false);
        ApiClient.getInstance().postMatch("CheckIsMatch",
                new Response.SuccessListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        matchChecked.set(true);
                        if (answered.getAndSet(true)) {
                            return;
                        }
                        QfqMatchInfo qfqData = new Gson().fromJson(response.toString(),
                                QfqMatchInfo.class);
                        if (qfqData != null && qfqData.getModel() != null) {
                            callback.onResult(qfqData.getModel().isMatch());
                        } else {
                            callback.onResult(true);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(QfqVolleyError error) {
                        matchChecked.set(true);
                        if (!answered.getAndSet(true)) {
                            callback.onResult(true);
                        }
                    }
                });
        // A Handler built with no arguments binds to the calling thread's Looper, so this method
        // must run on a thread that has one.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!answered.getAndSet(true)) {
                    callback.onResult(true);
                }
            }
        }, 2000);
    }

    /**
     * Fetches the ad config, sending the OAID only when one is known. A response counts only when
     * it parses, has a model and has status 0. On success the config is stored in memory,
     * ConfigStore and MMKV before checkAndInit runs, because checkAndInit and initAds read it
     * through getAdConfig. Callbacks are notified only after the SDKs have been started.
     */
    public void requestAdConfig(String oaid) {
        QfqReqInfo qfqReqInfo = new QfqReqInfo();
        if (!DeviceInfo.isEmpty(oaid)) {
            qfqReqInfo.setOaid(oaid);
        }
        ApiClient.getInstance().postAdConfig(qfqReqInfo, new Response.SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                QfqAdConfig qfqData = new Gson().fromJson(response.toString(), QfqAdConfig.class);
                if (qfqData != null && qfqData.getModel() != null && qfqData.getStatus() == 0) {
                    configJson = response.toString();
                    adConfig = qfqData.getModel();
                    ConfigStore.putConfigInt(context, "qfq_turn", qfqData.getModel().getTurn());
                    ConfigStore.putConfigInt(context, "qfq_ad_turn", qfqData.getModel().getAdTurn());
                    // Stores the derived dd flag from the pop-confirm setting; see saveDdFlag.
                    saveDdFlag(qfqData.getModel().getAdPopConfirm());
                    MMKV.defaultMMKV().encode("QFQ_AD_INFO_367",
                            response.toString());
                    // Daily ad counters are reset against the newly received model.
                    AdDailyState.resetAdCounters(qfqData.getModel());
                    checkAndInit();
                    SdkManager.getInstance().init(context);
                    AdGuardFactory.register(new GlobalAdapter());
                    notifyCallbacks(true, null);
                    bootstrapSdk();
                    reportInit();
                    SensorsTracker.trackProcessVisitor();
                    // Starts the periodic refresh only once, since startRefreshTimer creates its
                    // timer only while none exists.
                    startRefreshTimer();
                    AdRegistry.getInstance().init(context);
                    if (sdkParams.isDebug()) {
                        AdConfigChecker.run();
                    }
                } else {
                    // Any parse or status failure fails every queued callback, but the init report
                    // is still sent.
                    notifyCallbacks(false, "QfqAdConfig对象实例有错，服务器返回出错");
                    reportInit(); //上报回复
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(QfqVolleyError error) {
                notifyCallbacks(false, error.getMessage());
                reportInit(); //上报回复
            }
        });
    }

    /**
     * Synchronized with addCallback so the list is not changed while it is being iterated. Each
     * callback is removed right after it is called, so a second notification reaches only
     * callbacks added since.
     */
    public final synchronized void notifyCallbacks(boolean success, String errorMsg) {
        if (callbacks == null || callbacks.size() <= 0) {
            return;
        }
        Iterator<InitCallback> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            InitCallback c = iterator.next();
            if (success) {
                c.onSuccess();
            } else {
                c.onFail(errorMsg);
            }
            iterator.remove();
        }
    }

    public final synchronized void addCallback(InitCallback callback) {
        if (callback == null) {
            return;
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Sends an empty init request and ignores both the reply and any error.
     */
    public final void reportInit() {
        QfqReqInit qfqReqInit = new QfqReqInit();
        ApiClient.getInstance().postInit(qfqReqInit, null, null);
    }

    /**
     * On Android 7.1 and below running Huawei's OS, SDKs are skipped only when a config exists and
     * its turn value is 0. A missing config or a nonzero turn still reaches initAds, and so does
     * every other device.
     */
    public final void checkAndInit() {
        // On older Huawei systems the ads are only started when the config turn is not 0
        if (DeviceInfo.getSdkVersion() <= Build.VERSION_CODES.N_MR1 && DeviceInfo.isHuaweiOs()) {
            if (AdSdkManager.getInstance().getAdConfig() != null
                    && AdSdkManager.getInstance().getAdConfig().getTurn() == 0) {
                return;
            }
        }
        initAds();
    }

    /**
     * Builds a main-thread scheduler once and posts the repeating config refresh at a 1,200,000 ms
     * interval, which is 20 minutes.
     */
    public final void startRefreshTimer() {
        if (timer == null) {
            timer = new DelayedTaskScheduler(new Handler(Looper.getMainLooper()));
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    loadAdConfig();
                }
            };
            timer.postTask(task, 1200000, true); // 20分钟请求一次
        }
    }

    /**
     * Re-fetches the config in the background. Unlike requestAdConfig, it only refreshes the
     * stored values and counters, and it neither restarts SDKs nor notifies callbacks. Errors are
     * ignored, so the previous config stays in effect.
     */
    public final void loadAdConfig(){
        // The first call only clears the flag, so the config just loaded by requestAdConfig is not
        // fetched again right away.
        if (firstLoad) {
            firstLoad = false;
        } else {
            QfqReqInfo qfqReqInfo = new QfqReqInfo();
            if (!DeviceInfo.isEmpty(oaid)) {
                qfqReqInfo.setOaid(oaid);
            }
            ApiClient.getInstance().postAdConfig(qfqReqInfo,
                    new Response.SuccessListener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            QfqAdConfig qfqData = new Gson().fromJson(response.toString(), QfqAdConfig.class);
                            if (qfqData != null && qfqData.getModel() != null && qfqData.getStatus() == 0) {
                                configJson = response.toString();
                                adConfig = qfqData.getModel();
                                ConfigStore.putConfigInt(context, "qfq_turn", qfqData.getModel().getTurn());
                                ConfigStore.putConfigInt(context, "qfq_ad_turn", qfqData.getModel().getAdTurn());
                                MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", response.toString());
                                AdDailyState.resetAdCounters(qfqData.getModel());
                                SensorsTracker.trackProcessVisitor();
                            } //更新MMKV中的参数
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(QfqVolleyError error) {
                        }
                    });
        }
    }

    /**
     * Creates the OAID helper only when no OAID is held in memory or stored in MMKV.
     */
    public final void initOaid() {
        if (getOaid() == null) {
            oaidHelper = new OaidHelper();
            oaidHelper.init(context);
        }
    }

    /**
     * Marks initialization as started before the request, so the flag is already set by the time
     * the reply arrives.
     */
    public final void requestConfig() {
        initStarted.set(true);
        requestAdConfig(getOaid());
    }

    /**
     * Any exception from starting the upload retry loop is swallowed so it cannot break config
     * handling.
     */
    public final void bootstrapSdk() {
        try {
            SensorsUploader.startRetryLoop();
        } catch (Exception e) {
        }
    }

    /**
     * Picks exactly one start-up path. When the config carries a non-null top_unEnable, only the
     * top_un SDK starts, with direct download turned on when AdUtils reports ads as disabled.
     * Otherwise a non-empty csj_un platform id goes to AdSdkInit, and failing that the csj, gdt
     * and ks SDKs are each tried, each skipping itself when its id is blank.
     */
    public final void initAds() {
        if (getAdConfig() != null && getAdConfig().getTop_unEnable() != null) {
            TTATInitManager.getInstance().setIsOpenDirectDownload(!AdUtils.isAdEnabled());
            initAtSdk();
        } else {
            String csjUnAppId = AdSelector.getPlatformId(QfqMessage.CSJ_UN);
            if (!DeviceInfo.isEmpty(csjUnAppId)) {
                AdSdkInit.init(context.getApplicationContext(), sdkParams.getAppName(), csjUnAppId, sdkParams.isDebug());
            } else {
                initCsjSafe();
                initGdt();
                initKuaishou();
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public String getConfigJson() {
        return configJson;
    }

    public QfqUser getUser() {
        return user;
    }

    public void setUser(QfqUser user) {
        this.user = user;
    }

    public TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    public String getSdkVersion() {
        // 返回SDK版本号
        return "3.6.8.0";
    }

    /**
     * Reads the stored OAID once and caches it. While nothing is stored, the result is null and
     * MMKV is read again on each call.
     */
    public String getOaid() {
        if (oaid == null) {
            oaid = MMKV.defaultMMKV().getString(QfqMessage.OAID, null);
        }
        return oaid;
    }

    /**
     * Null when there is no user or its id is empty; user.getModel() is assumed non-null once a
     * user is set.
     */
    public String getUserId() {
        if (user != null && !DeviceInfo.isEmpty(user.getModel().getId())) {
            return user.getModel().getId();
        }
        return null;
    }

    /**
     * The sdkParams getters below all turn both a missing sdkParams and an empty value into null.
     */
    public String getParamAppId() {
        if (sdkParams != null && !DeviceInfo.isEmpty(sdkParams.getAppId())) {
            return sdkParams.getAppId();
        }
        return null;
    }

    public String getAppKey() {
        if (sdkParams != null && !DeviceInfo.isEmpty(sdkParams.getAppKey())) {
            return sdkParams.getAppKey();
        }
        return null;
    }

    public String getAppSecret() {
        if (sdkParams != null && !DeviceInfo.isEmpty(sdkParams.getAppSecret())) {
            return sdkParams.getAppSecret();
        }
        return null;
    }

    public String getAppName() {
        if (sdkParams != null && !DeviceInfo.isEmpty(sdkParams.getAppName())) {
            return sdkParams.getAppName();
        }
        return null;
    }

    public String getToken() {
        if (user != null && user.getExt() != null && !DeviceInfo.isEmpty(user.getExt().getToken())) {
            return user.getExt().getToken();
        }
        return null;
    }

    public void setOaid(String oaid2) {
        oaid = oaid2;
    }

    /**
     * Prefers a positive app id from the server config, e.g. 1024 gives "1024"; a zero or negative
     * id, or no config, falls back to the app id in sdkParams.
     */
    public String getAppIdString() {
        return adConfig != null && adConfig.getAppId() > 0 ? adConfig.getAppId() + "" : getParamAppId();
    }

    /**
     * A non-empty channel from the server config wins; otherwise the app key stands in as the
     * channel.
     */
    public String getChannel() {
        if (adConfig != null && !DeviceInfo.isEmpty(adConfig.getChannel())) {
            return adConfig.getChannel();
        }
        return getAppKey();
    }

    /**
     * Restores the last successful server response from MMKV when nothing is in memory. Missing,
     * empty or unparsable data leaves the result null, and any exception is swallowed.
     */
    public QfqAdConfig.AdConfigModel getAdConfig() {
        if (adConfig == null) {
            synchronized (this) {
                try {
                    String adConfigJson = MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367");
                    if (!DeviceInfo.isEmpty(adConfigJson)) {
                        QfqAdConfig qfqData = new Gson().fromJson(adConfigJson, QfqAdConfig.class);
                        if (qfqData != null && qfqData.getModel() != null) {
                            adConfig = qfqData.getModel();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return adConfig;
    }

    /**
     * Returns null whenever permission is not granted. Otherwise the unique id is computed once
     * and cached, and a failure leaves the previous value, possibly null.
     */
    public String getDeviceIdValue() {
        if (!isPermissionGranted()) {
            return null;
        }
        if (DeviceInfo.isEmpty(deviceId)) {
            try {
                if (context != null) {
                    synchronized (this) {
                        deviceId = DeviceInfo.getUniqueId(context);
                    }
                }
            } catch (Exception e) {
            }
        }
        return deviceId;
    }

    public final void initGdt() {
        String gdtAppId = AdSelector.getPlatformId(QfqMessage.GDT);
        if (!JsonUtil.isBlank(gdtAppId)) {
            GDTADManager.getInstance().initWith(context.getApplicationContext(), gdtAppId);
        }
    }

    public final void initKuaishou() {
        String ksAppId = AdSelector.getPlatformId(QfqMessage.PARAM_KS);
        if (!JsonUtil.isBlank(ksAppId)) {
            KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                    .appId(ksAppId) // 必填项1：appId
                    .showNotification(true) //是否显示下载通知
                    .build());
        }
    }

    /**
     * Passes only the config's dimension entries that have non-empty values as the SDK's custom
     * map, and skips the call when none remain. Any exception while reading dimensions is
     * swallowed, including one from a missing config. Integration checking and SDK init then
     * always run, using the top_un id and channel key.
     */
    public final void initAtSdk() {
        try {
            if (getAdConfig().getDimension() != null && getAdConfig().getDimension().size() > 0) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<String, String> entry : getAdConfig().getDimension().entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
                if (map.size() > 0) {
                    ATSDK.initCustomMap(map);
                }

            }
        } catch (Exception e) {

        }

        ATSDK.integrationChecking(context);
        String topUnAppId = AdSelector.getPlatformId(QfqMessage.TOP_UN);
        String topAppKey = AdSelector.getAppKeyForChannel( QfqMessage.TOP_UN);
        ATSDK.init(context, topUnAppId, topAppKey);
    }

    /**
     * Starts the TTAdSdk only when a csj platform id exists; the init result callbacks take no
     * action.
     */
    public final void initCsj() {
        String csjAppId = AdSelector.getPlatformId(QfqMessage.CSJ);
        if (!DeviceInfo.isEmpty(csjAppId)) {
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(csjAppId)
                    .useTextureView(true) //使用Texture View
                    .appName(sdkParams.getAppName())
                    .titleBarTheme(1) //落地页主题
                    .allowShowNotify(true)
                    .debug(sdkParams.isDebug())
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(true)
                    .build();
            TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(int code, String msg) {
                }
            });
        }
    }

    /**
     * Makes sure initCsj runs on the main thread: it calls it directly when already there and
     * posts it to the main Looper otherwise.
     */
    public final void initCsjSafe() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            initCsj();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initCsj();
                }
            });
        }
    }

    public void onPermissionChanged(boolean granted) {
    }

    public void onAgreementChanged(boolean agreed) {
    }


    /**
     * Stores 0 when the value is positive and 1 otherwise; for example 3 stores 0, while 0 or -1
     * stores 1.
     */
    public final void saveDdFlag(int turn) {
        int state = turn > 0 ? 0 : 1;
        MMKV.defaultMMKV().encode(QfqMessage.DD, state);
    }

    /**
     * String keys, platform names and failure messages used by this class; OAID is the MMKV key
     * for the stored OAID, and the platform names are looked up through AdSelector.
     */
    private static class QfqMessage {
        public static final String DD = "dd";
        public static final String CSJ = "csj";
        public static final String CSJ_UN = "csj_un";
        public static final String PARAM_KS = "ks";
        public static final String GDT = "gdt";
        public static final String TOP_UN = "top_un";
        public static final String MSG_NO_PERMISSION_REQUEST = "尚未执行权限申请";

        public final static String MSG_AUTHORIZE = "尚未执行权限申请";
        public final static String OAID = "qfq_oaid";
    }

}
