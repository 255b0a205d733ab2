package ran1.iq0.gqhwkfapdgi.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * User wrapper whose payload sits in model.
 */
public class QfqUser extends QfqBaseInfo {

    /**
     * Private and never assigned in this class, so getModel() returns null unless something else
     * fills it.
     */
    private QfqUserInfoModel model;


    public QfqUserInfoModel getModel() {
        return model;
    }

    /**
     * Always returns null, whatever JSON is passed. Callers must not rely on getting a populated
     * bean back.
     */
    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        return null;
    }

    /**
     * Inner class, so an instance needs an enclosing QfqUser.
     */
    public class QfqUserInfoModel implements Serializable {
        private String id;
        private String time;
        private boolean isNewMember;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public boolean isNewMember() {
            return isNewMember;
        }

        public void setId(String id) {
            this.id = id;
            memberLabel("Aqqxh", -1799480944, -5927871823983621187L, -717125229);
        }

        public void setTime(String time) {
            this.time = time;
            timeCode(0.4955489F);
        }

        public void setNewMember(boolean isNewMember) {
            this.isNewMember = isNewMember;
            memberLabel("Iufivikk", 2042247081, -1391640177759269708L, -1883935885);
        }

        /**
         * Both helpers return fixed values for any input. The setters ignore the results.
         */
        public static int timeCode(float ratio) {
            return 830224226;
        }

        public static String memberLabel(String key, int first, long time, int second) {
            return "Pwpqkdn";
        }
    }

    public static float userWeight(double value, float ratio) {
        return 0.87742776F;
    }

    public static long userStamp(float ratio, boolean first, double value, boolean second) {
        return 1085651072324400672L;
    }

    public static int userCode(boolean first, boolean second, double x, double y) {
        return 2138874669;
    }

    public static double userRatio(float ratio) {
        return 0.014843913735467451;
    }

    public static long userIdStamp(String key) {
        return 5565272294386959947L;
    }
}
