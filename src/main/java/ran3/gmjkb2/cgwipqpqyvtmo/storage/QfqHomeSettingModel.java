/*
 * Holds home-screen settings: check-in state and rewards, countdowns, a notice list, and flags for
 * video and window behaviour. Almost every field is a plain getter/setter pair. The only logic is
 * a fallback for countdown and two checks that turn the numeric npVideoType into booleans. Nothing
 * here validates input, so unset ints read 0, booleans read false and lists read null.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.storage;

import java.util.List;

public class QfqHomeSettingModel {
    /**
     * Bean-style accessors for boolean fields that start with "is" drop or double that prefix. For
     * example, isAutoGetVideo has setAutoGetVideo, and ischeckin has isIscheckin. Any mapping by
     * accessor therefore sees different property names than a mapping by field.
     */
    private boolean isAutoGetVideo;
    private boolean ischeckin;
    private int checkinCloseAble;
    private boolean checkinIsOpen;
    private int checkinKeepDays;
    private int checkinFromGeneral;
    /**
     * countdown has no setter in this class, so it can be changed only through the field itself.
     */
    private int countdown;
    private int checkinTimes;
    private int checkinRemain;
    /**
     * May be null if never set. The getter returns this list itself, so changes made by a caller
     * show up here.
     */
    private List<Integer> checkinCoinList;
    private int checkinCountdown;
    /**
     * npVideoType has no getter or setter in this class. It is read only through
     * isShowFullScreenVideo and isNoVideo4NewCommer.
     */
    private int npVideoType;
    private List<QfqNoticeModel> noticeList;
    private int firstCountdown;
    private int firstReward;
    private String firstTitle;
    private int firstStatus;
    private boolean isautocheckin;
    private boolean isAutoEjectWindow;
    private boolean isDisplayRPBtn;

    public boolean isDisplayRPBtn() {
        return isDisplayRPBtn;
    }

    public void setDisplayRPBtn(boolean displayRPBtn) {
        isDisplayRPBtn = displayRPBtn;
    }

    public boolean isAutoEjectWindow() {
        return isAutoEjectWindow;
    }

    public void setAutoEjectWindow(boolean autoEjectWindow) {
        isAutoEjectWindow = autoEjectWindow;
    }

    public int getFirstReward() {
        return firstReward;
    }

    public void setFirstReward(int firstReward) {
        this.firstReward = firstReward;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public int getFirstStatus() {
        return firstStatus;
    }

    public void setFirstStatus(int firstStatus) {
        this.firstStatus = firstStatus;
    }

    public int getFirstCountdown() {
        return firstCountdown;
    }

    public void setFirstCountdown(int firstCountdown) {
        this.firstCountdown = firstCountdown;
    }

    public boolean isIsautocheckin() {
        return isautocheckin;
    }

    public void setIsautocheckin(boolean isautocheckin) {
        this.isautocheckin = isautocheckin;
    }

    public int getCheckinRemain() {
        return checkinRemain;
    }

    public void setCheckinRemain(int checkinRemain) {
        this.checkinRemain = checkinRemain;
    }

    public List<QfqNoticeModel> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<QfqNoticeModel> noticeList) {
        this.noticeList = noticeList;
    }

    public boolean isIscheckin() {
        return ischeckin;
    }

    public void setIscheckin(boolean ischeckin) {
        this.ischeckin = ischeckin;
    }

    public int getCheckinCloseAble() {
        return checkinCloseAble;
    }

    public void setCheckinCloseAble(int checkinCloseAble) {
        this.checkinCloseAble = checkinCloseAble;
    }

    public boolean isCheckinIsOpen() {
        return checkinIsOpen;
    }

    public void setCheckinIsOpen(boolean checkinIsOpen) {
        this.checkinIsOpen = checkinIsOpen;
    }

    public int getCheckinKeepDays() {
        return checkinKeepDays;
    }

    public void setCheckinKeepDays(int checkinKeepDays) {
        this.checkinKeepDays = checkinKeepDays;
    }

    public int getCheckinFromGeneral() {
        return checkinFromGeneral;
    }

    public void setCheckinFromGeneral(int checkinFromGeneral) {
        this.checkinFromGeneral = checkinFromGeneral;
    }

    public boolean isAutoGetVideo() {
        return isAutoGetVideo;
    }

    public void setAutoGetVideo(boolean autoGetVideo) {
        isAutoGetVideo = autoGetVideo;
    }

    public int getCountdown() {
        // Falls back to 8 when the stored value is zero or negative. For example, 0 or -3 gives 8,
        // while 5 gives 5. Callers therefore never get a non-positive countdown.
        return countdown>0?countdown:8;
    }

    public int getCheckinTimes() {
        return checkinTimes;
    }

    public void setCheckinTimes(int checkinTimes) {
        this.checkinTimes = checkinTimes;
    }

    public List<Integer> getCheckinCoinList() {
        return checkinCoinList;
    }

    public void setCheckinCoinList(List<Integer> checkinCoinList) {
        this.checkinCoinList = checkinCoinList;
    }

    public int getCheckinCountdown() {
        return checkinCountdown;
    }

    public void setCheckinCountdown(int checkinCountdown) {
        this.checkinCountdown = checkinCountdown;
    }

    /**
     * 是否显示全屏广告
     */
    public boolean isShowFullScreenVideo(){
        // Only the value 2 gives true. Because one value cannot be both 2 and 3, this check and
        // isNoVideo4NewCommer are never both true. Any other value, including an unset 0, makes
        // both return false.
        if(npVideoType == 2){
            return true;
        }
        return false;
    }

    /**
     * 是否对新手不显示广告
     */
    public boolean isNoVideo4NewCommer(){
        // Only the value 3 gives true. An unset npVideoType reads 0, so this returns false by
        // default.
        if(npVideoType == 3){
            return true;
        }
        return false;
    }

    /**
     * Name/value pair for one entry in noticeList. Both fields stay null until they are set.
     */
    public static class QfqNoticeModel{
        private String name; //通知名称
        private String value; //通知内容

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
