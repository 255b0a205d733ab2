/*
 * Holds the extra values attached to a response, such as the user id, a token, coins and cash.
 * There is no logic, only getters and setters. Until a value is set, strings read null and numbers
 * read zero.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.storage;

public class QfqExtModel {
    private String uid; //用户id
    private String ts;
    private String sc;
    /**
     * Unlike ts and systime, which are strings, today is a long, so it reads 0 until set.
     */
    private long today;
    private String token;
    private String systime;
    /**
     * coin and ltype are ints and cash is a double, so each reads zero until set.
     */
    private int coin;
    private int ltype;
    private double cash;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public long getToday() {
        return today;
    }

    public void setToday(long today) {
        this.today = today;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSystime() {
        return systime;
    }

    public void setSystime(String systime) {
        this.systime = systime;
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
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }
}
