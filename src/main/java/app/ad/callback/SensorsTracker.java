/*
 * Wraps the Sensors Data analytics SDK. init starts it only in the main process and registers
 * fixed super properties plus a dynamic provider that the SDK queries for each event, adding the
 * time, ids and ad config values. Events pass through trackInternal, which either sends them at
 * once or hands them to SensorsUploader's queue until login is no longer pending, a distinct id
 * exists and device info has been uploaded. The volatile login flag is the shared switch, and
 * setLoginPending(false) flushes the queue. Dates come from one lazily built GMT+8 format.
 */
package app.ad.callback;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import ad.loader.SensorsUploader;
import ad.select.DensityUtil;
import ad.select.DeviceInfo;
import ad.select.JsonUtil;
import ad.select.PermissionChecker;
import app.ads.init.AdSdkManager;

public class SensorsTracker {

    /**
     * One day-only formatter is shared by every event, so it is built once in getDateFormat and
     * reused.
     */
    public static SimpleDateFormat dateFormat;
    /**
     * While true, events tracked with enqueue are held; clearing it sends the held events.
     */
    public static volatile boolean loginPending;

    /**
     * Other processes never start the SDK or register properties. The SDK is started first because
     * both registration calls go through sharedInstance.
     */
    public static void init(Application context, SAConfigOptions saConfigOptions) {
        if (isMainProcess(context)) {
            SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
            registerSuperProperties();
            registerDynamicSuperProperties();
        }
    }

    public static String getStatisticsParam(String key) {
        // Same lookup as getConfigField, so it also returns null before the ad config exists or
        // for an unknown key.
        return getConfigField(key);
    }

    /**
     * 应用安装
     */
    public static void trackAppInstall() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The channel is sent as DownloadChannel. Failures are only printed.
            jsonObject.put("DownloadChannel", AdUtils.getChannel());
            SensorsDataAPI.sharedInstance().trackAppInstall(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void trackEvent(String event_, JSONObject javaObj) {
        // Sends right away, bypassing the login and device-info queue.
        trackInternal(event_, javaObj, false);
    }

    /**
     * Returns null when the ad config is missing or the key is none of the three known names. key
     * must not be null.
     */
    public static String getConfigField(String key) {
        if (AdSdkManager.getInstance().getAdConfig() == null) {
            return null;
        }

        if (key.equals("aid")) {
            return AdSdkManager.getInstance().getAdConfig().getAid();
        } else if (key.equals("ab_test_groups")) {
            return AdSdkManager.getInstance().getAdConfig().getAb_test_groups();
        } else if (key.equals("platform_str")) {
            return AdSdkManager.getInstance().getAdConfig().getPlatform_str();
        }

        return null;
    }

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isMainProcess(Application context) {
        // 获取当前进程的 pid
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取正在运行的进程列表
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : infos) {
            // 当 pid 与当前进程的 pid 相同
            if (processInfo.pid == pid) {
                // The main process has the package name as its process name, while secondary
                // processes have suffixed names, so a match of pid alone is not enough.
                return context.getApplicationInfo().packageName.equals(processInfo.processName);
            }
        }
        // Reached when the current pid is not in the running list.
        return false;
    }


    public static void trackAppViewScreen() {
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    }

