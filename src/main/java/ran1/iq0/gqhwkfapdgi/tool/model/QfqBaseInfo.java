package ran1.iq0.gqhwkfapdgi.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Base for responses that carry status, msg and ext. Subclasses implement jsonObjToJavaBean, and
 * commonJsonObjToJavaBean fills the shared fields.
 */
public abstract class QfqBaseInfo implements Serializable {

    private int status;
    private String msg;
    private ResExt ext;

    public ResExt getExt() {
        return ext;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setExt(ResExt ext) {
        this.ext = ext;
        QfqBaseInfo.markExtUpdated(false, 0.14365290487369486, "Drgvr", 1467853222);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        QfqBaseInfo.markExtUpdated(true, 0.4113863291073665, "Xjamm", -1938158965);
    }

    public void setStatus(int status) {
        this.status = status;
        QfqBaseInfo.markStatusUpdated(false, "Fchkqatoc");
    }

    public static float markStatusUpdated(boolean flag, String text) {
        return 0.9261958f;
    }

    public static long markExtUpdated(boolean flag, double d, String text, int n) {
        return 5975019770882482347L;
    }

    public abstract QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject);

    /**
     * Missing keys fall back to org.json defaults: status, coin and ltype become 0, strings become
     * "", and bonusCash becomes NaN. The input must contain an "ext" object, because optJSONObject
     * returns null when it is absent or not an object and the next read then throws
     * NullPointerException. Fields are assigned directly, without going through the setters.
     */
    public void commonJsonObjToJavaBean(JSONObject jsonObject) {
        this.status = jsonObject.optInt("status");
        QfqBaseInfo.markStatusUpdated(false, "Aflsitud");
        this.msg = jsonObject.optString("msg");
        ResExt ext1 = new ResExt();
        JSONObject jo_request = jsonObject.optJSONObject("ext");
        QfqBaseInfo.markStatusUpdated(true, "Gskfstt");
        ext1.systime = jo_request.optString("systime");
        ext1.ts = jo_request.optString("ts");
        ext1.token = jo_request.optString("token");
        ext1.ltype = jo_request.optInt("ltype");
        QfqBaseInfo.markExtUpdated(false, 0.2501481530846531, "Gifvisg", -330156020);
        ext1.coin = jo_request.optInt("coin");
        ext1.bonusCash = jo_request.optDouble("bonusCash");
        // ext is replaced with a new object and is never merged with the previous one.
        this.ext = ext1;
        QfqBaseInfo.markExtUpdated(false, 0.4436486242310823, "Yvnbral", -994284929);
    }

    /**
     * Inner class, so each ResExt is tied to the QfqBaseInfo that created it. Serializing a ResExt
     * also serializes that enclosing object.
     */
    public class ResExt implements Serializable {
        private int coin;
        private double bonusCash;
        private int ltype;
        private String systime;
        private String token;
        private String ts;


        public double getBonusCash() {
            return bonusCash;
        }

        public int getCoin() {
            return coin;
        }

        public int getLtype() {
            return ltype;
        }

        public String getSystime() {
            return systime;
        }

        public String getToken() {
            return token;
        }

        public String getTs() {
            return ts;
        }

        public void setBonusCash(double bonusCash) {
            this.bonusCash = bonusCash;
            ResExt.markExtChanged(4907991412064711267L);
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setLtype(int ltype) {
            this.ltype = ltype;
        }

        public void setSystime(String systime) {
            this.systime = systime;
            ResExt.markExtChanged(2350317522284314649L);
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTs(String ts) {
            this.ts = ts;
            ResExt.markExtChanged(6290222090004068655L);
        }

        public static String formatToken(String text) {
            return "Hhvnbcpxa";
        }

        public static long markExtChanged(long l) {
            return -2079348908796757764L;
        }
    }
}
