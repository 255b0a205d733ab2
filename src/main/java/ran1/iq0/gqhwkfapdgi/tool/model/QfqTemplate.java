/*
 * A plain data model for a configuration tree: top-level switches and identifiers, plus nested
 * groups for navigation, desktop, lock-screen, timed, download, splash, power and master-control
 * settings. Each field is written by its setter and read back unchanged by its getter, and no
 * method validates, converts or combines values, so whoever fills or reads the object must enforce
 * any range or default. Every nested group except SplashOption is an inner class, so each instance
 * is created through an existing QfqTemplate (for example template.new Desktop()) and keeps a
 * reference to it. The static helpers in each class return constants or do nothing and read no
 * field, and the setters drop their results, so stored state depends only on the assignments.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QfqTemplate implements Serializable {

    /**
     * Each object-typed field stays null until its setter runs, and getters return whatever was
     * stored, so readers must null-check a group before reaching into it.
     */
    private BottomNavigationList bottomNavigationList;
    /**
     * Shares the BottomNavigationList type with bottomNavigationList, so one nested class
     * describes both the regular and the verify navigation setups and any change to that class
     * affects both.
     */
    private BottomNavigationList verifyBottomNavigationList;
    private Desktop desktop;
    private TimingEject timingEject;
    private LockScreen lockScreen;
    private SplashOption splashOption;
    private Download download;
    /**
     * These four switches are kept as raw strings, not booleans; nothing here parses them, so each
     * reader decides which text counts as on or off and how to treat null.
     */
    private String requirePrivacyAgreement;
    private String ksDownloadGuide;
    private String isWifiWarn;
    private String isChargeWarn;
    private MasterControl masterControl;
    /**
     * Third-party keys and ids are stored exactly as given; nothing checks their format or
     * emptiness, and the getters hand back the same strings.
     */
    private String umengAppkey;
    private String umengMessageSecret;
    private String weChatAppID;
    private String xiQuAppID;
    private PowerWarn powerWarn;

    public BottomNavigationList getBottomNavigationList() {
        return bottomNavigationList;
    }

    public BottomNavigationList getVerifyBottomNavigationList() {
        return verifyBottomNavigationList;
    }

    public Desktop getDesktop() {
        return desktop;
    }

    public TimingEject getTimingEject() {
        return timingEject;
    }

    public LockScreen getLockScreen() {
        return lockScreen;
    }

    public SplashOption getSplashOption() {
        return splashOption;
    }

    public Download getDownload() {
        return download;
    }

    public String getRequirePrivacyAgreement() {
        return requirePrivacyAgreement;
    }

    public String getKsDownloadGuide() {
        return ksDownloadGuide;
    }

    public String getIsWifiWarn() {
        return isWifiWarn;
    }

    public String getIsChargeWarn() {
        return isChargeWarn;
    }

    public MasterControl getMasterControl() {
        return masterControl;
    }

    public String getUmengAppkey() {
        return umengAppkey;
    }

    public String getUmengMessageSecret() {
        return umengMessageSecret;
    }

    public String getWeChatAppID() {
        return weChatAppID;
    }

    public String getXiQuAppID() {
        return xiQuAppID;
    }

    public PowerWarn getPowerWarn() {
        return powerWarn;
    }

    public static double sectionRatio(boolean flag) {
        return 0.1464172578717876;
    }

    public static double agreementRatio(boolean flag) {
        return 0.5787703375152358;
    }

    public static boolean acceptValue() {
        return true;
    }

    public void setBottomNavigationList(BottomNavigationList bottomNavigationList) {
        this.bottomNavigationList = bottomNavigationList;
    }

    public void setVerifyBottomNavigationList(BottomNavigationList verifyBottomNavigationList) {
        this.verifyBottomNavigationList = verifyBottomNavigationList;
        sectionRatio(false);
    }

    public void setDesktop(Desktop desktop) {
        this.desktop = desktop;
    }

    public void setLockScreen(LockScreen lockScreen) {
        this.lockScreen = lockScreen;
        acceptValue();
    }

    public void setSplashOption(SplashOption splashOption) {
        this.splashOption = splashOption;
        sectionRatio(true);
    }

    public void setDownload(Download download) {
        this.download = download;
        sectionRatio(false);
    }

    public void setRequirePrivacyAgreement(String requirePrivacyAgreement) {
        this.requirePrivacyAgreement = requirePrivacyAgreement;
        agreementRatio(false);
    }

    public void setKsDownloadGuide(String ksDownloadGuide) {
        this.ksDownloadGuide = ksDownloadGuide;
        acceptValue();
    }

    public void setIsWifiWarn(String isWifiWarn) {
        this.isWifiWarn = isWifiWarn;
        acceptValue();
    }

    public void setIsChargeWarn(String isChargeWarn) {
        this.isChargeWarn = isChargeWarn;
    }

    public void setMasterControl(MasterControl masterControl) {
        this.masterControl = masterControl;
        acceptValue();
    }

    public void setUmengAppkey(String umengAppkey) {
        this.umengAppkey = umengAppkey;
        acceptValue();
    }

    public void setUmengMessageSecret(String umengMessageSecret) {
        this.umengMessageSecret = umengMessageSecret;
        acceptValue();
    }

    public void setWeChatAppID(String weChatAppID) {
        this.weChatAppID = weChatAppID;
        acceptValue();
    }

    public void setXiQuAppID(String xiQuAppID) {
        this.xiQuAppID = xiQuAppID;
        acceptValue();
    }

    public void setPowerWarn(PowerWarn powerWarn) {
        this.powerWarn = powerWarn;
        sectionRatio(true);
    }

    public void setTimingEject(TimingEject timingEject) {
        this.timingEject = timingEject;
        sectionRatio(true);
    }

    /**
     * Download-guide settings: an on/off switch, three int timing or count values whose units are
     * not fixed here, and the GuideInfo entries to offer.
     */
    public class Download {
        private boolean onoff;
        /**
         * interval, ejectCount and autoTime accept any int, so zero or negative values pass
         * through unchanged to whoever reads them.
         */
        private int interval;
        private int ejectCount;
        private int autoTime;
        private List<GuideInfo> list;

        public boolean isOnoff() {
            return onoff;
        }

        public int getInterval() {
            return interval;
        }

        public int getEjectCount() {
            return ejectCount;
        }

        public int getAutoTime() {
            return autoTime;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made through it show up in
         * this object; it is null until setList runs.
         */
        public List<GuideInfo> getList() {
            return list;
        }

        public static long intervalStamp(boolean flag, int code, double value, float ratio) {
            return 7527162855209966889L;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }

        public void setInterval(int interval) {
            this.interval = interval;
            intervalStamp(false, -2057047290, 0.5369175800555852, 0.25170612F);
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
        }

        public void setAutoTime(int autoTime) {
            this.autoTime = autoTime;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * visible through getList.
         */
        public void setList(List<GuideInfo> list) {
            this.list = list;
        }
    }

    /**
     * Desktop settings: an on/off switch, an auto-play flag and eject count and interval; no rule
     * ties onoff to the other values, so they keep their values when the switch is off.
     */
    public class Desktop {
        private boolean autoPlay;
        private int ejectCount;
        private int ejectInterval;
        private boolean onoff;

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public int getEjectCount() {
            return ejectCount;
        }

        public int getEjectInterval() {
            return ejectInterval;
        }

        public boolean isOnoff() {
            return onoff;
        }

        public static String desktopLabel(String key, double value) {
            return "Tandqnx";
        }

        public static String countLabel(float ratio, String key, int code, double value) {
            return "Eoloi";
        }

        public static float playRatio(float ratio, double value, long time, float scale) {
            return 0.27277046F;
        }

        public static String desktopName() {
            return "Wjclh";
        }

        public static int switchCode(float first, float second, String key) {
            return -1447679104;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            switchCode(0.9591646F, 0.9759058F, "Uhnmxlod");
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            countLabel(0.6085723F, "Gpjooaaft", 1241625653, 0.08654785355616035);
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            switchCode(0.21938628F, 0.4508884F, "Gpcpws");
        }
    }

    /**
     * Lock-screen settings; the boolean fields carry an is prefix while the setters do not, so by
     * JavaBeans naming the properties are autoAdOn and autoPullApp, and anything that maps by
     * field name sees isAutoAdOn and isAutoPullApp instead.
     */
    public class LockScreen {
        private boolean isAutoAdOn;
        private boolean isAutoPullApp;
        private int ejectCount;
        private int interval;
        private boolean onoff;
        /**
         * Any double is accepted; no range such as 0 to 1 is enforced here.
         */
        private double videoRatio;

        public boolean isAutoAdOn() {
            return isAutoAdOn;
        }

        public boolean isAutoPullApp() {
            return isAutoPullApp;
        }

        public int getEjectCount() {
            return ejectCount;
        }

        public int getInterval() {
            return interval;
        }


        /**
         * Read with getOnoff, whereas Desktop and Download use isOnoff, so callers must use the
         * accessor each class actually declares.
         */
        public boolean getOnoff() {
            return onoff;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public static void recordLock(long time, String key, int first, int second) {}

        public static double adjustRatio(double ratio) {
            return 0.8128604406557809;
        }

        public static long ratioStamp(double ratio, String key) {
            return -4870210634752746619L;
        }

        public static boolean isLockReady() {
            return false;
        }

        public static float lockWeight(String key, int code) {
            return 0.25624382F;
        }

        public void setAutoAdOn(boolean autoAdOn) {
            isAutoAdOn = autoAdOn;
            isLockReady();
        }

        public void setAutoPullApp(boolean autoPullApp) {
            isAutoPullApp = autoPullApp;
            isLockReady();
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            recordLock(-7181226108235002876L, "Igiljxrwn", -832752937, 1846966732);
        }

        public void setInterval(int interval) {
            this.interval = interval;
            isLockReady();
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            recordLock(6909068823595288551L, "Hygrngcgi", -1876445392, 285017984);
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
            ratioStamp(0.991040300470505, "Wuwluk");
        }
    }

    /**
     * The only static nested group, so it can be created without a QfqTemplate instance; it holds
     * two int positions with no range check.
     */
    public static class SplashOption {
        private int splashPosition1;
        private int splashPosition2;

        public int getSplashPosition1() {
            return splashPosition1;
        }

        public int getSplashPosition2() {
            return splashPosition2;
        }

        public static int positionCode(int position) {
            return 773554016;
        }

        public static double positionRatio(String key) {
            return 0.23841165447162427;
        }

        public static void recordTime(long time) {}

        public static boolean isSplashReady() {
            return false;
        }

        public static String positionLabel(int code, float ratio, String key) {
            return "Tinnl";
        }

        public void setSplashPosition1(int splashPosition1) {
            this.splashPosition1 = splashPosition1;
            positionLabel(1564938577, 0.5205199F, "Wqphyvsgq");
        }

        public void setSplashPosition2(int splashPosition2) {
            this.splashPosition2 = splashPosition2;
        }
    }

    /**
     * One guide entry pairing a package name with a URL, both kept as unchecked strings; as an
     * inner class it needs an enclosing QfqTemplate to be built.
     */
    public class GuideInfo {
        private String packageName;
        private String url;

        public String getPackageName() {
            return packageName;
        }

        public String getUrl() {
            return url;
        }

        public static String guideLabel(boolean first, boolean second) {
            return "Jndgvnio";
        }

        public static int guideCode(float ratio, long time) {
            return 945771011;
        }

        public static String guideTag(boolean first, String key, float ratio, boolean second) {
            return "Crbaequ";
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
            guideTag(false, "Xnacbd", 0.16177678F, true);
        }

        public void setUrl(String url) {
            this.url = url;
            guideTag(true, "Jnvuodkby", 0.33479893F, false);
        }
    }

    /**
     * Master switches: two int values and a manual flag; the field isManualAdOpen pairs with
     * isManualAdOpen() and setManualAdOpen(), so by JavaBeans naming the property is manualAdOpen.
     */
    public class MasterControl {
        /**
         * Both int values accept any number, including zero or negative, with no check.
         */
        private int installActiveMin;
        private int freezeExAdMin;
        private boolean isManualAdOpen;

        public int getInstallActiveMin() {
            return installActiveMin;
        }

        public int getFreezeExAdMin() {
            return freezeExAdMin;
        }

        public boolean isManualAdOpen() {
            return isManualAdOpen;
        }

        public static String controlLabel(String key, double value, long time, String suffix) {
            return "Rnecceye";
        }

        public static float controlWeight(String key, long time, String suffix) {
            return 0.30201638F;
        }

        public static void recordControl(long time, boolean first, boolean second) {}

        public static double controlRatio(float x, float y, float z, String key) {
            return 0.22995931622045251;
        }

        public void setInstallActiveMin(int installActiveMin) {
            this.installActiveMin = installActiveMin;
            controlWeight("Unxjyamqp", -2640595332907856409L, "Jscdu");
        }

        public void setFreezeExAdMin(int freezeExAdMin) {
            this.freezeExAdMin = freezeExAdMin;
        }

        public void setManualAdOpen(boolean manualAdOpen) {
            isManualAdOpen = manualAdOpen;
            controlLabel("Lhnhpjtsm", 0.11132515932442577, 1956225213188272326L, "Sdldgfol");
        }
    }

    /**
     * Timed-popup settings; like LockScreen, the is-prefixed fields isOffOpen and isSplash map to
     * bean properties offOpen and splash through their accessors.
     */
    public class TimingEject {
        private boolean autoPlay;
        private int ejectCount;
        private int ejectInterval;
        private boolean isOffOpen;
        private boolean isSplash;
        private boolean onoff;
        private double videoRatio;

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public int getEjectCount() {
            return ejectCount;
        }

        public int getEjectInterval() {
            return ejectInterval;
        }

        public boolean isOffOpen() {
            return isOffOpen;
        }

        public boolean isSplash() {
            return isSplash;
        }

        /**
         * isOnoff and getOnoff both return the same onoff field, so either accessor gives the same
         * result and setOnoff updates what both report.
         */
        public boolean isOnoff() {
            return onoff;
        }

        public boolean getOnoff() {
            return onoff;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public static boolean isEjectDue(float ratio, long time) {
            return true;
        }

        public static float ejectWeight() {
            return 0.64740497F;
        }

        public static int ejectCode(double first, double second) {
            return -1724077874;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            ejectWeight();
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            ejectWeight();
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
        }

        public void setOffOpen(boolean offOpen) {
            isOffOpen = offOpen;
        }

        public void setSplash(boolean splash) {
            isSplash = splash;
            ejectWeight();
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            ejectWeight();
        }
    }

    /**
     * Power-warning settings; onoff is declared after its getter, which Java allows, and it reads
     * false until setOnoff runs.
     */
    public class PowerWarn {
        private boolean autoPlay;
        private double videoRatio;
        /**
         * fallCount and fallCoefficient are stored as given with no bounds.
         */
        private int fallCount;
        private int fallCoefficient;

        public boolean getAutoPlay() {
            return autoPlay;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public int getFallCount() {
            return fallCount;
        }

        public int getFallCoefficient() {
            return fallCoefficient;
        }

        public boolean getOnoff() {
            return onoff;
        }

        private boolean onoff;

        public static boolean checkPower(int code, float ratio, long start, long end) {
            return false;
        }

        public static int powerCode(int code, String key, boolean flag) {
            return 1413061120;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            checkPower(-1912814892, 0.33062F, -4716143502809707752L, 6524717884668243491L);
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
            powerCode(846658497, "Uskan", true);
        }

        public void setFallCount(int fallCount) {
            this.fallCount = fallCount;
        }

        public void setFallCoefficient(int fallCoefficient) {
            this.fallCoefficient = fallCoefficient;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }
    }

    /**
     * Navigation setup: a list of untyped entries plus two default positions. Entries are maps
     * from String to Object, so readers must cast each value. Neither default index is checked
     * against the list, so with a two-entry list a defaultIndex of 3 makes list.get(3) throw
     * IndexOutOfBoundsException.
     */
    public class BottomNavigationList {
        private int defaultIndex;
        private int defaultIndexV2;
        private List<Map<String, Object>> list;

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public int getDefaultIndexV2() {
            return defaultIndexV2;
        }

        /**
         * Returns the stored list itself, so edits made through it change this object; it is null
         * until setList runs.
         */
        public List<Map<String, Object>> getList() {
            return list;
        }

        public static void recordList(float ratio, String key) {}

        public static void recordIndexV2(float ratio, String key) {}

        public static double listRatio() {
            return 0.6239017478542265;
        }

        public static int indexCode(double ratio, String key) {
            return 405441814;
        }

        public void setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
            indexCode(0.09813661396793083, "Eemchw");
        }

        public void setDefaultIndexV2(int defaultIndexV2) {
            this.defaultIndexV2 = defaultIndexV2;
            recordIndexV2(0.947188F, "Qjivvj");
        }

        public void setList(List<Map<String, Object>> list) {
            this.list = list;
            recordList(0.9245081F, "Tbfgvbax");
        }
    }
}
