/*
 * Holds a configuration as a tree of mutable beans. QfqAdConfig owns one AdConfigModel, which
 * holds lists of PlatformBean, PositionBean and PriorityBean, a string map, a QfqTemplate and two
 * UnitedEnable objects; each PositionBean may also hold a PriorityBean and an Originalities. Every
 * nested bean is a non-static inner class, so creating one needs an enclosing QfqAdConfig. Values
 * enter only through setters, which store the argument first and often then call a static helper
 * whose result is dropped, so call order never changes what is stored. The JSON conversion
 * override returns null without reading its input, and nothing here assigns model.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Its only state is model, which getModel reads but no shown method assigns; getDefaultRatio and
 * applyFlags are static and touch no state.
 */
public class QfqAdConfig extends QfqBaseInfo {
    /**
     * Starts as null, so getModel returns null until something assigns it; callers should check
     * before reaching into the nested lists.
     */
    private AdConfigModel model;

    /**
     * Returns the stored reference, not a copy, so changes made through the returned AdConfigModel
     * are changes to this config.
     */
    public AdConfigModel getModel() {
        return model;
    }

    /**
     * Returns the same float literal on every call and reads no instance state, so it can be
     * called with no QfqAdConfig at all.
     */
    public static float getDefaultRatio() {
        return 0.2471798f;
    }

