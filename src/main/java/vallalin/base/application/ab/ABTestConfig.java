/*
 * Holds the A/B-test switches and tuning numbers as a plain mutable bean with one getter and one
 * setter per field. No setter validates its input, so any value is stored as given, including
 * negative counts or a null string. Fields not set keep the initialisers shown, and booleans
 * without an initialiser default to false.
 */
package vallalin.base.application.ab;

public class ABTestConfig {
    private boolean isGuide;
    /**
     * Stored as given; nothing here compares it to the current time.
     */
    private long expiredAt;
    private String floatEntrance;
    private String newcomerAdCode;
    private boolean hasWalkNotice;
    private boolean supportWriteCalendar;
    /**
     * Defaults to 3 until a setter changes it.
     */
    private int maxPacketTimes = 3;
    private boolean showInteractionAfterSplash;//关闭开屏广告后弹插屏
    private boolean showInteractionAfterDialogClose;//功能弹窗关闭后弹插屏
    /**
     * Defaults to true, unlike most flags here, which default to false.
     */
    private boolean isNativeWithdraw = true;
    private boolean showFloatPacket;//红包浮标
    /**
     * Stays 0 unless set.
     */
    private int tabClickInterval;
    private boolean onSwitch = false;
    /**
     * Together with pullUpInterval this defaults to 10 and 1800.
     */
    private int pullUpNumber = 10;
    private int pullUpInterval = 1800;
    private boolean openSplash2;//第二个开屏
    private int splash2Time = 30;//第二个开屏倒计时
    /**
     * Defaults to true, so module splash stays on unless explicitly turned off.
     */
    private boolean openModuleSplash = true;
    /**
     * Defaults to 240 until a setter changes it.
     */
    private int speedUpInterval = 240;//加速间隔
    private boolean resNotice = false;

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }


    public String getFloatEntrance() {
        return floatEntrance;
    }

    public void setFloatEntrance(String floatEntrance) {
        this.floatEntrance = floatEntrance;
    }

    public int getMaxPacketTimes() {
        return maxPacketTimes;
    }

    public void setMaxPacketTimes(int maxPacketTimes) {
        this.maxPacketTimes = maxPacketTimes;
    }

    public String getNewcomerAdCode() {
        return newcomerAdCode;
    }

    public void setNewcomerAdCode(String newcomerAdCode) {
        this.newcomerAdCode = newcomerAdCode;
    }

    public boolean isNativeWithdraw() {
        return isNativeWithdraw;
    }

    public void setNativeWithdraw(boolean nativeWithdraw) {
        isNativeWithdraw = nativeWithdraw;
    }

    public boolean isHasWalkNotice() {
        return hasWalkNotice;
    }

    public void setHasWalkNotice(boolean hasWalkNotice) {
        this.hasWalkNotice = hasWalkNotice;
    }

    public boolean isGuide() {
        return isGuide;
    }

    /**
     * The setter name drops the "is" prefix of the field isGuide; the getter keeps it as
     * isGuide().
     */
    public void setGuide(boolean guide) {
        isGuide = guide;
    }

    public boolean isSupportWriteCalendar() {
        return supportWriteCalendar;
    }

    public void setSupportWriteCalendar(boolean supportWriteCalendar) {
        this.supportWriteCalendar = supportWriteCalendar;
    }

    public boolean isShowInteractionAfterSplash() {
        return showInteractionAfterSplash;
    }

    public void setShowInteractionAfterSplash(boolean showInteractionAfterSplash) {
        this.showInteractionAfterSplash = showInteractionAfterSplash;
    }

    public boolean isShowInteractionAfterDialogClose() {
        return showInteractionAfterDialogClose;
    }

    public void setShowInteractionAfterDialogClose(boolean showInteractionAfterDialogClose) {
        this.showInteractionAfterDialogClose = showInteractionAfterDialogClose;
    }

    public void setShowFloatPacket(boolean showFloatPacket) {
        this.showFloatPacket = showFloatPacket;
    }

    public boolean isShowFloatPacket() {
        return showFloatPacket;
    }

    public int getTabClickInterval() {
        return tabClickInterval;
    }

    public void setTabClickInterval(int tabClickInterval) {
        this.tabClickInterval = tabClickInterval;
    }

    public boolean isOnSwitch() {
        return onSwitch;
    }

    public void setOnSwitch(boolean onSwitch) {
        this.onSwitch = onSwitch;
    }

    public int getPullUpNumber() {
        return pullUpNumber;
    }

    public void setPullUpNumber(int pullUpNumber) {
        this.pullUpNumber = pullUpNumber;
    }

    public int getPullUpInterval() {
        return pullUpInterval;
    }

    public void setPullUpInterval(int pullUpInterval) {
        this.pullUpInterval = pullUpInterval;
    }

    public boolean isOpenSplash2() {
        return openSplash2;
    }

    public void setOpenSplash2(boolean openSplash2) {
        this.openSplash2 = openSplash2;
    }

    public int getSplash2Time() {
        return splash2Time;
    }

    /**
     * Accepts any int, including 0 or negative values.
     */
    public void setSplash2Time(int splash2Time) {
        this.splash2Time = splash2Time;
    }

    public boolean isOpenModuleSplash() {
        return openModuleSplash;
    }

    public void setOpenModuleSplash(boolean openModuleSplash) {
        this.openModuleSplash = openModuleSplash;
    }

    public int getSpeedUpInterval() {
        return speedUpInterval;
    }

    public void setSpeedUpInterval(int speedUpInterval) {
        this.speedUpInterval = speedUpInterval;
    }

    public boolean isResNotice() {
        return resNotice;
    }

    /**
     * Like every setter here, this overwrites the field with no side effects.
     */
    public void setResNotice(boolean resNotice) {
        this.resNotice = resNotice;
    }
}
