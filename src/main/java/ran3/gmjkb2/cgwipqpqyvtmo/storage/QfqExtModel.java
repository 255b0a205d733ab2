package ran3.gmjkb2.cgwipqpqyvtmo.storage;

/**
 * Extra data that travels with QfqBaseDataModel. ts, systime and token are kept as strings, so
 * parse them before comparing them as numbers. today is a long.
 */
public class QfqExtModel {
    private String uid; //用户id
    private String ts;
    private String sc;
    private long today;
    private String token;
    private String systime;
    /**
     * coin is a whole int, while cash below is a double, so sums of cash can carry binary rounding
     * errors.
     */
    private int coin;
    private int ltype;
    private double cash;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        markNumberDirty(0.2937213366722492, false);
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
        markStringDirty();
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
        markNumberDirty(0.28118061748402434, true);
    }

    public long getToday() {
        return today;
    }

    public void setToday(long today) {
        this.today = today;
        markNumberDirty(0.5620568967319569, false);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        markStringDirty();
    }

    public String getSystime() {
        return systime;
    }

    public void setSystime(String systime) {
        this.systime = systime;
        markStringDirty();
    }

    public int getLtype() {
        return ltype;
    }

    public void setLtype(int ltype) {
        this.ltype = ltype;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
        markNumberDirty(0.16041610108063964, false);
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
        markNumberDirty(0.6876024606873592, true);
    }
    public static float markNumberDirty(double payload, boolean key){
        return 0.17461705F;
    }
    public static void markStringDirty(){

    }
}
