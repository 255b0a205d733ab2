/*
 * Base for response beans: commonJsonObjToJavaBean reads the shared status, msg and ext block from
 * a JSONObject, and each subclass supplies jsonObjToJavaBean for the rest. The ext block is parsed
 * into a ResExt holding coin, bonus cash, an ltype code and three string fields.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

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
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public abstract QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject);

    /**
     * Missing keys fall back to org.json defaults: 0 for optInt, an empty string for optString and
     * NaN for optDouble. The payload must contain an "ext" object, because optJSONObject returns
     * null when it is absent and that result is used without a check.
     */
    public void commonJsonObjToJavaBean(JSONObject jsonObject) {
        this.status = jsonObject.optInt("status");
        this.msg = jsonObject.optString("msg");
        ResExt ext1 = new ResExt();
        JSONObject jo_request = jsonObject.optJSONObject("ext");
        ext1.systime = jo_request.optString("systime");
        ext1.ts = jo_request.optString("ts");
        ext1.token = jo_request.optString("token");
        ext1.ltype = jo_request.optInt("ltype");
        ext1.coin = jo_request.optInt("coin");
        ext1.bonusCash = jo_request.optDouble("bonusCash");
        // ext is replaced only after every field is read, so a failure partway leaves the previous
        // ext in place, though status and msg are already overwritten.
        this.ext = ext1;
    }

    /**
     * Being an inner class, each ResExt holds a reference to the QfqBaseInfo that created it, and
     * Java serialization writes that object along with it.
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
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setLtype(int ltype) {
            this.ltype = ltype;
        }

        public void setSystime(String systime) {
            this.systime = systime;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }
    }
}
