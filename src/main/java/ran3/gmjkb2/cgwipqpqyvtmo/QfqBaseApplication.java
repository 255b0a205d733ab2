/*
 * Bootstraps every process of the app in two stages that share one lazily built SdkConfig.
 * attachBaseContext runs first: it gives each non-default process its own WebView data directory
 * suffix, publishes the ad config and hands RePlugin its plugin config. onCreate then branches on
 * AppUtils.isMainProcess. The main process initialises the SDK, privacy-gated analytics and ad
 * setup, splash, image loading, modules, wallpaper, the plugin-load callback and the splash
 * interceptor. Every other process only runs androidx startup discovery and a channel-process
 * init. Subclasses must supply createQfqSdkConfig and may override the hook methods that return
 * null, 0 or boolean defaults.
 */
package ran3.gmjkb2.cgwipqpqyvtmo;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.startup.AppInitializer;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginEventCallbacks;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;
import vallalin.base.application.splash.QfqPrivacyActivity;
import vallalin.base.application.splash.QfqSplashConfig;
import vallalin.base.application.splash.QfqSplashManager;

import adlib.bridge.common.PluginConfig;
import adlib.bridge.common.HostAdConfig;
import adlib.bridge.feed.PluginActivityNames;

import app.ad.callback.AdUtils;

import hostapp.plugin.support.callback.HostPluginCallbacks;
import hostapp.plugin.support.user.UserInfo;

import qfqcore.sdk.base.system.SystemApi;
import biz.core.main.config.SdkConfig;
import app.ui.AppUtils;
import app.ui.ActivityUtils;
import app.ui.SdkInitializer;

import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqImageUtil;

public abstract class QfqBaseApplication extends Application {

    /**
     * Filled on the first getQfqSdkConfig call, which happens in attachBaseContext, so
     * createQfqSdkConfig runs before onCreate.
     */
    private SdkConfig qfqSdkConfig;
    /**
     * Assigned in onCreate, so it is still null while attachBaseContext runs.
     */
    public static QfqBaseApplication instance;

    /**
     * Hook whose result goes straight to QfqSplashManager.init; the default null is passed through
     * unchanged.
     */
    public QfqSplashConfig getSplashConfig() {
        return null;
    }

    /**
     * Lazy and unsynchronised; every caller in this class is a lifecycle callback, so it is built
     * once per process.
     */
    public SdkConfig getQfqSdkConfig() {
        if (qfqSdkConfig == null) {
            qfqSdkConfig = createQfqSdkConfig();
        }
        return qfqSdkConfig;
    }

    /**
     * Read only in the main process and only when sdkConfig.isWallpaperEnabled() is true.
     */
    public int getWallpaperResId(){return 0;}

    public Class<? extends Activity> getSetWallpaperSuccessPage(){return null;}

    /**
     * 如启用RePlugin 返回true 不启用返回false 默认false
     * @return 返回类型boolean
     */
    public boolean useRePlugin() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QfqBaseApplication.instance = this;

