/*
 * Builds the mediation ad SDK config from the app id, app name, debug flag and values held by
 * AdSdkManager, and starts the SDK at most once per process. init just forwards to initialize,
 * which checks the static initialized flag and a non-empty appId, passes buildConfig's result to
 * GMMediationAdSdk.initialize, and only then sets the flag. buildConfig fills the segment user
 * info with the device id, channel and custom dimensions, adds fixed Pangle options, and supplies
 * a privacy config whose OAID comes from AdSdkManager when one is present.
 */
package app.ads.init;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.HashMap;
import java.util.Map;

import ad.select.DeviceInfo;

public class AdSdkInit {

    /**
     * Set only after GMMediationAdSdk.initialize returns, so if that call throws the flag stays
     * false and a later call tries again.
     */
    public static boolean initialized = false;

    /**
     * Same arguments, same order and same once-only behaviour as initialize.
     */
    public static void init(Context context, String appName, String appId, boolean isDebug) {
        initialize(context, appName, appId, isDebug);
    }

    public static GMAdConfig buildConfig(
            String appName, String appId, boolean isDebug, Context context) {
        // With an empty appId no config is built; initialize does not start the SDK then.
        if (DeviceInfo.isEmpty(appId)) {
            return null;
        }

        // 多渠道适配用
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setUserId(AdSdkManager.getInstance().getDeviceIdValue());
        userInfoForSegment.setChannel(AdSdkManager.getInstance().getChannel());
        try {
            if (AdSdkManager.getInstance().getAdConfig() != null) {
                // Stays null unless the dimension map has entries, so setCustomInfos is never
                // called with an empty map.
                Map<String, String> maps= null;

                if (AdSdkManager.getInstance().getAdConfig().getDimension() != null
                        && AdSdkManager.getInstance().getAdConfig().getDimension().size() > 0) {
                    maps = new HashMap<>();
                    for (Map.Entry<String, String> entry : AdSdkManager.getInstance().getAdConfig().getDimension().entrySet()) {
                        // Entries with null or empty values are dropped; for example {a:"1", b:""}
                        // becomes {a:"1"}, and if every value is empty no custom infos are set at
                        // all.
                        if (!TextUtils.isEmpty(entry.getValue())) {
                            maps.put(entry.getKey(), entry.getValue());
                        }
                    }
                    if (maps.size() > 0) {
                        userInfoForSegment.setCustomInfos(maps);
                    }

                }
            }
        } catch (Exception e) {
            // 自定义维度读取失败时忽略
        }

        // 穿山甲相关配置
        return new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(appName)
                .setDebug(isDebug)
                .setPublisherDid(DeviceInfo.getAndroidId(context))
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(userInfoForSegment)
                .setPangleOption(new GMPangleOption.Builder()
                        // 可用于区分是否为付费用户
                        .setIsPaid(false)
                        // 设置穿山甲内部Activity标题主题样式,此处仅为所有标题主题样式之一
                        .setTitleBarTheme(1)
                        // 设置是否允许SDK展示通知栏提示
                        .setAllowShowNotify(true)
                        // 设置是否允许锁屏时展示页面
                        .setAllowShowPageWhenScreenLock(true)
                        // 设置允许直接下载的网络类型
                        .setDirectDownloadNetworkType(4, 3)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public String getDevOaid() {
                        // Uses AdSdkManager's OAID when it is non-empty; otherwise the value comes
                        // from the base GMPrivacyConfig.
                        String oaid = AdSdkManager.getInstance().getOaid();
                        if (!DeviceInfo.isEmpty(oaid)) {
                            return oaid;
                        }
                        return super.getDevOaid();
                    }
                })
                .build();

    }

    /**
     * Runs the SDK initialize only on the first call with an app id; later calls do nothing, even
     * with other arguments.
     */
    public static void initialize(Context context, String appName, String appId, boolean isDebug) {
        // Calls with an empty appId leave the flag false, so a later call that has an id can still
        // initialize the SDK.
        if (!initialized && !DeviceInfo.isEmpty(appId)) {
            GMMediationAdSdk.initialize(context, buildConfig(appName, appId, isDebug, context));
            initialized = true;
        }
    }
}
