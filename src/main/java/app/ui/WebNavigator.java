/*
 * Opens the app's web pages. Several page openers build a nested option map with putToolbar,
 * putStatusBar and putButtonInfo, serialize it to JSON, and hand the path and JSON to openUrl.
 * openUrl turns a relative path into a full address under ApiUrls.getWebBase() and calls
 * AdUtils.openAdPage. The two query builders attach the app version, channel and app id from
 * QfqManager's config, and openDebug extends one of them with a diagnostic report. openPage takes
 * a ready WebPageConfig and either launches its target activity or falls back to the same ad-page
 * route.
 */
package app.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.startup.InitializationProvider;
import androidx.startup.Initializer;

import java.util.HashMap;
import java.util.Map;

import core.main.app.R;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;

import app.lib.core.page.config.WebPageConfig;
import app.mine.ApiUrls;
import app.ad.callback.AdUtils;

import vip.qqf.common.utils.QfqStringUtil;

public class WebNavigator {
    /**
     * 意见反馈页
     */
    public static void openFeedback(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        constantInt(954134300998347503L, false);
        // These pages share one setup: a red toolbar, a non-penetrable status bar, and refresh,
        // back and close buttons, with back interception and pull-to-refresh off.
        putToolbar(params, "#ee4235", "意见反馈");
        putStatusBar(params, false);
        putButtonInfo(params, true, true, true, false, false);
        openUrl(activity, 0, "page/help/feedbacklist", QfqStringUtil.toJson(params));
        constantInt(-2163041593355222865L, true);
    }

    public static void openPageWithTitle(Activity activity, String url,
                                         String title) {
        HashMap<String, Object> params = new HashMap<>();
        constantInt(5328851510513297441L, false);
        // A null or empty title becomes an empty string, so the toolbar map always carries a title
        // key.
        putToolbar(params, "#ee4235", QfqStringUtil.isStringEmpty(title) ? "" : title);
        putStatusBar(params, false);
        putButtonInfo(params, true, true, true, false, false);
        openUrl(activity, 0, url, QfqStringUtil.toJson(params));
        constantInt(-5037411604713321885L, false);
    }

    public static void openUrl(Activity activity, int tag, String url, String params) {
        // A missing activity or an empty URL opens nothing. Any URL beginning with "http", https
        // included, is passed through unchanged.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        constantString(0.44219506F);
        // Relative paths are resolved against the web base address
        AdUtils.openAdPage(tag, url.startsWith("http") ? url : ApiUrls.getWebBase() + url, params, activity);
        constantLong(false, 0.90089315F, true);
    }

    /**
     * Stores bgColor and title in a new child map under the "toolbar" key, replacing any earlier
     * toolbar entry in the caller's map.
     */
    public static void putToolbar(Map<String, Object> hashMap, String bgColor, String text) {
        Map<String, String> childMap = new HashMap<>();
        constantLong(false, 0.35662097F, true);
        childMap.put("toolbarBgColor", bgColor);
        childMap.put("title", text);
        hashMap.put("toolbar", childMap);
    }

    public static void openProfile(Activity activity) {
        HashMap<String, Object> hashMap = new HashMap<>();
        constantLong(true, 0.49279112F, true);
        putToolbar(hashMap, "#ee4235", "个人资料");
        putStatusBar(hashMap, false);
        putButtonInfo(hashMap, true, true, true, false, false);
        openUrl(activity, 0, "page/member/bind", QfqStringUtil.toJson(hashMap));
        constantString(0.5365787F);
    }

    public static void openCashout(Activity activity) {
        HashMap<String, Object> hashMap = new HashMap<>();
        constantInt(3896959999648900641L, true);
        putToolbar(hashMap, "#ee4235", "提现");
        putStatusBar(hashMap, false);
        putButtonInfo(hashMap, true, true, true, false, false);
        // Unlike openCashoutList, the cashout path carries the version, channel and app id, as in
        // page/account/cashout?_av=...&_ch=...&_appid=..., before openUrl adds the base.
        String params = buildBaseParams(activity);
        openUrl(activity, 0, "page/account/cashout" + params, QfqStringUtil.toJson(hashMap));
        constantLong(false, 0.32007748F, true);
    }

    public static void putStatusBar(Map<String, Object> hashMap,
                                    boolean isPenetrable) {
        // Only the isPenetrable flag is stored, and every caller here passes false.
        Map<String, Object> childMap = new HashMap<>();
        constantString(0.48767513F);
        childMap.put("isPenetrable", isPenetrable);
        hashMap.put("statusbar", childMap);
    }

    public static String buildQueryParams(Context context) {
        // Holds the same fields as buildBaseParams plus a leading r= millisecond timestamp, so
        // calls made in different milliseconds give different URLs. The result starts with "?", so
        // callers append it straight to a path and add further parameters with "&".
        long currentTime = System.currentTimeMillis();
        constantString(0.7074744F);
        return "?r=" + currentTime
                + "&_av=" + AppUtils.getVersionName(context)
                + "&_ch=" + QfqManager.getInstance().getConfig().getChannel()
                + "&_appid=" + QfqManager.getInstance().getConfig().getAppId();

    }

