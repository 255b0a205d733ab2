/*
 * Gathers device, network and app facts for an ad layer, plus a few helpers around it, all as
 * stateless static methods. Identifier lookups return the Android ID, the telephony device id, a
 * MAC address, and a generated id that is persisted through ConfigStore and a Downloads file so
 * later calls return the same value. getMacAddress chooses between interface enumeration, sysfs
 * files and WifiManager by API level, and getUniqueId builds its id from getTimeStamp and
 * randomString. Other helpers map numeric ad channel and position codes to short names, keep a
 * "vipc"-prefixed MMKV cache, launch an APK install and report its outcome, and style the status
 * bar.
 */
package ad.select;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.FileProvider;
import androidx.core.os.BuildCompat;

import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import app.ads.init.AdSdkManager;
import sdk.core.lib.base.callback.InstallCallback;
import app.result.ResultCallback;
import app.result.ResultHelper;

public class DeviceInfo {

    /**
     * Returns null if the lookup throws; otherwise whatever the settings provider holds for the
     * ANDROID_ID key.
     */
    public static String getAndroidId(Context ctx) {
        String androidID = null;
        try {
            androidID = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidID;
    }

    public static String getNetworkName(Context context) {
        // Stays "unknown" when there is no connected network, when the transport is neither Wi-Fi
        // nor mobile, or when any call throws.
        String networkType = "unknown";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                int type = activeNetworkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = "wifi";
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile links are refined by getNetworkTypeName to a generation label: "2G",
                    // "3G", "4G" or "unknown".
                    networkType = getNetworkTypeName(context);
                }
            }
        } catch (Exception e) {

        }
        return networkType;
    }

    public static String getNetworkTypeName(Context ctx) {
        TelephonyManager manager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        int type = manager.getNetworkType();
        String typeName;
        // Groups radio technology constants by generation; any constant not listed here falls to
        // the default and reports "unknown".
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                typeName = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                typeName = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                typeName = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                typeName = "unknown";
                break;
        }
        return typeName;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns "" only when WifiManager is unavailable; otherwise it returns, unchanged, the string
     * that WifiInfo reports for the current connection.
     */
    @SuppressLint("MissingPermission")
    public static String getWifiMacAddress(Context context) {
        String wifiMacAddress = "";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiMacAddress = wifiInfo.getMacAddress();
        }
        return wifiMacAddress;
    }

    /**
     * True when the manufacturer string matches case-insensitively, or else when the vendor
     * build-display property is non-empty; a failed property read leaves the result false.
     */
    public static boolean isVivoOs() {
        boolean isVivoOs = "vivo".equalsIgnoreCase(Build.MANUFACTURER);
        if (!isVivoOs) {
            try {
                String vivoOsVer = getSystemProperty("ro.vivo.os.build.display.id");
                isVivoOs = !DeviceInfo.isEmpty(vivoOsVer);
            } catch (Exception e) {

            }
        }
        return isVivoOs;
    }

    public static boolean isHuaweiOs() {
        // Huawei or Honor by manufacturer, else an EMUI version property.
        boolean isHuaweiOs = "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
        if (!isHuaweiOs) {
            isHuaweiOs = !DeviceInfo.isEmpty(getSystemProperty("ro.build.version.emui"));
        }
        return isHuaweiOs;
    }

    /**
     * Resolves the label through its resource id. A label not backed by a string resource
     * (labelRes 0) makes getString throw, and the method returns null, as it does for any other
     * failure.
     */
    public static String getAppName(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            int resId = packageInfo.applicationInfo.labelRes;
            return ctx.getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a system property by reflection on android.os.SystemProperties.get(key, default), with
     * "" as the default; invoke gets the Class object as receiver, which a static method ignores.
     * Any lookup or access failure also returns "", so callers test the result with isEmpty rather
     * than for null.
     */
    public static String getSystemProperty(String key) {
        String value = "";
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) get.invoke(c, key, "");
        } catch (Exception e) {
            // ignore
        }
        return value;
    }

    /**
     * Maps one set of numeric channel codes to short SDK names; getAdSdkName below maps a
     * different set of codes to the same four names. Any unlisted code returns null.
     */
    public static String getAdSdkAlias(int channel) {
        String sdk = null;
        switch (channel) {
            case 3:
                sdk = "gdt";
                break;
            case 7:
                sdk = "ks";
                break;
            case 1:
                sdk = "csj";
                break;
            case 4:
                sdk = "mt";
                break;
        }
        return sdk;
    }

    /**
     * Gives the same names as getAdSdkAlias but from other codes, e.g. 15 gives "csj" here while 1
     * gives it there; unknown codes return null.
     */
    public static String getAdSdkName(int channel) {
        String sdk = null;
        switch (channel) {
            case 28:
                sdk = "ks";
                break;
            case 15:
                sdk = "csj";
                break;
            case 8:
                sdk = "gdt";
                break;
            case 6:
                sdk = "mt";
                break;
        }
        return sdk;
    }

    /**
     * Codes 0 to 5 name an ad placement; any other code returns "" rather than null.
     */
    public static String getAdPositionName(int code) {
        String position = "";
        switch (code) {
            case 0:
                position = "feed";
                break;
            case 1:
                position = "splash";
                break;
            case 2:
                position = "banner";
                break;
            case 3:
                position = "interaction";
                break;
            case 4:
                position = "reward";
                break;
            case 5:
                position = "fullscreen";
                break;
        }
        return position;
    }

    /**
     * Builds 8 characters, each chosen by a coin flip between a decimal digit and a letter a to f,
     * so the result holds only lowercase hex characters.
     */
    public static String randomString() {
        String str = "";
        for (int i = 0; i < 8; i++) {
            char c;
            int t = (int) (Math.random() * 2);
            switch (t) {
                case 0:
                    // Math.random() * 10 + 48 lies in [48, 58), which the cast truncates to
                    // '0'..'9'; the next branch likewise gives 'a'..'f' from a span of 6.
                    c = (char) (Math.random() * 10 + 48);
                    break;

                case 1:
                    c = (char) (Math.random() * 6 + 'a');
                    break;
                default:
                    c = 0;
                    break;
            }
            str = str + c;
        }
        return str;
    }

    /**
     * Returns the first line without its terminator, or null if the file is empty, missing or
     * unreadable; exceptions are swallowed and both readers are closed in finally.
     */
    public static String readFirstLine(String file){
        FileReader fileReader = null;
        BufferedReader reader = null;
        String firstLine = null;
        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(new FileReader(file), 1024);
            firstLine = reader.readLine();
        } catch (Exception e) {
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return firstLine;
    }

    public static boolean isAndroidQOrAbove() {
        // SDK_INT above P means API 29 or higher; BuildCompat.isAtLeastQ adds its own Q check,
        // which also covers preview builds.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P || BuildCompat.isAtLeastQ();
    }

    /**
     * Only null and the exact empty string count as empty; whitespace such as " " does not.
     */
    public static boolean isEmpty(String param) {
        if (param == null || param.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * getPackageInfo throws for a package that is not installed; the exception is caught and
     * becomes false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null ? true : false;
    }

    /**
     * A blank SIM operator code (MCC plus MNC) is treated as no SIM.
     */
    @SuppressLint("MissingPermission")
    public static boolean hasSimCard(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);
        String operator = telManager.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return false;
        }
        return true;
    }

    /**
     * Returns "unknown" without a SIM or when the operator code matches none of the lists below;
     * otherwise returns one of three fixed carrier names in Chinese.
     */
    @SuppressLint("MissingPermission")
    public static String getOperatorName(Context context) {
        String tag = "unknown";
        if (!hasSimCard(context.getApplicationContext())) {
            return tag;
        }

        TelephonyManager iPhoneManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operatorCode = iPhoneManager.getSimOperator();

        // 中国联通
        if ("46001".equals(operatorCode) || "46006".equals(operatorCode) || "46009".equals(operatorCode)) {
            tag = "中国联通";
        }// 中国移动
        else if ("46000".equals(operatorCode) || "46002".equals(operatorCode) || "46004".equals(operatorCode)
                || "46007".equals(operatorCode)) {
            tag = "中国移动";
        }
        // 中国电信
        else if ("46003".equals(operatorCode) || "46005".equals(operatorCode) || "46011".equals(operatorCode)) {
            tag = "中国电信";
        }

        return tag;
    }

    /**
     * Stores under "vipc" + key in MMKV's default instance, so saveCache("token", v) writes the
     * key "vipctoken"; a null or empty key is silently ignored. MMKV must already be initialized
     * for defaultMMKV to work.
     */
    public static void saveCache(String key, String value) {
        if (!DeviceInfo.isEmpty(key)) {
            MMKV.defaultMMKV().encode("vipc" + key, value);
        }
    }

    /**
     * Removes the same "vipc"-prefixed key that saveCache writes; null or empty keys are ignored.
     */
    public static void removeCache(String key) {
        if (!DeviceInfo.isEmpty(key)) {
            MMKV.defaultMMKV().removeValueForKey("vipc" + key);
        }
    }

    /**
     * Returns null for a null or empty key, and whatever decodeString gives for an absent one.
     */
    public static String getVipcValue(String key) {
        String value = null;
        if (!DeviceInfo.isEmpty(key)) {
            value = MMKV.defaultMMKV().decodeString("vipc" + key);
        }
        return value;
    }

    /**
     * Never returns null: API 29 and above, a missing phone-state permission, a null id or any
     * exception all yield "".
     */
    @SuppressLint("MissingPermission")
    public static final String getDeviceId(Context context) {
        // Returns before touching TelephonyManager, so no device id is requested on API 29 or
        // higher.
        if (DeviceInfo.isAndroidQOrAbove()) {
            return "";
        }

        if (!PermissionChecker.hasReadPhonePermission(context)) {
            return "";
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            return (deviceId == null) ? "" : deviceId;

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Picks a source by API level: below 23, WifiManager only; exactly 23, the network interface,
     * then sysfs files; above 23, the interface, then WifiManager. A null context gives "", but
     * the fallbacks can return null.
     */
    public static String getMacAddress(Context context) {
        String bestMac = "";
        if (context != null) {
            if (Build.VERSION.SDK_INT < 23) {
                bestMac = getWifiMacAddress(context);
            } else if (Build.VERSION.SDK_INT == 23) {
                bestMac = getMacAddressFromInterface();
                if (TextUtils.isEmpty(bestMac)) {
                    bestMac = getMacAddressFromFile();
                }
            } else {
                bestMac = getMacAddressFromInterface();
                if (TextUtils.isEmpty(bestMac)) {
                    bestMac = getWifiMacAddress(context);
                }
            }
        }
        return bestMac;
    }

    /**
     * Scans for the first interface named wlan0 or eth0 and stops there. If it has hardware
     * address bytes they are returned formatted; if not, the method returns null even when the
     * other name appears later.
     */
    public static String getMacAddressFromInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator iterator = all.iterator();

            while (iterator.hasNext()) {
                NetworkInterface nif = (NetworkInterface) iterator.next();
                if ("wlan0".equals(nif.getName()) || "eth0".equals(nif.getName())) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null && macBytes.length != 0) {
                        StringBuilder builder = new StringBuilder();
                        byte[] bytes = macBytes;
                        int length = macBytes.length;

                        for (int i = 0; i < length; ++i) {
                            byte b = bytes[i];
                            // %02X prints a Byte unsigned in two hex digits, so six bytes become
                            // "0A:1B:2C:3D:4E:5F:" with a trailing colon that the next step drops,
                            // 17 characters in all.
                            builder.append(String.format("%02X:", b));
                        }

                        if (builder.length() > 0) {
                            builder.deleteCharAt(builder.length() - 1);
                        }

                        // Lowercased with the default locale, e.g. 0A:1B:2C:3D:4E:5F becomes
                        // 0a:1b:2c:3d:4e:5f.
                        return builder.toString().toLowerCase(Locale.getDefault());
                    }
                    return null;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Tries the sysfs address files in order and returns the first line of the first readable one,
     * without checking its format; returns null if none can be read.
     */
    public static String getMacAddressFromFile() {
        try {

            String[] paths = new String[]{"/sys/class/net/wlan0/address", "/sys/class/net/eth0/address", "/sys/devices/virtual/net/wlan0/address"};
            int length = paths.length;

            for (int i = 0; i < length; ++i) {
                String path = paths[i];

                try {
                    String res = readFirstLine(path);
                    if (res != null) {
                        return res;
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Formats the current time in the default time zone as twelve digits, two each for year,
     * month, day, hour, minute and second.
     */
    public static String getTimeStamp() {
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        return sdf.format(new Date(timestamp));
    }

    /**
     * Lookup order is the ConfigStore value, then system.dat in Downloads when write storage
     * permission is held, then a fresh id. A value from the file is copied into ConfigStore. A
     * fresh id goes to ConfigStore and, with permission, also to the file. A fresh id is "vip" +
     * the 12-digit timestamp + 8 random characters, 23 characters in all.
     */
    public static String getUniqueId(Context context) {
        String id = ConfigStore.getConfigString(context, "QfqUnique", null);
        if (!DeviceInfo.isEmpty(id)) return id;
        try {
            if (PermissionChecker.hasWriteStoragePermission(context)) {
                FileHelper fh = new FileHelper(context);
                id = fh.readFromDownloads("system.dat");

                if (DeviceInfo.isEmpty(id)) {
                    id = "vip" + getTimeStamp() + randomString();
                    ConfigStore.putConfigString(context, "QfqUnique", id);
                    fh.saveToDownloads("system.dat", id);
                } else {
                    ConfigStore.putConfigString(context, "QfqUnique", id);
                }
            } else {
                id = "vip" + getTimeStamp() + randomString();
                ConfigStore.putConfigString(context, "QfqUnique", id);
            }
        } catch (Exception e) {
        }
        // If a step throws, the id held at that point is returned, which may be the null or empty
        // value from the first read.
        return id;
    }

    /**
     * Parses an APK file that need not be installed; returns null when parsing fails or throws.
     */
    public static PackageInfo getArchivePackageInfo(Context ctx, String apkPath) {
        PackageInfo info = null;
        try {
            info = ctx.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {

        }
        return info;
    }

    /**
     * Returns null for a null context or when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return null;
        }

        String versionName = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Both branches use android.content.ClipboardManager; on API 11 and above the text is set as a
     * plain-text ClipData with no label.
     */
    public static void copyToClipboard(Activity ctx, String text) {
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, text);
            clipboard.setPrimaryClip(clip);
        } else {
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
    }

    /**
     * lightFont takes precedence: on API 21+ it makes the status bar transparent and lays content
     * under it, ignoring color; on older APIs it does nothing. Otherwise a non-empty color such as
     * "#FF0000" is parsed and passed to StatusBarUtil.
     */
    public static void setStatusBarStyle(Activity activity, boolean lightFont, String color, boolean lightStatusBar) {
        if (activity == null) return;
        if (lightFont) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (!lightStatusBar) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    // LIGHT_STATUS_BAR requests dark status bar icons for a light background.
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }

                // Translucent status must be cleared and system bar backgrounds drawn, or
                // setStatusBarColor has no effect.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

        } else if (!isEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
            StatusBarUtil.setTranslucentStatusBar(activity, Color.parseColor(color), 0);
        }
    }

    /**
     * Returns false and reports -1 for an empty, missing or non-regular file. Otherwise it returns
     * true once the installer is started or scheduled, which says nothing about the install
     * outcome.
     */
    public static boolean installApk(Context context, String path, final InstallCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final File file = new File(path);

        if (file.length() <= 0 || !file.exists() || !file.isFile()) {
            if (callback != null) {
                callback.onResult(-1);
            }
            return false;
        }

        if (Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.parse("file://" + path),
                    "application/vnd.android.package-archive");
        } else {
            String authority = context.getPackageName() + ".QfqSdkProvider";
            Uri uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
        }
        // Without a callback the context may be any Context, so NEW_TASK is needed to start the
        // installer from outside an activity. With a callback the context must be an Activity,
        // since it is cast for runOnUiThread and the result helper.
        if (callback == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ResultHelper.startActivityForResult((Activity) context, intent, new ResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // After the installer returns, the archive is parsed again to learn
                            // its package name, which is then checked as installed: 1 for
                            // installed, 0 otherwise. If the APK cannot be parsed, the callback is
                            // never called.
                            PackageInfo packageInfo = getArchivePackageInfo(context, path);
                            if (null != packageInfo) {
                                String packageName = packageInfo.packageName;
                                boolean installed = isPackageInstalled(context, packageName);
                                callback.onResult(installed ? 1 : 0);
                            }
                        }
                    });
                }
            });
        }
        return true;
    }

    /**
     * True only when a config is loaded and its adTurn value is non-zero.
     */
    public static boolean isAdTurnOn() {
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            if (AdSdkManager.getInstance().getAdConfig().getAdTurn() != 0) return true;
        }
        return false;
    }

    /**
     * Applies the same validity test as installApk: a non-empty path naming an existing regular
     * file of non-zero length.
     */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            if (file.length() <= 0 || !file.exists() || !file.isFile()) return false;
            return true;
        }
    }

    /**
     * True when info is non-null and its ad id is non-empty as isEmpty defines it.
     */
    public static boolean hasAdId(QfqAdInfo info) {
        if (info == null || DeviceInfo.isEmpty(info.getAdId())) {
            return false;
        } else {
            return true;
        }
    }

}