        // Runs in every process, after attachBaseContext has already passed RePlugin its config.
        RePlugin.App.onCreate();
        SdkConfig sdkConfig = getQfqSdkConfig();
        if (AppUtils.isMainProcess(this)) {
            QfqManager.getInstance().initSdk(this, sdkConfig);
            // Returning false from autoInitSdk leaves the SDK initialised but not started, so
            // startSdk must be called elsewhere.
            if (autoInitSdk()) {
                QfqManager.getInstance().startSdk(this);
            }

            // The three SDK initialisers run only once the privacy screen has been shown; on a
            // first launch they are skipped for this whole process.
            if (QfqPrivacyActivity.hasShow(this)) {
                SdkInitializer.initSensorsAnalytics(this);
                SdkInitializer.initSdk();
                SdkInitializer.initAdSdk(this);
            }

            // 应用闪屏
            QfqSplashManager.getInstance().init(this, getSplashConfig());

            // 初始化图片处理库
            QfqImageUtil.init(new qfqcore.sdk.base.image.GlideImageLoader());

            // 应用模块
            qfqcore.sdk.base.module.ModuleManager.ModuleCreator qfqModuleCreator = getQfqModuleCreator();
            // A creator that returns null for every class replaces a missing one, so ModuleManager
            // never receives null.
            if (qfqModuleCreator == null) {
                qfqModuleCreator = aClass -> null;
            }
            qfqcore.sdk.base.module.ModuleManager.getInstance().setModuleCreator(qfqModuleCreator);

            if (sdkConfig.isWallpaperEnabled()) {
                SdkInitializer.setSplashImage(this, getSetWallpaperSuccessPage(), getWallpaperResId());
            }

            QfqManager.getInstance().addCallback(this::onPluginLoadResult);

            // 闪屏拦截判断
            QfqSplashManager.getInstance().setSplashInterceptor(this::shouldBlockSplash);

            SystemApi.init(this);

        } else {
            // Invokes AppInitializer's non-public discoverAndInitialize by name; any failure, such
            // as the method not being found, is only printed, and the channel-process init below
            // still runs.
            AppInitializer appInitializer = AppInitializer.getInstance(this);
            try {
                Method discoverAndInitializeMethod = appInitializer.getClass().getDeclaredMethod("discoverAndInitialize");
                discoverAndInitializeMethod.setAccessible(true);
                discoverAndInitializeMethod.invoke(appInitializer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            QfqManager.getInstance().initInChannelProcess(this, sdkConfig);
        }

        // Runs in both branches, after all process-specific setup.
        closeAndroidPDialog();
    }

    /**
     * User info is set up only after a successful plugin load, with RePlugin enabled and
     * getExAdTurn() equal to 1.
     */
    private void onPluginLoadResult(boolean isSuccess) {
        // Failed loads and loads with RePlugin off or an ad turn other than 1 are ignored.
        if (isSuccess) {
            if (useRePlugin() && AdUtils.getExAdTurn() == 1) {
                UserInfo.getInstance().init(this);
            }
        }
    }

    /**
     * Returns true (block the splash) unless the top activity maps to a non-empty plugin activity
     * name listed in IQfqModule.splashWhiteList. For example, a top activity that maps to a
     * whitelisted name gives false, and no top activity gives true.
     */
    private boolean shouldBlockSplash(String activityName) {
        ComponentName topActivity = ActivityUtils.getTopComponentName(this);
        if (topActivity != null) {
            String pluginActivityName = PluginActivityNames.getPluginActivityName(topActivity.getClassName());
            if (!TextUtils.isEmpty(pluginActivityName)) {
                Set<String> whiteActivityList = IQfqModule.splashWhiteList;
                return !whiteActivityList.contains(pluginActivityName);
            }
        }
        return true;
    }

    public boolean autoInitSdk() {
        return true;
    }

    /**
     * Called lazily from attachBaseContext, so an implementation cannot rely on anything set up in
     * onCreate.
     */
    public abstract SdkConfig createQfqSdkConfig();

    public qfqcore.sdk.base.module.ModuleManager.ModuleCreator getQfqModuleCreator() {
        return null;
    }

    /**
     * The first block only looks up PackageParser$Package's String constructor and marks it
     * accessible. The second sets ActivityThread.mHiddenApiWarningShown to true on the current
     * thread object. Failures in either block are printed and ignored independently.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // From API 28 a process other than the one named after the package gets a WebView data
        // directory suffix equal to its own process name, because WebView does not allow one data
        // directory to be shared across processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // This is the first getQfqSdkConfig call, so the subclass config is created here.
        HostAdConfig.adConfig = getQfqSdkConfig().getAdConfig();

        // RePlugin
        PluginConfig pluginConfig = new PluginConfig();
        // Plugin support is enabled unconditionally here, regardless of useRePlugin().
        pluginConfig.setEnabled(true);
        pluginConfig.setCallbacks(new HostPluginCallbacks(this));
        RePluginEventCallbacks reCallbacks = new RePluginEventCallbacks(QfqBaseApplication.this);
        pluginConfig.setEventCallbacks(reCallbacks);
        RePlugin.App.attachBaseContext(QfqBaseApplication.this, pluginConfig);
    }

}