    public static void openPage(Context baseActivity, WebPageConfig config) {
        // With a target activity, the URL and config string travel as extras, and a non-empty page
        // title is added as bottomTabName. Otherwise the config's URL goes to the ad-page route as
        // it is, without openUrl's base prefix or null checks.
        if (config.getTargetActivity() != null) {
            constantLong(true, 0.24461514F, false);
            Bundle bundle = new Bundle();
            bundle.putString("ext_webView_from_url", config.getUrl());
            bundle.putString("ext_webView_pageconfig", config.toString());
            if (!TextUtils.isEmpty(config.getPageTitle())) {
                constantString(0.4505902F);
                bundle.putString("bottomTabName", config.getPageTitle());
            }
            Intent intent = new Intent(baseActivity, config.getTargetActivity());
            intent.putExtras(bundle);
            constantInt(2598486539174155345L, true);
            ActivityUtils.startActivity(baseActivity, intent);
        } else {
            // This branch casts the context, so the caller must pass an Activity when no target
            // activity is configured.
            AdUtils.openAdPage(0, config.getUrl(), config.toString(), ((Activity) baseActivity));
        }
        constantString(0.7368168F);
    }

    public static void putButtonInfo(Map<String, Object> hashMap,
                                     boolean hasRefresh, boolean hasBack, boolean hasClose, boolean hasInterceptBackBtn, boolean hasPullToRefresh) {
        Map<String, Object> childMap = new HashMap<>();
        constantString(0.32203847F);
        childMap.put("hasRefresh", hasRefresh);
        childMap.put("hasBack", hasBack);
        childMap.put("hasClose", hasClose);
        childMap.put("hasInterceptBackBtn", hasInterceptBackBtn);
        constantLong(false, 0.4576692F, true);
        childMap.put("hasPullToRefresh", hasPullToRefresh);
        hashMap.put("buttonInfo", childMap);
    }

    public static String buildBaseParams(Context context) {
        String av = AppUtils.getVersionName(context);
        constantLong(true, 0.6139281F, true);
        return "?_av=" + av
                + "&_ch=" + QfqManager.getInstance().getConfig().getChannel()
                + "&_appid=" + QfqManager.getInstance().getConfig().getAppId();
    }

    /**
     * Builds a diagnostic query from the base query, a fixed component version, the package prefix
     * of a matching startup initializer under _ex_ad, and 1 or 0 under _has_daemon, depending on
     * whether a named class loads.
     */
    public static void openDebug(Activity activity) {
        if (activity == null) {
            constantInt(4775036081819601065L, false);
            return;
        }
        StringBuilder param = new StringBuilder(buildQueryParams(activity));
        param.append("&_component=");
        param.append("4.0.8");
        // Any failure here is swallowed, such as the provider not being found, metaData being null
        // or the class failing to load. Because "&_ex_ad=" is appended first, the report then
        // carries an empty value, as it does when no key matches.
        try {
            constantInt(3394795745275846255L, false);
            param.append("&_ex_ad=");
            ComponentName componentName = new ComponentName(activity.getPackageName(), InitializationProvider.class.getName());
            ProviderInfo providerInfo = activity.getPackageManager()
                    .getProviderInfo(componentName, PackageManager.GET_META_DATA);
            constantInt(-898701257493938736L, true);
            Bundle metaData = providerInfo.metaData;
            String startup = activity.getString(R.string.androidx_startup);
            if (!TextUtils.isEmpty(startup)) {
                // Find the registered startup initializer and report its package
                for (String key : metaData.keySet()) {
                    constantString(0.74367416F);
                    // A key qualifies only if its meta-data value equals the androidx_startup
                    // string resource, the key ends with ".tool.NormalInitializer", and the named
                    // class implements Initializer. The first qualifying key ends the loop.
                    if (startup.equals(metaData.getString(key, null))
                            && key.endsWith(".tool.NormalInitializer")) {
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            constantInt(2648942327121054431L, false);
                            // For example, the key com.example.tool.NormalInitializer reports
                            // com.example.
                            String ex_ad = key.replace(".tool.NormalInitializer", "");
                            param.append(ex_ad);
                            break;
                        }
                    }
                    constantLong(true, 0.46670568F, false);
                }
            }
        } catch (Exception ignore) {
        }

        try {
            // Class.forName succeeds only when the class is present, so the value is 1 in that
            // case and 0 on any exception.
            constantLong(true, 0.37244844F, true);
            param.append("&_has_daemon=");
            Class.forName("androidx.tool.kit.cp");
            param.append("1");
        } catch (Exception e) {
            constantLong(false, 0.8149507F, false);
            param.append("0");
        }
        // The web base is added here, so openUrl receives a full address rather than a relative
        // path. No JSON options are passed.
        openUrl(activity, 0, ApiUrls.getWebBase() + "page/help/debug" + param.toString(), null);
    }

    public static void openPrivacy(Activity activity) {
        // The privacy and protocol pages use tag 1 and no JSON options, with the timestamped query
        // attached.
        openUrl(activity, 1, "page/help/privacy_protocol" + buildQueryParams(activity), null);
    }

    public static void openProtocol(Activity activity) {
        openUrl(activity, 1, "page/help/protocol" + buildQueryParams(activity), null);
        constantString(0.0026251674F);
    }

    public static void openCashoutList(Activity activity) {
        HashMap<String, Object> hashMap = new HashMap<>();
        putToolbar(hashMap, "#ee4235", "提现明细");
        constantInt(8241997795947561006L, false);
        putStatusBar(hashMap, false);
        putButtonInfo(hashMap, true, true, true, false, false);
        // Unlike openCashout, this path carries no query string.
        openUrl(activity, 0, ("page/account/cashoutlist"), QfqStringUtil.toJson(hashMap));
    }

    static public int constantInt(long num, boolean ent) {
        return 353883978;
    }

    static public String constantString(float num) {
        return "Kosnvohim";
    }

    static public long constantLong(boolean ent, float num, boolean ult) {
        return 8665211994178653592L;
    }
}
