package app.ad.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import ad.loader.AdFactory;
import ad.loader.CallbackHub;
import ad.select.AdSelector;
import ad.select.DeviceInfo;
import app.ads.init.AdSdkManager;
import app.main.client.tool.model.deliver.QfqDownloadModel;
import app.notch.NotchManager;
import app.ui.ActivityUtils;
import app.ui.statusbar.StatusBarUtils;
import ran1.iq0.gqhwkfapdgi.tool.activity.QfqExtWebActivity;
import ran1.iq0.gqhwkfapdgi.tool.activity.QfqWebViewActivity;
import ran1.iq0.gqhwkfapdgi.tool.activity.pop.QfqPopActivity;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;
import ran1.iq0.gqhwkfapdgi.tool.service.QfqDownloadApkService;
import sdk.client.module.tool.model.deliver.QfqPopWindowModel;

/**
 * Static facade over the loaded ad config, the SDK identity values, the web/pop pages and a few
 * device queries. Config getters answer 0/false while no config is loaded.
 */
public class AdUtils {

    /**
     * Intent extra carrying the pop dialog type given to openDialog.
     */
    public static final String POP_TYPE = "ext_popwindow_type";
    /**
     * CallbackHub tag prefix (followed by the dialog type) that closeAd notifies; an open pop
     * dialog of that type listens on it and finishes.
     */
    public static final String POP_CLOSE = "notification_popwindow_close";

    public static int getTurn() {
        QfqAdConfig.AdConfigModel config = AdSdkManager.getInstance().getAdConfig();
        return config != null ? config.getTurn() : 0;
    }

    public static int getAdTurn() {
        QfqAdConfig.AdConfigModel config = AdSdkManager.getInstance().getAdConfig();
        return config != null ? config.getAdTurn() : 0;
    }

    public static int getExAdTurn() {
        QfqAdConfig.AdConfigModel config = AdSdkManager.getInstance().getAdConfig();
        return config != null ? config.getExAdTurn() : 0;
    }

    public static boolean isAdEnabled() {
        return AdFactory.isAdEnabled();
    }

    public static boolean getAdPopConfirm() {
        QfqAdConfig.AdConfigModel config = AdSdkManager.getInstance().getAdConfig();
        return config != null && config.getAdPopConfirm() > 0;
    }

    /**
     * The channel is never fixed, so a reward video may fall back to another platform.
     */
    public static boolean isChannelFixed() {
        return false;
    }

    /**
     * The config JSON of this run, else the copy cached by the last successful fetch.
     */
    public static String getCachedAdInfo() {
        String json = AdSdkManager.getInstance().getConfigJson();
        if (DeviceInfo.isEmpty(json)) {
            json = MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367");
        }
        return json;
    }

    public static boolean hasPermission() {
        return AdSdkManager.getInstance().isPermissionGranted();
    }

    /**
     * The SDK version.
     */
    public static String getSdkVersion() {
        return AdSdkManager.getInstance().getSdkVersion();
    }

    /**
     * The bound user's id (sent as member_id).
     */
    public static String getMemberId() {
        return AdSdkManager.getInstance().getUserId();
    }

    /**
     * The user's token.
     */
    public static String getToken() {
        return AdSdkManager.getInstance().getToken();
    }

    /**
     * The app id.
     */
    public static String getAppId() {
        return AdSdkManager.getInstance().getAppIdString();
    }

    /**
     * The unique device id (sent as imei2).
     */
    public static String getDeviceId() {
        return AdSdkManager.getInstance().getDeviceIdValue();
    }

    /**
     * The channel.
     */
    public static String getChannel() {
        return AdSdkManager.getInstance().getChannel();
    }

    public static String getCsjId() {
        return AdSelector.getPlatformId("csj");
    }

    /**
     * Whole days (GMT+8) from the registration time (epoch ms) to today; 0 on the first day and
     * while no registration time is known.
     */
    public static long getInstallDays() {
        QfqAdConfig.AdConfigModel config = AdSdkManager.getInstance().getAdConfig();
        if (config == null || config.getRegister_time() <= 0) {
            return 0;
        }
        long offset = 8 * 3600 * 1000L;
        long day = 24 * 3600 * 1000L;
        return (System.currentTimeMillis() + offset) / day - (config.getRegister_time() + offset) / day;
    }

    /**
     * The registration time in the pattern (GMT+8), or null while it is not known.
     */
    public static String formatRegisterDate(String pattern) {
        QfqAdConfig.AdConfigModel config = AdSdkManager.getInstance().getAdConfig();
        if (config == null || config.getRegister_time() <= 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(config.getRegister_time());
    }

    /**
     * tag 0 opens the in-app H5 page, tag 1 the plain page; both get the url and page config as
     * extras.
     */
    public static void openAdPage(int tag, String url, String pageConfigJson, Activity activity) {
        Class<?> target;
        if (tag == 0) {
            target = QfqWebViewActivity.class;
        } else if (tag == 1) {
            target = QfqExtWebActivity.class;
        } else {
            return;
        }
        Intent intent = new Intent(activity, target);
        intent.putExtra("ext_webView_from_url", url);
        intent.putExtra("ext_webView_pageconfig", pageConfigJson);
        ActivityUtils.startActivity(activity, intent);
    }

    /**
     * Opens the pop dialog described by the params JSON. Its button results go to the CallbackHub
     * listener keyed by the md5 of key.
     */
    public static void openDialog(int type, String params, Activity activity, String key) {
        try {
            QfqPopWindowModel model = new QfqPopWindowModel();
            model.jsonToObject(new JSONObject(params));
            model.fromUrl = key;
            Intent intent = new Intent(activity, QfqPopActivity.class);
            intent.putExtra("ext_popwindow_model", model);
            intent.putExtra(POP_TYPE, type);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeAd(String type) {
        CallbackHub.getInstance().notifyListener(POP_CLOSE + type, type);
    }

    public static boolean isNotchScreen(Context context) {
        if (context instanceof Activity) {
            return NotchManager.getInstance().hasNotch(((Activity) context).getWindow());
        }
        return false;
    }

    /**
     * The notch height for an activity window, else the status bar height.
     */
    public static int getWindowStatus(Context context) {
        if (context instanceof Activity) {
            return NotchManager.getInstance().getNotchHeight(((Activity) context).getWindow());
        }
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * The status bar height.
     */
    public static int getNavBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static boolean isAppInstalled(Context context, String packageName, String json) {
        return DeviceInfo.isPackageInstalled(context, packageName);
    }

    /**
     * Asks before downloading; on confirm the APK is downloaded and installed by the download
     * service.
     */
    public static void showDownloadDialog(final Activity activity, final String url, final String name,
                                          final String icon, String json) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setMessage("确定下载" + name + "吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", (dialog, which) ->
                        QfqDownloadApkService.startDownload(activity, new QfqDownloadModel(url, name, url, icon, 0)))
                .show();
    }
}
