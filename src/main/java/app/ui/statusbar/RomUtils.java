package app.ui.statusbar;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the vendor ROM apart by manufacturer and system properties, for the notch lookup.
 */
public class RomUtils {

    private static volatile RomUtils instance;

    public static RomUtils getInstance() {
        if (instance == null) {
            synchronized (RomUtils.class) {
                if (instance == null) {
                    instance = new RomUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Huawei or Honor (EMUI).
     */
    public boolean isHuaweiRom() {
        return isManufacturer("huawei") || isManufacturer("honor") || hasProperty("ro.build.version.emui");
    }

    /**
     * Xiaomi (MIUI).
     */
    public boolean isXiaomiRom() {
        return isManufacturer("xiaomi") || hasProperty("ro.miui.ui.version.name") || hasProperty("ro.miui.notch");
    }

    /**
     * vivo (Funtouch OS).
     */
    public boolean isVivoRom() {
        return isManufacturer("vivo") || hasProperty("ro.vivo.os.version");
    }

    public boolean isOppoRom() {
        return isManufacturer("oppo") || hasProperty("ro.build.version.opporom");
    }

    /**
     * Google or AOSP builds, which describe a cutout in the framework config.
     */
    public boolean isAospRom() {
        return isManufacturer("google") || (Build.FINGERPRINT != null && Build.FINGERPRINT.contains("aosp"));
    }

    private boolean isManufacturer(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    private boolean hasProperty(String key) {
        return !TextUtils.isEmpty(SystemPropertiesReader.getInstance().getProperty(key));
    }
}