    /**
     * 获得小时（GMT+8）
     */
    public static int getCurrentHour() {
        try {
            // Whole hours since the epoch, shifted by 8 and taken modulo 24, give the hour in
            // GMT+8. For example, 3,600,000 ms is hour 1 UTC, and (1 + 8) % 24 = 9.
            long trueHour = ( System.currentTimeMillis() / ( 60 * 60 * 1000 ) + 8 ) % 24;
            return ( int ) trueHour;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getCarrierName(Context context) {
        String result = "";
        // Without the read-phone permission, or when the lookup throws, the result stays an empty
        // string.
        if (PermissionChecker.hasReadPhonePermission(context)) {
            try {
                result = DeviceInfo.getOperatorName(context);
            } catch (Exception e) {
                result = "";
            }
        }
        return result;
    }

    /**
     * With enqueue false the event is sent at once. Otherwise it is queued while login is pending,
     * while there is no distinct id, or while device info has not been uploaded. In that case the
     * queued event also triggers the upload.
     */
    public static void trackInternal(String event_, JSONObject javaObj, boolean enqueue) {
        if (!enqueue) {
            SensorsDataAPI.sharedInstance().track(event_, javaObj);
        } else if (loginPending) {
            SensorsUploader.enqueue(event_, javaObj);
        } else {
            String distinctId = SensorsDataAPI.sharedInstance().getDistinctId();
            if (DeviceInfo.isEmpty(distinctId)) {
                SensorsUploader.enqueue(event_, javaObj);
            } else {
                // Once the uploaded flag is set, events skip the queue for good.
                if (SensorsUploader.getUploadedRef().get()) {
                    SensorsDataAPI.sharedInstance().track(event_, javaObj);
                } else {
                    // The event is queued before the upload starts, so it is held no matter when
                    // the upload finishes.
                    SensorsUploader.enqueue(event_, javaObj);
                    SensorsUploader.uploadDeviceInfo();
                }
            }
        }
    }

    /**
     * Returns null if formatting throws. Synchronized because every event, from any thread, reads
     * it through the shared format.
     */
    public static synchronized String getEventDate() {
        String dateText = null;
        try {
            // The long millis value is boxed and accepted by DateFormat.format as a Number.
            dateText = getDateFormat().format(System.currentTimeMillis());
        } catch (Exception e) {
        }
        return dateText;
    }

    public static SimpleDateFormat getDateFormat() {
        // Built on first use with the pattern yyyy-MM-dd, so the date follows the GMT+8 zone and
        // not the device zone.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        }
        return dateFormat;
    }

    /**
     * 设置公共属性
     */
    public static void registerSuperProperties() {
        try {
            String deviceId = DeviceInfo.getDeviceId(AdSdkManager.getInstance().getContext());
            JSONObject properties = new JSONObject();
            properties.put("app_package", AdSdkManager.getInstance().sdkParams.getAppPackage());
            properties.put("app_name", AdSdkManager.getInstance().sdkParams.getAppName());
            properties.put("app_id", AdSdkManager.getInstance().sdkParams.getAppId());
            // A blank device id is sent as an empty string.
            properties.put("imei", JsonUtil.isBlank(deviceId) ? "" : deviceId);
            properties.put("mac", DeviceInfo.getMacAddress(AdSdkManager.getInstance().getContext()));
            properties.put("qfq_sv", AdUtils.getSdkVersion());
            properties.put("qfq_cv", AdSdkManager.getInstance().sdkParams.getVersion());
            properties.put("cur_channel", AdSdkManager.getInstance().getAppKey());
            // Super properties are attached by the SDK to every later event.
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户属性接口
     */
    public static void registerUserProfile(boolean weixin) {
        try {
            String networkType = DeviceInfo.getNetworkName(AdSdkManager.getInstance().getContext());
            boolean wifiConnection = false;
            // wifi is true only for the exact name "wifi", and a null or empty network name leaves
            // it false.
            if (!DeviceInfo.isEmpty(networkType)) {
                if (networkType.equals("wifi")) {
                    wifiConnection = true;
                }
            }

            JSONObject properties = new JSONObject();
            properties.put("brand", Build.MANUFACTURER);
            properties.put("model", Build.MODEL);
            properties.put("os", "android");
            // Numeric values such as the SDK level and screen size are sent as strings.
            properties.put("osversion", "" + Build.VERSION.SDK_INT);
            properties.put("screen_height", "" + DensityUtil.getScreenHeight(AdSdkManager.getInstance().getContext()));
            properties.put("screen_width", "" + DensityUtil.getScreenWidth(AdSdkManager.getInstance().getContext()));
            properties.put("wifi", wifiConnection);
            properties.put("carrier", getCarrierName(AdSdkManager.getInstance().getContext()));  // 获得运营商名称 √
            properties.put("network_type", networkType);   // 获得网络类型 √
            properties.put("weixin", weixin);
            // profileSetOnce writes a property only if the profile does not already have it, so
            // later calls do not change the first recorded values.
            SensorsDataAPI.sharedInstance().profileSetOnce(properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置动态公共属性
     */
    public static void registerDynamicSuperProperties() {
        // Rebuilt on each call, so the time, member id, channel and config values reflect the
        // moment of each event.
        SensorsDataDynamicSuperProperties superProperties = new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    JSONObject dynamicSuperProperties = new JSONObject();
                    dynamicSuperProperties.put("oaid", AdSdkManager.getInstance().getOaid());

                    dynamicSuperProperties.put("member_id", AdUtils.getMemberId());
                    dynamicSuperProperties.put("imei2", AdUtils.getDeviceId());
                    dynamicSuperProperties.put("channel_id", AdSdkManager.getInstance().getChannel());
                    dynamicSuperProperties.put("activity_channel", AdSdkManager.getInstance().getChannel());
                    dynamicSuperProperties.put("event_date", getEventDate());
                    dynamicSuperProperties.put("event_hour", getCurrentHour());
                    long diffDays = AdUtils.getInstallDays();
                    // Only an install age of zero days marks the first day.
                    boolean isFirstDay = diffDays == 0;
                    dynamicSuperProperties.put("ab_test_groups", getStatisticsParam("ab_test_groups"));
                    dynamicSuperProperties.put("aid", getStatisticsParam("aid"));
                    dynamicSuperProperties.put("platform_str", getStatisticsParam("platform_str"));

                    dynamicSuperProperties.put("registe_day", diffDays);
                    dynamicSuperProperties.put("is_first_day", isFirstDay);
                    // Before the ad config has loaded, its properties are left out.
                    dynamicSuperProperties.put("activity_platform", AdSdkManager.getInstance().getAdConfig() == null
                            ? null : AdSdkManager.getInstance().getAdConfig().getActivity_platform());
                    dynamicSuperProperties.put("registe_date", AdUtils.formatRegisterDate("yyyy-MM-dd"));
                    dynamicSuperProperties.put("registe_time", AdUtils.formatRegisterDate("yyyy-MM-dd HH:mm:ss"));

                    // csite is added only when the config exists and its value is not empty.
                    if (AdSdkManager.getInstance().getAdConfig() != null
                            && !TextUtils.isEmpty(AdSdkManager.getInstance().getAdConfig().getCsite())) {
                        dynamicSuperProperties.put("csite", AdSdkManager.getInstance().getAdConfig().getCsite());
                    }

                    return dynamicSuperProperties;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure at any step yields null instead of a partial object.
                    return null;
                }
            }

        };
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(superProperties);
    }

    public static void setLoginPending(boolean pending) {
        // The flag is cleared before the flush, so events tracked from then on take the normal
        // path in trackInternal instead of joining the queue being flushed.
        loginPending = pending;
        if (!pending) {
            SensorsUploader.flush();
        }
    }

    /**
     * 应用进程启动统计
     */
    public static void trackProcessVisitor() {
        // Tracked without properties and without queueing.
        trackEvent("appProcessVisitor", null);
    }
}
