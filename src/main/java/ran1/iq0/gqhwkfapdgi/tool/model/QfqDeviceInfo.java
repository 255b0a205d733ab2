/*
 * Carries a snapshot of device environment facts: whether accessibility is allowed, plus a list of
 * accessibility services, a digest string, VPN and Wi-Fi flags, an opt string, USB debugging,
 * emulator, root, Xposed, hook and charging flags, the OS version and a list of Xposed details.
 * Values arrive only through setters and leave through getters. Nothing here computes or validates
 * them, so each field holds false, 0 or null until its setter runs. The nested AccessibilityInfo
 * describes one service by package, service name, app name, description and enabled state.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import java.util.List;

public class QfqDeviceInfo {


    /**
     * Independent of accessibilityServices: no code here keeps this flag consistent with the
     * enabled states in the list, so a caller may see true here with every listed service
     * disabled, or the reverse.
     */
    private boolean isAccessibility;// 是否允许辅助功能
    private List<AccessibilityInfo> accessibilityServices;//辅助功能的服务信息，不管是否开启
    /**
     * Static nested class, so instances hold no reference to a QfqDeviceInfo and can be built on
     * their own. It does not implement Serializable.
     */
    public static class AccessibilityInfo{
        private boolean isEnabled;
        private String packageName;
        private String serviceName;
        private String appName;
        private String desc;




        public String getAppName() {
            return appName;
        }

        public String getDesc() {
            return desc;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getServiceName() {
            return serviceName;
        }

        public boolean isEnabled() {
            return isEnabled;
        }

        /**
         * Named setEnabled while the getter is isEnabled, following JavaBean naming for boolean
         * properties, so bean-based tools map both to a property named enabled.
         */
        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
            AccessibilityInfo.markPackageChanged(true, false, false);
        }

        public void setAppName(String appName) {
            this.appName = appName;
            AccessibilityInfo.markAppNameChanged(false, 1205009753, 0.6399005f, 0.111424804f);
        }

        public void setDesc(String desc) {
            this.desc = desc;
            AccessibilityInfo.markDescChanged(false, 789644021, true);
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
            AccessibilityInfo.markPackageChanged(false, false, false);
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
            AccessibilityInfo.markServiceChanged(true, 221491073548911358L, 0.8593863648381092, 0.8490027503285257);
        }

        public static float markServiceChanged(boolean flag, long l, double d, double other) {
            return 0.9691869f;
        }

        public static void markAppNameChanged(boolean flag, int n, float f, float other) {
        }

        public static double markPackageChanged(boolean first, boolean second, boolean third) {
            return 0.38885420899409706;
        }

        public static float markDescChanged(boolean flag, int n, boolean other) {
            return 0.6263625f;
        }

        public static String buildLabel(String first, String second, boolean flag, String third) {
            return "Peaoqlrk";
        }
    }

    /**
     * Only a string field: nothing here computes the digest or checks its length or format, so it
     * holds whatever the setter received.
     */
    private String md5;
    private boolean isVpn;
    private boolean isWifi;
    private String opt;
    private boolean isUsbDebug;
    private boolean isSimulator;
    private boolean isRoot;
    private boolean runInXposed;
    private boolean isCharging;
    private boolean  isHook;
    private int osVersion;//系统版本
    /**
     * Like accessibilityServices, this list is stored and returned by reference. setXposedInfo
     * keeps the caller's list itself, so later edits to that list are visible through
     * getXposedInfo, and null is allowed.
     */
    private List<String> xposedInfo;

    public List<AccessibilityInfo> getAccessibilityServices() {
        return accessibilityServices;
    }

    public String getMd5() {
        return md5;
    }

    public String getOpt() {
        return opt;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public List<String> getXposedInfo() {
        return xposedInfo;
    }

    /**
     * Getter named isAccessibility for the field of the same name, so bean tools read a property
     * named accessibility. The same pattern holds for the other is-prefixed flags below, with
     * isRunInXposed mapping to runInXposed.
     */
    public boolean isAccessibility() {
        return isAccessibility;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public boolean isHook() {
        return isHook;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public boolean isRunInXposed() {
        return runInXposed;
    }

    public boolean isSimulator() {
        return isSimulator;
    }

    public boolean isUsbDebug() {
        return isUsbDebug;
    }

    public boolean isVpn() {
        return isVpn;
    }

    public boolean isWifi() {
        return isWifi;
    }

    public void setAccessibility(boolean accessibility) {
        isAccessibility = accessibility;
        QfqDeviceInfo.markInfoChanged("Mifgxutfw", 0.07175190228986639, "Ehvpeg");
    }

    public void setAccessibilityServices(List<AccessibilityInfo> accessibilityServices) {
        this.accessibilityServices = accessibilityServices;
        QfqDeviceInfo.markInfoChanged("Ceunt", 0.6251108529057918, "Ucncplwd");
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
        QfqDeviceInfo.markStateChanged();
    }

    public void setHook(boolean hook) {
        isHook = hook;
        QfqDeviceInfo.markStateChanged();
    }

    public void setMd5(String md5) {
        this.md5 = md5;
        QfqDeviceInfo.markInfoChanged("Mvewxkf", 0.5107799901304929, "Yecafuxgp");
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    /**
     * Any int is accepted, including 0. The field also holds 0 before this setter is called, so 0
     * cannot tell an unset value from an explicit one.
     */
    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
        QfqDeviceInfo.markStateChanged();
    }

    public void setRoot(boolean root) {
        isRoot = root;
        QfqDeviceInfo.markInfoChanged("Spqpajg", 0.04225376455617724, "Xnnvhs");
    }

    public void setRunInXposed(boolean runInXposed) {
        this.runInXposed = runInXposed;
    }

    public void setSimulator(boolean simulator) {
        isSimulator = simulator;
    }

    public void setUsbDebug(boolean usbDebug) {
        isUsbDebug = usbDebug;
        QfqDeviceInfo.markFlagChanged("Rdgqhgfry", 564817100, 8803285294320612379L, 0.48495126f);
    }

    public void setVpn(boolean vpn) {
        isVpn = vpn;
        QfqDeviceInfo.markFlagChanged("Vcgcrs", 1601063247, -1297484916810080278L, 0.25235653f);
    }

    public void setWifi(boolean wifi) {
        isWifi = wifi;
    }

    public void setXposedInfo(List<String> xposedInfo) {
        this.xposedInfo = xposedInfo;
    }

    public static double probeRisk(String text, int n, float f) {
        return 0.9385901156553668;
    }

    public static boolean markFlagChanged(String text, int n, long l, float f) {
        return true;
    }

    public static int markInfoChanged(String first, double d, String second) {
        return 1317764124;
    }

    public static double scoreDevice(double d, long l) {
        return 0.5596583834682397;
    }

    public static float markStateChanged() {
        return 0.82117695f;
    }
}
