/*
 * Configures the walking app at application level on top of the common base. At startup it
 * whitelists the walk-count notice activity for splash handling and supplies the SDK and splash
 * settings. Once SDK init succeeds with the client enabled, it fetches the A/B config. That config
 * decides whether to start the walking service and the walk notices.
 */
package vip.qqf.walk;

import android.content.Intent;

import com.tencent.mmkv.MMKV;

import vallalin.base.application.ab.ABTestConfig;
import vallalin.base.application.splash.QfqSplashConfig;

import app.ad.callback.AdUtils;
import app.ad.callback.ServiceLocator;

import walkmodule.app.ui.service.ServiceLauncher;
import walkmodule.app.state.notice.WalkNoticeManager;

import qfqsdk.base.core.abtest.AbTestManager;
import biz.core.main.config.SdkConfig;

import vip.qqf.common.module.IQfqModule;
import vip.qqf.common_library.application.CommonApplication;
import vip.qqf.walk.core.WalkingService;
import vip.qqf.walk.ex.ExWalkCountNoticeActivity;

public class WalkApplication extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Adds the notice activity's class name to the shared splash whitelist when the
        // application is created.
        IQfqModule.splashWhiteList.add(ExWalkCountNoticeActivity.class.getName());
    }

    @Override
    public SdkConfig createQfqSdkConfig() {
        SdkConfig.SdkConfigBuilder sdkConfigBuilder = new SdkConfig.SdkConfigBuilder();
        sdkConfigBuilder.setAppId("YOUR_APP_ID");
        sdkConfigBuilder.setAppKey("YOUR_APP_KEY");
        sdkConfigBuilder.setChannel("");
        sdkConfigBuilder.setDebug(false);
        sdkConfigBuilder.setLogEnabled(true);
        sdkConfigBuilder.setPackageName("vip.qqf.walk");
        // Builds with debug off, logging on, an empty channel and ads turned off.
        sdkConfigBuilder.setShowAd(false);
        return sdkConfigBuilder.build();
    }

    @Override
    public QfqSplashConfig getSplashConfig() {
        QfqSplashConfig config = new QfqSplashConfig();
        // %d takes a number and %% prints a literal percent sign, so a value of 42 gives a tip
        // that ends in 42%.
        config.setLoadSplashTips("正在计算步数…%d%%");
        return config;
    }

    @Override
    public void onSdkInit(boolean success) {
        super.onSdkInit(success);
        // A failed init or a disabled client skips the A/B request entirely.
        if (success && ServiceLocator.getClient().isEnabled()) {
            // 请求 AB 实验配置
            AbTestManager.getConfig(config -> {
                applyAbTestConfig(config);
            });
        }
    }

    private void applyAbTestConfig(ABTestConfig config) {
        if (config == null) return;
        if (config.isResNotice()) {
            // SHOW_NOTIFICATION defaults to true, so the service starts unless the flag was stored
            // as false.
            if (MMKV.defaultMMKV().decodeBool("SHOW_NOTIFICATION", true)) {
                ServiceLauncher.startService(this, new Intent(this, WalkingService.class));
            }
        }
        // Walk notices start only when ads are disabled, independent of the service branch above.
        if (!AdUtils.isAdEnabled() && config.isHasWalkNotice()) {
            WalkNoticeManager.getInstance().start(this);
        }
    }

}
