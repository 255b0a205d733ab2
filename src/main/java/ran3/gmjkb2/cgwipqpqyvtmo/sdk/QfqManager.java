/*
 * Coordinates app start-up in the main process. initSdk resets state, fills the SdkConfig from app
 * metadata and channel sources, adds a process foreground observer and builds an InitCallback.
 * startSdk or requestPermission then hands that callback to AdManager. On ad SDK success the
 * callback sets up Umeng analytics and push, logs the user in (by cached WeChat openId or without
 * one) and registers a WeChat mini-program launcher; login success fetches user data, publishes a
 * QfqSdkInfo and reports through notifySdkInitResult. All state sits on the one singleton, so
 * initSdk must run before startSdk or requestPermission, which throw otherwise, and callers wait
 * for the outcome through addCallback.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqTemplate;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqUserInfo;

import qfq.app.core.R;
import qfq.app.core.loader.QfqAdLoaderImpl;
import qfq.app.core.loader.QfqDataLoaderImpl;
import qfq.app.core.loader.QfqNetworkLoaderImpl;
import vallalin.base.application.splash.QfqPrivacyActivity;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqBaseDataModel;
import qfq.app.core.util.QfqHttpUtil;

import ad.AdManager;
import ad.UserInfoContract;
import ad.SdkParams;
import ad.InitCallback;
import ad.loader.CallbackHub;
import app.ad.callback.AdUtils;
import app.ad.callback.SensorsTracker;
import app.ad.callback.ServiceLocator;

import biz.core.main.ad.StatisticsSender;
import biz.core.main.config.SdkConfig;
import biz.core.main.config.SdkInitCallback;
import app.lib.core.callback.IntentCallback;
import app.mine.UserInfo;
import app.mine.UserCenterRepository;
import app.mine.ApiUrls;
import app.ui.AppUtils;
import app.ui.ToastUtils;
import app.lib.core.login.LoginStateHolder;
import app.lib.core.login.WeChatAuth;
import biz.core.main.template.TemplateRepository;

import vip.qqf.common.QfqBaseInitializer;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.bean.QfqSdkInfo;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

public class QfqManager {
    public static final String logTag = "QfqManager";
    /**
     * Eagerly created singleton; static helpers that need instance state reach it through
     * getInstance, as initWeChat does for the WeChat app id.
     */
    public static final QfqManager instance = new QfqManager();
    /**
     * 启动后是否在前台
     */
    public static final MutableLiveData<Boolean> foregroundState = new MutableLiveData<>();
    /**
     * 初始化广告SDK回调
     */
    @Nullable
    public InitCallback initListener;
    /**
     * SDK初始化回调列表
     */
    public final List<SdkInitCallback> callbacks = new ArrayList<>();
    /**
     * Optional push handlers, read only inside initUmengSdk, so they must be set before the ad SDK
     * init succeeds (or before initInChannelProcess) to take effect.
     */
    public UmengMessageHandler messageHandler;
    public UmengNotificationClickHandler notificationClickHandler;
    /**
     * SDK配置信息
     */
    public SdkConfig config;
    /**
     * SDK是否初始化成功
     */
    @Nullable
    public Boolean sdkInitSuccess = null;
    /**
     * Login progress code: set to 1 when WeChat authorization starts for lack of a cached openId,
     * 3 by onLoginRequired, 4 just before loginWeChatUser is called, and 0 by resetState or an ad
     * SDK failure; isLoginPending counts 1 to 3 as pending.
     */
    public byte loginState = 0;
    /**
     * Counts retries of the WeChat info binding: bindWeChatInfo retries once while it is 0, and
     * only resetState puts it back to 0.
     */
    public int retryCount = 0;
    /**
     * 是否已获得隐私协议同意及存储权限
     */
    public boolean permissionGranted;

    /**
     * Cleared by resetState and assigned nowhere else in this class.
     */
    public IntentCallback userModel;
    /**
     * The process observer added by registerLifecycleObserver, kept so that a repeated initSdk
     * adds no second one.
     */
    public LifecycleObserver lifecycleObserver;

    public QfqManager() {
    }

    public static QfqManager getInstance() {
        return instance;
    }

    public static MutableLiveData<Boolean> getForegroundState() {
        return foregroundState;
    }

    /**
     * 监听是否在前台
     */
    public static LiveData<Boolean> observeForegroundState() {
        return foregroundState;
    }

    /**
     * Null before the first ON_START event, which counts as not in the foreground.
     */
    public static boolean isForeground() {
        return foregroundState.getValue() != null && foregroundState.getValue();
    }

    public SdkConfig getConfig() {
        return config;
    }

    public IntentCallback getUserModel() {
        return userModel;
    }

    public void setLoginState(byte loginState) {
        this.loginState = loginState;
    }

    public byte getLoginState() {
        return loginState;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    /**
     * sdkInitSuccess has three states: null means no result yet or an attempt in progress, and
     * only a stored true gives true here.
     */
    public boolean isSdkInitSuccess() {
        return sdkInitSuccess != null && sdkInitSuccess;
    }

    /**
     * States 0 and 4 fall outside this range, so a login started with a cached openId, or without
     * WeChat login, is not pending.
     */
    public boolean isLoginPending() {
        return loginState == 1 || loginState == 2 || loginState == 3;
    }

    /**
     * 标记需要登录并通知初始化失败
     */
    public void onLoginRequired() {
        // Failure goes to the waiting callbacks, and the list is kept, so a later success still
        // reaches them.
        loginState = 3;
        notifySdkInitResult(false);
    }

    /**
     * Prepares a run without starting the ad SDK; startSdk or requestPermission must follow. A
     * repeated call resets callbacks and flags, but the lifecycle observer is added only once.
     */
    public void initSdk(final Application application, final SdkConfig config) {
        // Runs before the process check, so every process gets the statistics sender while the
        // rest runs only in the main process.
        QfqStatistics.init(new StatisticsSender());

        if (!AppUtils.isMainProcess(application)) {
            return;
        }

        // Checked after the process check, so a null config in a non-main process returns silently
        // instead of throwing.
        if (config == null) {
            throw new IllegalArgumentException();
        }
        // Drops callbacks registered before this call, so addCallback must be used after initSdk.
        resetState();

        // 统计通道
        QfqStatistics
                .create("app_init_w")
                .params("init_state_w", "主进程初始化")
                .send();
        registerLifecycleObserver();
        // The caller's object is stored and then changed in place, so the caller's SdkConfig also
        // gets the filled-in name, channel, app id and md5.
        this.config = config;
        // Only an empty app name is replaced with the app_name string resource; a given name is
        // kept.
        if (TextUtils.isEmpty(config.getAppName())) {
            // 应用名称 appName
            this.config.setAppName(application.getString(R.string.app_name));
        }

        // 推广渠道
        this.config.setChannel(getChannel(application));

        // Manifest metadata overrides the app id only when present and non-empty; the md5 below
        // follows the same rule.
        String QFQ_APP_ID = AppUtils.getMetaData(application, "QFQ_APP_ID");
        // 应用的appId
        if (!TextUtils.isEmpty(QFQ_APP_ID)) {
            this.config.setAppId(QFQ_APP_ID);
        }

        String QFQ_APP_MD5 = AppUtils.getMetaData(application, "QFQ_APP_MD5");
        // 应用包名md5
        if (!TextUtils.isEmpty(QFQ_APP_MD5)) {
            this.config.setAppMd5(QFQ_APP_MD5);
        }

        // Built here but invoked by AdManager once startSdk or requestPermission hands it over.
        // onSuccess passes the config parameter to Umeng while the login branch reads
        // QfqManager.this.config; after the assignment above both are the same object.
        initListener = new InitCallback() {
            @Override
            public void onSuccess() {
                // 初始化友盟推送
                initUmengSdk(application, config);

                // In WeChat login mode a cached openId is bound, or WeChat authorization starts
                // and init reports failure for now; otherwise the user is bound with a null
                // openId.
                if (QfqManager.this.config.isWeChatLogin()) {
                    loginWithOpenId(application);
                } else {
                    loginState = 4;
                    loginWeChatUser(application, null);
                }

                // Runs right after the login request starts, not after it finishes, since login
                // replies arrive through callbacks.
                initWeChat(application);
            }

            @Override
            public void onFail(String errorMsg) {
                // Ad SDK failure resets the login state and reports failure; callbacks stay
                // registered for the next attempt.
                loginState = 0;
                Log.e(logTag, "onQfqInitFailed:" + "[errorMsg=" + errorMsg + "]");
                notifySdkInitResult(false);
            }
        };

        // Decides whether startSdk passes permission as granted, and lets requestPermission return
        // early when true.
        permissionGranted = checkPrivacyAndPermission(application);
    }

    /**
     * 检查隐私协议和请求权限
     */
    public static boolean checkPrivacyAndPermission(Context context) {
        // If the privacy dialog has not been shown, returns false and stores nothing, so the whole
        // check repeats next time.
        if (!QfqPrivacyActivity.hasShow(context)) {
            return false;
        }
        // Once the stored flag is true it is returned without asking the system about the
        // permissions again.
        if (QfqPreferencesUtil.getBoolean(context, "hasRequestPermission", false)) {
            return true;
        }
        boolean hasPermission = hasStoragePermission(context);
        // The flag stores the current result, so a false result is checked again on the next call
        // while a true one is remembered.
        QfqPreferencesUtil.putBoolean(context, "hasRequestPermission", hasPermission);
        return hasPermission;
    }

    /**
     * 检查是否具有存储权限
     */
    public static boolean hasStoragePermission(Context context) {
        // Below API 23 storage permissions are granted at install, so true is returned; from 23 on
        // both read and write must be granted at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Leaves config, initListener, the push handlers and the lifecycle observer untouched; those
     * are replaced or kept across runs.
     */
    public final void resetState() {
        callbacks.clear();
        sdkInitSuccess = null;
        loginState = 0;
        retryCount = 0;
        permissionGranted = false;
        userModel = null;
    }

    /**
     * 获取推广渠道
     */
    public static String getChannel(Context context) {
        // Example: UMENG_CHANNEL of 0 with a Hume channel of abc gives abc; with an empty Hume
        // channel it stays 0. Any other value is returned as read.
        String channel = getUmengChannel(context);
        if ("0".equals(channel)) {
            String humeChannel = HumeSDK.getChannel(context);
            if (!TextUtils.isEmpty(humeChannel)) {
                channel = humeChannel;
            }
        }
        return channel;
    }


    /**
     * 获取友盟打包配置渠道
     */
    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Numeric manifest metadata is read back as a number, so String.valueOf turns a
            // channel of 0 into the text 0 that getChannel compares against.
            return String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            // Any exception, such as a missing package entry or absent metadata bundle, is logged
            // and yields null.
            Log.w(logTag, "获取友盟渠道失败:" + e.getMessage());
        }
        return null;
    }

    /**
     * 初始化友盟sdk
     *
     * @param context 生命周期-同application
     */
    public final void initUmengSdk(Context context, SdkConfig sdkConfig) {
        // Analytics init runs every time; push registration below needs a non-empty Umeng app key.
        String umAppKey = sdkConfig.getUmengAppKey();

        UMConfigure.setLogEnabled(sdkConfig.isDebug());

        // Called both from the ad SDK success path and from the :channel process, so Umeng is set
        // up in each process that reaches here.
        UMConfigure.init(context, null, sdkConfig.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, umAppKey);

        if (!TextUtils.isEmpty(umAppKey)) {
            PushAgent mPushAgent = PushAgent.getInstance(context);
            if (!TextUtils.isEmpty(sdkConfig.getResourcePackageName())) {
                mPushAgent.setResourcePackageName(sdkConfig.getResourcePackageName());
            }
            // 注册推送服务
            mPushAgent.register(new UPushRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    // A successful registration uploads the device token; a failed one is ignored.
                    onUmengToken(deviceToken);
                }

                @Override
                public void onFailure(String s, String s1) {
                }
            });

            if (messageHandler != null) {
                //设置消息处理handler
                mPushAgent.setMessageHandler(messageHandler);
            }

            if (notificationClickHandler != null) {
                //设置通知点击事件handler
                mPushAgent.setNotificationClickHandler(notificationClickHandler);
            }

            // Push onAppStart here and automatic page collection below run only in the main
            // process, so the :channel process gets analytics init and push registration without
            // them.
            if (AppUtils.isMainProcess(context)) {
                mPushAgent.onAppStart();
            }
        }

        if (AppUtils.isMainProcess(context)) {
            // SDK自动推断页面路径
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }

    /**
     * 领取到友盟token
     */
    public static void onUmengToken(String deviceToken) {
        uploadDeviceToken(deviceToken);
    }

    /**
     * 上报友盟token
     */
    public static void uploadDeviceToken(final String deviceToken) {
        // The token is cached in MMKV under UMENG_TOKEN only after the server accepts it, and
        // written only when it differs from the stored value.
        QfqHttpUtil util = QfqHttpUtil.create();
        util.setBaseUrl(ApiUrls.getYoumengBase());
        util.setPath("Home/UmengDeviceToken");
        util.addParam("deviceToken", deviceToken);
        util.execute(new QfqHttpUtil.HttpCallback<String>(String.class) {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
            }

            @Override
            public void onSuccess(String jsonString) {
                super.onSuccess(jsonString);
                // Defaults to an empty string so the equals call below never meets null from the
                // cache.
                String oldToken = MMKV.defaultMMKV().decodeString("UMENG_TOKEN", "");
                if (!oldToken.equals(deviceToken)) {
                    MMKV.defaultMMKV().encode("UMENG_TOKEN", deviceToken);
                }
            }
        });
    }

    /**
     * A mini-program launcher is registered only when a WeChat app id is found in config or the
     * template; with none, nothing is set here.
     */
    public static void initWeChat(final Context context) {
        UserInfoContract userInfoContract = AdManager.getUserContract();
        String appId = getInstance().getWeChatAppId(context);

        if (!TextUtils.isEmpty(appId)) {
            userInfoContract.setMiniProgramLauncher((miniId, miniPath) -> {
                // A new IWXAPI is created on each launch with the app id captured at registration,
                // and the release mini-program type is always requested.
                final IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniId; // 填小程序原始id
                req.path = miniPath; // 拉起小程序页面的路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            });
        }
    }

    /**
     * openId is null when WeChat login is off. Success binds WeChat info in WeChat mode, fetches
     * the user, stores the user parsed from the reply, publishes SDK info and reports success
     * last; an error reports failure.
     */
    public final void loginWeChatUser(final Context context, String openId) {
        JSONObject params = new JSONObject();

        AdManager.getUserContract().bindUserWithId(openId, params, new UserInfoContract.UserInfoCallback() {
            @Override
            public void onSuccess(QfqUserInfo userInfo, String jsonData) {
                SensorsTracker.setLoginPending(false);
                if (QfqManager.this.config.isWeChatLogin()) {
                    bindWeChatInfo(context);
                }

                // The getuser request started here stores its own result through the same
                // repository when it succeeds, alongside the user parsed from the bind reply
                // below.
                fetchUserInfo(context);

                // The anonymous TypeToken subclass keeps the generic type
                // QfqBaseDataModel<UserInfo> for Gson; a null result or null model leaves the
                // stored user unchanged.
                QfqBaseDataModel<UserInfo> dataModel = QfqStringUtil
                        .fromJson(jsonData, new TypeToken<QfqBaseDataModel<UserInfo>>() {
                        }.getType());
                if (dataModel != null && dataModel.model != null) {
                    UserCenterRepository.getInstance().setUserInfo(dataModel.model);
                }
                // SDK info is published and saved before callbacks hear of success, so they can
                // rely on it.
                publishSdkInfo();
                notifySdkInitResult(true);
            }

            @Override
            public void onError(String errorMsg) {
                Log.e(logTag, "loginFailed:" + "[errorMsg=" + errorMsg + "]");
                notifySdkInitResult(false);
            }
        });
    }

    /**
     * 使用本地缓存的openId登录
     */
    public void loginWithOpenId(Context context) {
        // The openId cached here and the WeChat profile read by bindWeChatInfo are stored under
        // login_wx_ keys.
        String openId = QfqPreferencesUtil.getString(context, "login_wx_openid", "");// 缓存在本地的openId
        if (TextUtils.isEmpty(openId)) {
            // With no cached openId, init is reported as failed with state 1 and the WeChat login
            // starts; its reply (WXEntryActivity) comes back here with the openId stored.
            loginState = 1;
            notifySdkInitResult(false);
            WeChatAuth.authorize(context, getWeChatAppId(context));
        } else {
            loginState = 4;
            loginWeChatUser(context, openId);
        }
    }

    /**
     * 绑定微信个人信息
     */
    public void bindWeChatInfo(Context context) {
        // Raw WeChat profile JSON cached locally, plus a flag stored once a bind request has
        // succeeded.
        String string = QfqPreferencesUtil.getString(context, "login_wx_info_detail");// 缓存在本地的微信信息
        boolean bindWeChatSuccess = QfqPreferencesUtil.getBoolean(context, "login_wx_info_detail_bind_success", false);
        if (!bindWeChatSuccess && !TextUtils.isEmpty(string)) {
            JSONObject json = null;
            try {
                json = new JSONObject(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An unparsable profile counts as logged out and sends nothing.
            if (json == null) {
                LoginStateHolder.getInstance().setLoggedIn(false);
                return;
            }
            final String headimgurl = json.optString("headimgurl");
            final String nickname = json.optString("nickname");
            // Posts the whole profile; headimgurl and nickname are kept in finals so both
            // callbacks can save them locally.
            QfqHttpUtil util = QfqHttpUtil.post(ApiUrls.getApiBase(), "share/bindwechat");
            util.addParam("wechatId", getWeChatAppId(context));
            util.addParam("openId", json.optString("openid"));
            util.addParam("unionId", json.optString("unionid"));
            util.addParam("nickname", json.optString("nickname"));
            util.addParam("sex", json.optInt("sex"));
            util.addParam("province", json.optString("province"));
            util.addParam("city", json.optString("city"));
            util.addParam("headImgUrl", json.optString("headimgurl"));
            util.addParam("country", json.optString("country"));
            util.addParam("language", json.optString("language"));
            util.execute(new QfqHttpUtil.HttpCallback<JSONObject>(JSONObject.class) {
                @Override
                public void onSuccess(JSONObject bindJson) {
                    super.onSuccess(bindJson);
                    // The stored flag stops later calls from posting the same profile again.
                    QfqPreferencesUtil.putBoolean(context, "login_wx_info_detail_bind_success", true);
                    //登录成功时保存头像和昵称
                    saveLoginInfo(headimgurl, nickname);
                    fetchUserInfo(context);
                    LoginStateHolder.getInstance().setLoggedIn(true);
                }

                @Override
                public void onFailure(String errorMsg) {
                    super.onFailure(errorMsg);
                    // The server's already-bound message is treated like success: profile saved,
                    // logged in, flag stored, and no retry.
                    if ("该微信号已绑定，无需重复绑定".equals(errorMsg)) {
                        saveLoginInfo(headimgurl, nickname);
                        LoginStateHolder.getInstance().setLoggedIn(true);
                        QfqPreferencesUtil.putBoolean(context, "login_wx_info_detail_bind_success", true);
                        return;
                    }
                    // Other failures retry once: retryCount goes from 0 to 1 and the whole method
                    // runs again, re-reading the cache; a second failure shows the server message
                    // and marks logged out.
                    if (retryCount == 0) {
                        retryCount++;
                        bindWeChatInfo(context);
                    } else {
                        ToastUtils.showShortToast(context, errorMsg);
                        LoginStateHolder.getInstance().setLoggedIn(false);
                    }
                }
            });
        } else {
            // Reached when no profile is cached or an earlier bind already succeeded.
            LoginStateHolder.getInstance().setLoggedIn(false);
        }
    }

    /**
     * 保存登录信息
     */
    public final void saveLoginInfo(String headimgurl, String nickname) {
        // Updates the cached user object in place; with no user cached yet the profile is not
        // kept.
        if (UserCenterRepository.getInstance().getUserInfo() != null) {
            UserCenterRepository.getInstance().getUserInfo().wechat = 1;
            UserCenterRepository.getInstance().getUserInfo().icon = headimgurl;
            UserCenterRepository.getInstance().getUserInfo().nickname = nickname;
        }
    }

    /**
     * Replaces the cached user only on a non-null reply; a failure keeps the old value.
     */
    public void fetchUserInfo(Context context) {
        QfqHttpUtil
                .get(ApiUrls.getApiBase(), "v1/getuser")
                .execute(new QfqHttpUtil.HttpCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(UserInfo jsonString) {
                        super.onSuccess(jsonString);
                        if (jsonString != null) {
                            UserCenterRepository.getInstance().setUserInfo(jsonString);
                        }
                    }
                });
    }

    /**
     * Starts the ad SDK init with permission granted, at most once per run: it returns early
     * outside the main process, once permission was granted, or when the ad client is already
     * initialized. Without a prior initSdk it throws.
     */
    public void requestPermission(final Context context) {
        if (!AppUtils.isMainProcess(context)) {
            return;
        }
        if (permissionGranted) {
            return;
        }

        if (initListener == null) {
            throw new IllegalArgumentException();
        }
        if (ServiceLocator.getClient().isInitialized()) {
            //已初始化，无需请求权限
            return;
        }

        // Set and stored before init starts, so a second call returns early and later
        // checkPrivacyAndPermission calls return true.
        permissionGranted = true;

        QfqPreferencesUtil.putBoolean(context, "hasRequestPermission", true);
        // Clears any stored result so addCallback queues callers until this attempt reports.
        sdkInitSuccess = null;
        AdManager.initWithPermission(true, initListener);
    }

    /**
     * Returns at once after a successful init, so a repeated call does not re-init the ad SDK;
     * after a failure, or with no result yet, it starts again.
     */
    public void startSdk(final Application application) {
        if (!AppUtils.isMainProcess(application)) {
            return;
        }

        if (isSdkInitSuccess()) {
            return;
        }

        // Config and the listener are both set by initSdk, which must run first.
        if (config == null || initListener == null) {
            throw new IllegalArgumentException();
        }
        SdkParams.Builder sdkParamsBuilder = new SdkParams.Builder();
        // 传入应用id
        sdkParamsBuilder.setAppId(config.getAppId());
        // 传入应用名称
        sdkParamsBuilder.setAppName(config.getAppName());
        // 传入渠道号
        sdkParamsBuilder.setChannel(config.getChannel());
        // 传入SDK版本名称
        sdkParamsBuilder.setVersionName("4.0.8");
        // 传入包名
        sdkParamsBuilder.setPackageName(application.getPackageName());
        // 传入广告id
        sdkParamsBuilder.setAdId(config.getAdId());
        // 传入是否是debug模式
        sdkParamsBuilder.setDebug(config.isDebug());
        // 传入签名md5
        sdkParamsBuilder.setAppMd5(config.getAppMd5());
        // APPID集合
        Set<String> appIdList = new HashSet<String>() {{
            // The set holds a single fixed entry.
            add("20002");
        }};
        // 传入APPID集合
        sdkParamsBuilder.setAppIds(appIdList);

        SdkParams sdkParams = sdkParamsBuilder.build();

        sdkInitSuccess = null;
        // The permission flag from initSdk or requestPermission decides whether AdManager inits
        // with permission granted.
        if (!permissionGranted) {
            AdManager.init(application, sdkParams, false, initListener);
        } else {
            AdManager.init(application, sdkParams, true, initListener);
        }
    }

    /**
     * 多进程启动sdk渠道上报逻辑
     */
    public void initInChannelProcess(Application application, SdkConfig config) {
        // Runs only in a process whose name ends with :channel. It fills the config the same way
        // initSdk does but sets up only Umeng: no ad SDK, login or lifecycle observer.
        String currentProcessName = AppUtils.getCurrentProcessName(application);
        if (!currentProcessName.endsWith(":channel")) {
            return;
        }
        if (config == null) {
            throw new IllegalArgumentException();
        }

        if (TextUtils.isEmpty(config.getAppName())) {
            // 应用名称 appName
            config.setAppName(application.getString(R.string.app_name));
        }

        // 推广渠道
        config.setChannel(getChannel(application));

        String QFQ_APP_ID = AppUtils.getMetaData(application, "QFQ_APP_ID");
        // 应用的appId
        if (!TextUtils.isEmpty(QFQ_APP_ID)) {
            config.setAppId(QFQ_APP_ID);
        }

        String QFQ_APP_MD5 = AppUtils.getMetaData(application, "QFQ_APP_MD5");
        // 应用包名md5
        if (!TextUtils.isEmpty(QFQ_APP_MD5)) {
            config.setAppMd5(QFQ_APP_MD5);
        }

        initUmengSdk(application, config);
    }

    /**
     * With a stored result the callback is answered at once; on success that ends it, on failure
     * it is also queued so a retry reaches it. With no result it is only queued, and contains
     * keeps the same callback from being queued twice.
     */
    public void addCallback(SdkInitCallback callback) {
        if (sdkInitSuccess != null) {
            // sdk初始化完成，直接回调
            callback.onInitResult(isSdkInitSuccess());
            if (isSdkInitSuccess()) {
                return;
            }
        }

        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * The result is stored before callbacks run, so a callback that calls addCallback sees it;
     * a copy is walked, so such a call may add to the list. After a failure the list is kept, so
     * a later retry reaches the same callbacks. After a success it is cleared, because
     * addCallback answers late callers at once.
     */
    public final void notifySdkInitResult(boolean success) {
        sdkInitSuccess = success;

        for (SdkInitCallback callback : new ArrayList<>(callbacks)) {
            callback.onInitResult(success);
        }

        if (success) {
            // 清空之前缓存的回调
            callbacks.clear();
        }
    }

    /**
     * 通知广告SDK初始化成功
     */
    public final void publishSdkInfo() {
        // Reads config plus values from AdUtils and the ad client, so it must run after the ad SDK
        // init succeeded, as on the login success path.
        QfqSdkInfo sdkInfo = new QfqSdkInfo();

        // 是否debug
        sdkInfo.setDebug(config.isDebug());
        // 开发者ID
        sdkInfo.setAppId(config.getAppId());
        // 开发者APP名称
        sdkInfo.setAppName(config.getAppName());
        // 开发者渠道ID
        sdkInfo.setAppChannel(config.getChannel());

        // 开发者轮训广告ID
        sdkInfo.setTurn(AdUtils.getTurn());
        // 开发者轮训广告ID
        sdkInfo.setAdTurn(AdUtils.getAdTurn());
        // 开发者轮训扩展广告ID
        sdkInfo.setExAdTurn(AdUtils.getExAdTurn());
        // 开屏广告轮训广告ID
        sdkInfo.setAppOpen(ServiceLocator.getClient().getAppOpen());
        // 当前登录用户Id
        sdkInfo.setMemberId(AdUtils.getMemberId());
        sdkInfo.setCsjId(AdUtils.getCsjId());

        // Fresh loader implementations are attached on every publish.
        sdkInfo.setQfqAdLoader(new QfqAdLoaderImpl());
        sdkInfo.setQfqDataLoader(new QfqDataLoaderImpl());
        sdkInfo.setQfqNetworkLoader(new QfqNetworkLoaderImpl());

        // 广告分享确认弹框是否显示
        sdkInfo.setAdPopConfirm(AdUtils.getAdPopConfirm());

        // Hands the info to the shared initializer before it is saved as JSON under the QfqSdkInfo
        // key.
        QfqBaseInitializer.notifySdkInitSuccess(sdkInfo);

        // 保存到本地
        MMKV.defaultMMKV().encode("QfqSdkInfo", QfqStringUtil.toJson(sdkInfo));
    }

    /**
     * 判断是否有绑定邀请码
     */
    public void bindShareCode(final Context context) {
        // Binds a share code copied from the clipboard for a new member who has none; it does
        // nothing when binding is off in config, no user is cached, or the clipboard holds no
        // code.
        final UserInfo userInfo = UserCenterRepository.getInstance().getUserInfo();
        if (!config.isBindShareCode() || userInfo == null) {
            return;
        }
        if (userInfo.isNewMember) {
            String shareCode = userInfo.shareCode;
            if (TextUtils.isEmpty(shareCode)) {
                final String clipboardCode = AppUtils.getClipboardCode(context);
                if (!TextUtils.isEmpty(clipboardCode)) {
                    QfqHttpUtil util = QfqHttpUtil.post(ApiUrls.getApiBase(), "v1/bindsharecode");
                    util.addParam("shareCode", clipboardCode);
                    util.execute(new QfqHttpUtil.HttpCallback<JSONObject>(JSONObject.class) {
                        @Override
                        public void onSuccess(JSONObject json) {
                            super.onSuccess(json);
                            // On success only the locally cached user gets the code.
                            UserCenterRepository.getInstance().getUserInfo().shareCode = clipboardCode;
                        }
                    });
                }
            }
        }
    }

    /**
     * Falls back to the template's WeChat app id when config has none and writes it into config,
     * so later calls skip the template; with no template the empty value from config is returned.
     */
    public String getWeChatAppId(Context context) {
        String wechatAppId = config.getWeChatAppId();
        if (TextUtils.isEmpty(wechatAppId)) {
            // 从公共数据源获取
            QfqTemplate template = TemplateRepository.getInstance().getTemplate();
            if (null != template) {
                wechatAppId = template.getWeChatAppID();
                config.setWeChatAppId(wechatAppId);
            }
        }
        return wechatAppId;
    }

    /**
     * 注册生命周期监听
     */
    public final void registerLifecycleObserver() {
        // Keeps repeated initSdk calls from adding a second process observer.
        if (lifecycleObserver != null) {
            return;
        }
        lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                // ProcessLifecycleOwner dispatches on the main thread, so setValue is allowed;
                // ON_STOP comes only after a short delay once the last activity stops, so quick
                // activity switches do not count as going to the background.
                foregroundState.setValue(true);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                foregroundState.setValue(false);
                // Background events are also forwarded to the callback hub.
                CallbackHub.getInstance().notifyBackground();
            }
        };
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

}