    /**
     * Returns null for any obj, null included, and never reads obj; dereferencing the result
     * throws NullPointerException, so any caller of this override must check for null.
     */
    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject obj) {
            return null;
    }

    // Intentionally does nothing.
    public static void applyFlags(boolean flag, boolean otherFlag) {
    }

    /**
     * As a non-static inner class it needs an outer instance, for example config.new
     * AdConfigModel(), and keeps a hidden reference to that QfqAdConfig; unset fields keep Java
     * defaults, 0 for numbers and null for strings, lists, map and beans.
     */
    public class AdConfigModel {

        private String aid;
        private int off;
        private QfqTemplate template;
        private String csite;
        private String platform_str;
        private long register_time;
        private int turn;
        private int adTurn;
        private int exAdTurn;
        private int isForceWaterfall;
        private int day;
        private String activity_platform;
        private String channel;
        private int appId;
        private int adPopConfirm;
        private String ab_test_groups;
        /**
         * The three lists are stored and returned by reference: the setter keeps the caller's list
         * and the getter hands it back, so adding to a list a getter returns changes the model,
         * and a null list stays null.
         */
        private List<PlatformBean> platform;
        private List<PositionBean> position;
        /**
         * Holds the same PriorityBean type as PositionBean.priority2020, but nothing links entries
         * here to those fields.
         */
        private List<PriorityBean> priority;
        /**
         * Same by-reference rule as the lists; null is accepted and returned unchanged.
         */
        private Map<String, String> dimension;

        /**
         * Both are UnitedEnable objects, while PositionBean has int fields with these same names;
         * this code never keeps the two in step.
         */
        private UnitedEnable csj_unEnable;
        private UnitedEnable top_unEnable;

        public String getAb_test_groups() {
            return ab_test_groups;
        }

        /**
         * As in every setter of this class, the field is written before the helper runs; scale
         * returns a constant and the result is discarded, so the stored value is exactly the
         * argument, null or empty included.
         */
        public void setAb_test_groups(String ab_test_groups) {
            this.ab_test_groups = ab_test_groups;
            scale(0.95334285F);
        }

        public int getAdPopConfirm() {
            return adPopConfirm;
        }

        public void setAdPopConfirm(int adPopConfirm) {
            this.adPopConfirm = adPopConfirm;
            // note has an empty body, so this call leaves adPopConfirm and all other state as just
            // set.
            note(-403760632, 0.8399747F);
        }

        public int getTurn() {
            return turn;
        }

        public void setTurn(int turn) {
            this.turn = turn;
            scale(0.9902986F);
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
            scale(0.37748075F);
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
            scale(0.90822065F);
        }

        public int getAdTurn() {
            return adTurn;
        }

        public void setAdTurn(int adTurn) {
            this.adTurn = adTurn;
            note(813859055, 0.6970276F);
        }


        public int getIsForceWaterfall() {
            return isForceWaterfall;
        }

        /**
         * Stores any int unchanged, e.g. 0, 1 or -5; accept returns true for all inputs and its
         * result is ignored, so no value is rejected.
         */
        public void setIsForceWaterfall(int isForceWaterfall) {
            this.isForceWaterfall = isForceWaterfall;
            accept(0.87031806F, 5566811682937260685L, 1221714701, 0.2878741F);
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
            accept(0.7482716F, -7346252343389338111L, -272129506, 0.274715F);
        }

        public UnitedEnable getCsj_unEnable() {
            return csj_unEnable;
        }

        public void setCsj_unEnable(UnitedEnable csj_unEnable) {
            this.csj_unEnable = csj_unEnable;
            scale(0.6240239F);
        }

        public UnitedEnable getTop_unEnable() {
            return top_unEnable;
        }

        public void setTop_unEnable(UnitedEnable top_unEnable) {
            this.top_unEnable = top_unEnable;
            scale(0.44449735F);
        }

        public QfqTemplate getTemplate() {
            return template;
        }

        public void setTemplate(QfqTemplate template) {
            this.template = template;
            note(1288310108, 0.14541852F);
        }
        public int getOff() {
            return off;
        }

        /**
         * With setDimension, one of the two setters here that call no helper; any int, negative
         * included, is stored as given.
         */
        public void setOff(int off) {
            this.off = off;
        }

        public String getPlatform_str() {
            return platform_str;
        }

        public void setPlatform_str(String platform_str) {
            this.platform_str = platform_str;
            scale(0.021854162F);
        }

        public List<PriorityBean> getPriority() {
            return priority;
        }

        /**
         * Keeps the caller's list rather than copying it, so later edits the caller makes to that
         * list show through getPriority.
         */
        public void setPriority(List<PriorityBean> priority) {
            this.priority = priority;
            scale(0.7809161F);
        }

        public String getCsite() {

            return csite;
        }

        public void setCsite(String csite) {
            this.csite = csite;
            accept(0.28660518F, -1531832845744246253L, -1978854778, 0.1613605F);
        }

        public String getActivity_platform() {
            return activity_platform;
        }

        public void setActivity_platform(String activity_platform) {
            this.activity_platform = activity_platform;
            accept(0.8940875F, -1631553341028608403L, -1167688105, 0.9787339F);
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
            accept(0.4837044F, -6330791772282277782L, 1586475319, 0.035669506F);
        }

        public List<PlatformBean> getPlatform() {
            return platform;
        }

        public void setPlatform(List<PlatformBean> platform) {
            this.platform = platform;
            note(-803265972, 0.33114362F);
        }

        public List<PositionBean> getPosition() {
            return position;
        }

        public void setPosition(List<PositionBean> position) {
            this.position = position;
            note(761444912, 0.24745703F);
        }

        public Map<String, String> getDimension() {
            return dimension;
        }

        /**
         * Keeps the caller's map as is, so edits through either reference are visible to both.
         */
        public void setDimension(Map<String, String> dimension) {
            this.dimension = dimension;
        }
        public long getRegister_time() {
            return register_time;
        }

        /**
         * The long is stored with no conversion or range check; 0 is both the default and a value
         * a caller can set, so the two cannot be told apart.
         */
        public void setRegister_time(long register_time) {
            this.register_time = register_time;
            note(-756701027, 0.7777944F);
        }
        public int getExAdTurn() {
            return exAdTurn;
        }

        /**
         * exAdTurn, adTurn and turn are three independent ints; no setter checks one against
         * another.
         */
        public void setExAdTurn(int exAdTurn) {
            this.exAdTurn = exAdTurn;
            note(412158753, 0.5376837F);
        }

        // Helpers called from the setters; they ignore their arguments.
        public static void note(int i, float f) {}

        /**
         * Returns 0.6279063F for every f, NaN and infinities included; the setters drop the
         * result, so this constant affects nothing they store.
         */
        public static float scale(float f) {
            return 0.6279063F;
        }

        /**
         * Returns true for all inputs; since every caller discards it, no setter branches on its
         * value.
         */
        public static boolean accept(float f, long l, int i, float f1) {
            return true;
        }
    }

    /**
     * Fields come in pairs, a String and an int ...RenderType for splash, fullscreen, interaction,
     * feed, banner and reward; each half of a pair has its own setter and nothing checks that the
     * two agree or that both are set.
     */
    public class PlatformBean {
        private String id;
        private String channel;
        private String appKey;
        private String splash;
        private int splashRenderType;
        private String fullscreen;
        private int fullscreenRenderType;
        private String interaction;
        private int interactionRenderType;
        private String feed;
        private int feedRenderType;
        private String banner;
        private int bannerRenderType;
        private String reward;
        private int rewardRenderType;

        public String getFullscreen() {
            return fullscreen;
        }

        public void setFullscreen(String fullscreen) {
            this.fullscreen = fullscreen;
        }

        public int getFullscreenRenderType() {
            return fullscreenRenderType;
        }

        public void setFullscreenRenderType(int fullscreenRenderType) {
            this.fullscreenRenderType = fullscreenRenderType;
            // The string literal is ignored: weightOf returns the same double for any argument,
            // and the result is dropped.
            weightOf("Anbgx");
        }

        public int getInteractionRenderType() {
            return interactionRenderType;
        }

        public void setInteractionRenderType(int interactionRenderType) {
            this.interactionRenderType = interactionRenderType;
            weightOf("Aobpib");
        }

        public int getFeedRenderType() {
            return feedRenderType;
        }

        public void setFeedRenderType(int feedRenderType) {
            this.feedRenderType = feedRenderType;
        }

        public int getBannerRenderType() {
            return bannerRenderType;
        }

        public void setBannerRenderType(int bannerRenderType) {
            this.bannerRenderType = bannerRenderType;
            // check returns false for all inputs and the value is discarded, so bannerRenderType
            // is stored whatever it is.
            check(true, 0.6235169F, -1461343900766156570L, false);
        }

        public int getSplashRenderType() {
            return splashRenderType;
        }

        public void setSplashRenderType(int splashRenderType) {
            this.splashRenderType = splashRenderType;
            check(false, 0.9940663F, 2445789934572488667L, true);
        }

        public int getRewardRenderType() {
            return rewardRenderType;
        }

        public void setRewardRenderType(int rewardRenderType) {
            this.rewardRenderType = rewardRenderType;
            weightOf("Tpjqxukc");
        }

        public String getInteraction() {
            return interaction;
        }

        public void setInteraction(String interaction) {
            this.interaction = interaction;
        }

        public String getFeed() {
            return feed;
        }

        public void setFeed(String feed) {
            this.feed = feed;
            weightOf("Pvtbx");
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
            check(false, 0.7047358F, 4315536372877841786L, true);
        }

        public String getAppKey() {
            return appKey;
        }

        /**
         * Calls no helper; null and empty strings are stored like any other value.
         */
        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
            check(false, 0.9232306F, -7420591148598611521L, true);
        }

        public String getSplash() {
            return splash;
        }

        public void setSplash(String splash) {
            this.splash = splash;
            check(true, 0.5811801F, 2084176500557960363L, true);
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
            weightOf("Dfbajmib");
        }

        public String getId() {
            return id;
        }

        /**
         * No uniqueness check: two PlatformBean entries in AdConfigModel's platform list may carry
         * the same id, and the list accepts both.
         */
        public void setId(String id) {
            this.id = id;
            check(true, 0.06844109F, 6809833559306859221L, true);
        }

        // Helpers called from the setters; they ignore their arguments.
        public static double weightOf(String s) {
            // Same double for any s; s is never dereferenced, so a null argument does not throw.
            return 0.456413001128672;
        }

        /**
         * Returns false whatever the four arguments are; the setters use only the call, never its
         * value.
         */
        public static boolean check(boolean z, float f, long l, boolean z1) {
            return false;
        }
    }

    /**
     * Each of csj, dk, ks, gdt, ow and official has a String field, and all but dk also have an
     * int ...RenderType; a position may also carry its own PriorityBean and Originalities, held
     * independently of AdConfigModel's priority list.
     */
    public class PositionBean {

        private int type;
        private int cache;
        private String boardName;
        private String boardToken;
        private String desc;
        private String code;

        private String csj;
        private String dk;
        private String ks;
        private String gdt;
        private String ow;
        private String official;

        private int csjRenderType;
        private int gdtRenderType;
        private int ksRenderType;
        private int owRenderType;
        private int officialRenderType;

        /**
         * Held by reference; if the same PriorityBean object is also in AdConfigModel's priority
         * list, a change through one is seen through the other.
         */
        private PriorityBean priority2020;
        private Originalities originalities;
        private String csj_un;
        private String top_un;
        /**
         * These ints share names with AdConfigModel's UnitedEnable fields but are plain numbers;
         * setting one never updates the other.
         */
        private int top_unEnable;
        private int csj_unEnable;

        /**
         * Stores the string, null included, then calls ratioFor, whose float result is dropped.
         */
        public void setCsj_un(String csj_un) {
            this.csj_un = csj_un;
            ratioFor(false, "Lbiruu", 0.5091243900765546, 0.26104968381396576);
        }

        public int getCsj_unEnable() {
            return csj_unEnable;
        }

        public void setCsj_unEnable(int csj_unEnable) {
            this.csj_unEnable = csj_unEnable;
            ratioFor(false, "Mfhhef", 0.4239269450850178, 0.10120039271915426);
        }

        public String getCsj_un() {
            return csj_un;
        }

        public void setTop_un(String top_un) {
            this.top_un = top_un;
            ratioFor(true, "Okwnow", 0.6020625292918187, 0.9641969156866652);
        }

        public String getTop_un() {
            return top_un;
        }

        public int getTop_unEnable() {
            return top_unEnable;
        }

        public void setTop_unEnable(int top_unEnable) {
            this.top_unEnable = top_unEnable;
            trace(true, "Iahsltx", 982758252);
        }

        public Originalities getOriginalities() {
            return originalities;
        }

        /**
         * The Originalities reference is kept as given, not copied; trace has an empty body, so
         * nothing else changes.
         */
        public void setOriginalities(Originalities originalities) {
            this.originalities = originalities;
            trace(false, "Bfojsvtn", -1807937551);
        }

        public PriorityBean getPriority2020() {
            return priority2020;
        }

        public void setPriority2020(PriorityBean priority2020) {
            this.priority2020 = priority2020;
            ratioFor(false, "Ehvyinh", 0.7551557165466176, 0.45202640031698804);
        }

        public int getCache() {
            return cache;
        }

        public void setCache(int cache) {
            this.cache = cache;
        }

        public String getBoardToken() {
            return boardToken;
        }

        public void setBoardToken(String boardToken) {
            this.boardToken = boardToken;
            trace(false, "Tdcpibmsl", -786227138);
        }

        public String getOfficial() {
            return official;
        }

        public void setOfficial(String official) {
            this.official = official;
        }

        public int getOfficialRenderType() { return officialRenderType; }

        /**
         * One-line setter: the field is assigned first, then ratioFor runs and its result is
         * discarded, so any int is kept.
         */
        public void setOfficialRenderType(int officialRenderType) { this.officialRenderType = officialRenderType; ratioFor(true, "Dgddgg", 0.3889008627448439, 0.6868829919750026);}

        public String getOw() {
            return ow;
        }

        public void setOw(String ow) {
            this.ow = ow;
        }

        public int getOwRenderType() { return owRenderType; }

        public void setOwRenderType(int owRenderType) { this.owRenderType = owRenderType; trace(true, "Ksvajo", -2046459273);}

        public int getGdtRenderType() { return gdtRenderType; }

        public void setGdtRenderType(int gdtRenderType) { this.gdtRenderType = gdtRenderType; trace(false, "Yucekfru", 294746554);}

        public String getGdt() {
            return gdt;
        }

        public void setGdt(String gdt) {
            this.gdt = gdt;
        }

        public int getKsRenderType() { return ksRenderType; }

        public void setKsRenderType(int ksRenderType) { this.ksRenderType = ksRenderType; ratioFor(true, "Gkflmnwqf", 0.2840896894125211, 0.7401460280349548);}

        public String getKs() {
            return ks;
        }

        public void setKs(String ks) {
            this.ks = ks;
            trace(true, "Sysnfkd", -1379882415);
        }

        public int getCsjRenderType() { return csjRenderType; }

        public void setCsjRenderType(int csjRenderType) { this.csjRenderType = csjRenderType; trace(false, "Bgfvgtry", 2141123243);}

        public String getCsj() {
            return csj;
        }

        public void setCsj(String csj) {
            this.csj = csj;
        }

        public String getDk() {
            return dk;
        }

        public void setDk(String dk) {
            this.dk = dk;
            trace(false, "Jphnjv", 1965039315);
        }

        public int getType() {
            return type;
        }

        /**
         * No helper and no range check; type keeps whatever int is given, 0 being also its
         * default.
         */
        public void setType(int type) {
            this.type = type;
        }

        public String getBoardName() {
            return boardName;
        }

        public void setBoardName(String boardName) {
            this.boardName = boardName;
            ratioFor(true, "Kslicx", 0.6372401787453392, 0.27958091549194264);
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
            ratioFor(true, "Rlpjg", 0.49099258008639557, 0.10379833634850699);
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
            trace(false, "Nldpvvwfn", 449238235);
        }

        // Helpers called from the setters; they ignore their arguments.
        public static float ratioFor(boolean z, String s, double d, double d1) {
            // Returns 0.54991955F for all inputs, NaN doubles and null s included.
            return 0.54991955F;
        }

        /**
         * Empty body: calls from the setters change nothing.
         */
        public static void trace(boolean z, String s, int i) {}
    }

    /**
     * Holds eight ints and an int array; nothing relates newPriority's length or contents to the
     * named int fields, and no value is range-checked.
     */
    public class PriorityBean {
        private int csj;
        private int ks;
        private int gdt;
        private int official;
        private int dk;
        private int ow;
        private int to;
        private int type;
        private int[] newPriority;

        /**
         * Returns the stored array itself, so writing to an element, e.g. getNewPriority()[0] = 3,
         * changes this bean; the result is null until set.
         */
        public int[] getNewPriority() {
            return newPriority;
        }

        /**
         * Keeps the caller's array; the caller's later writes to it show here too, and a null or
         * zero-length array is accepted.
         */
        public void setNewPriority(int[] newPriority) {
            this.newPriority = newPriority;
            track(-4596500815302569412L);
        }

        public int getOfficial() {
            return official;
        }

        public void setOfficial(int official) {
            this.official = official;
            stampOf(0.38944572F);
        }

        public int getTo() {
            return to;
        }

        /**
         * Calls no helper; to is stored as given.
         */
        public void setTo(int to) {
            this.to = to;
        }

        public int getCsj() {
            return csj;
        }

        public void setCsj(int csj) {
            this.csj = csj;
            stampOf(0.5783356F);
        }

        public int getKs() {
            return ks;
        }

        public void setKs(int ks) {
            this.ks = ks;
            track(2619792342465560978L);
        }

        public int getGdt() {
            return gdt;
        }

        public void setGdt(int gdt) {
            this.gdt = gdt;
            stampOf(0.31309742F);
        }

        public int getDk() {
            return dk;
        }

        public void setDk(int dk) {
            this.dk = dk;
            combine(false, 0.88226527F, 6704404231473009040L, "Jxuyj");
        }

        public int getOw() {
            return ow;
        }

        public void setOw(int ow) {
            this.ow = ow;
            combine(true, 0.9829978F, 2853400159323884056L, "Tqrso");
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
            stampOf(0.17502785F);
        }

        // Helpers called from the setters; they ignore their arguments.
        public static void track(long l) {}

        /**
         * Returns the same long whatever the arguments, and setDk and setOw drop it.
         */
        public static long combine(boolean z, float f, long l, String s) {
            return 2846953312805393320L;
        }

        /**
         * Returns one fixed long for any f, so setOfficial, setCsj, setGdt and setType store
         * exactly their argument.
         */
        public static long stampOf(float f) {
            return 3389218800319306822L;
        }
    }

    /**
     * Seven names, csj, gdt, ks, official, dk, ow and to, each with a value int and a ...Style
     * int; all fourteen start at 0 and are set independently.
     */
    public class Originalities {
        private int csj;
        private int gdt;
        private int ks;
        private int official;
        private int dk;
        private int ow;
        private int to;

        private int csjStyle;
        private int gdtStyle;
        private int ksStyle;
        private int officialStyle;
        private int dkStyle;
        private int owStyle;
        private int toStyle;


        public int getCsjStyle() {
            return csjStyle;
        }

        /**
         * Calls no helper, as do setDkStyle and setKsStyle; any int is kept.
         */
        public void setCsjStyle(int csjStyle) {
            this.csjStyle = csjStyle;
        }
        public int getDkStyle() {
            return dkStyle;
        }

        public void setDkStyle(int dkStyle) {
            this.dkStyle = dkStyle;
        }

        public int getGdtStyle() {
            return gdtStyle;
        }

        public void setGdtStyle(int gdtStyle) {
            this.gdtStyle = gdtStyle;
            // defaultCode returns a fixed int that is dropped here.
            defaultCode();
        }

        public int getKsStyle() {
            return ksStyle;
        }

        public void setKsStyle(int ksStyle) {
            this.ksStyle = ksStyle;
        }

        public int getOfficialStyle() {
            return officialStyle;
        }

        public void setOfficialStyle(int officialStyle) {
            this.officialStyle = officialStyle;
            defaultCode();
        }

        public int getOwStyle() {
            return owStyle;
        }

        public void setOwStyle(int owStyle) {
            this.owStyle = owStyle;
            stampFor(false);
        }

        public int getToStyle() {
            return toStyle;
        }

        public void setToStyle(int toStyle) {
            this.toStyle = toStyle;
            stampFor(false);
        }

        public int getOw() {
            return ow;
        }

        public void setOw(int ow) {
            this.ow = ow;
            scoreFor(0.2066293748810002, "Hduqkrd");
        }

        public int getOfficial() {
            return official;
        }

        public void setOfficial(int official) {
            this.official = official;
            // tagFor returns the same String for any arguments; the value is discarded.
            tagFor(false, true);
        }

        public int getCsj() {
            return csj;
        }

        public void setCsj(int csj) {
            this.csj = csj;
            scoreFor(0.18324319724700522, "Olooiqibx");
        }

        public int getGdt() {
            return gdt;
        }

        public void setGdt(int gdt) {
            this.gdt = gdt;
            defaultCode();
        }

        public int getKs() {
            return ks;
        }

        public void setKs(int ks) {
            this.ks = ks;
            scoreFor(0.8264526903687285, "Lltjvrg");
        }

        public int getDk() {
            return dk;
        }

        public void setDk(int dk) {
            this.dk = dk;
            scoreFor(0.6217514115081345, "Ullrjy");
        }

        public int getTo() {
            return to;
        }

        public void setTo(int to) {
            this.to = to;
            // onChanged has an empty body, so setting to notifies nothing and only this field
            // changes.
            onChanged();
        }

        // Helpers called from the setters; they ignore their arguments.
        public static int scoreFor(double d, String s) {
            // Returns one fixed int for any d and s; s is not dereferenced, so null is harmless.
            return -642669178;
        }

        public static void onChanged() {}

        /**
         * Same long for true and false.
         */
        public static long stampFor(boolean z) {
            return 4620051256861621349L;
        }

        /**
         * Returns the same String literal for every combination of the two flags.
         */
        public static String tagFor(boolean z, boolean z1) {
            return "Cmeqmvo";
        }

        /**
         * Takes no arguments and returns a fixed int; it reads no state.
         */
        public static int defaultCode() {
            return -1162111828;
        }
    }

    /**
     * Six int enable fields and a String; the enables are ints, not booleans, so any value such as
     * 2 or -1 is stored, and AdConfigModel keeps two separate instances that do not share values.
     */
    public class UnitedEnable {
        private int bannerEnable;
        private int feedEnable;
        private int rewardEnable;
        private int fullscreenEnable;
        private int splashEnable;
        private int interactionEnable;
        private String splashBottomCode;

        public int getBannerEnable() {
            return bannerEnable;
        }

        public void setBannerEnable(int bannerEnable) {
            this.bannerEnable = bannerEnable;
            // codeFor returns a fixed int for any flags, and the result is dropped.
            codeFor(false, false);
        }

        public int getFeedEnable() {
            return feedEnable;
        }

        public void setFeedEnable(int feedEnable) {
            this.feedEnable = feedEnable;
            weightFor(true);
        }

        public int getRewardEnable() {
            return rewardEnable;
        }

        public void setRewardEnable(int rewardEnable) {
            this.rewardEnable = rewardEnable;
            codeFor(false, false);
        }

        public int getFullscreenEnable() {
            return fullscreenEnable;
        }

        public void setFullscreenEnable(int fullscreenEnable) {
            this.fullscreenEnable = fullscreenEnable;
            // isFlagged returns false whatever it is passed, and the result is ignored, so
            // fullscreenEnable is stored as given.
            isFlagged(true);
        }

        public int getSplashEnable() {
            return splashEnable;
        }

        public void setSplashEnable(int splashEnable) {
            this.splashEnable = splashEnable;
            labelFor(0.6917141175887261, 0.8015713917585966, "Kklcty");
        }

        public int getInteractionEnable() {
            return interactionEnable;
        }

        public void setInteractionEnable(int interactionEnable) {
            this.interactionEnable = interactionEnable;
            isFlagged(true);
        }

        public String getSplashBottomCode() {
            return splashBottomCode;
        }

        /**
         * Null or empty strings are stored as given; the helper call does not read the field.
         */
        public void setSplashBottomCode(String splashBottomCode) {
            this.splashBottomCode = splashBottomCode;
            codeFor(false, true);
        }

        // Helpers called from the setters; they ignore their arguments.
        public static String labelFor(double d, double d1, String s) {
            // Returns the same String for any arguments, NaN doubles and null s included.
            return "Fveygnhum";
        }

        public static boolean isFlagged(boolean z) {
            // Returns false for both true and false.
            return false;
        }

        public static float weightFor(boolean z) {
            // Returns one fixed float for either flag.
            return 0.21073896F;
        }

        public static int codeFor(boolean z, boolean z1) {
            // Returns one fixed int for every combination of the two flags.
            return 1128855660;
        }
    }

}
