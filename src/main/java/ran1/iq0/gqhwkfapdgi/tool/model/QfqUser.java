/*
 * Wraps a user record in an inner QfqUserInfoModel held by a QfqUser, which ties into QfqBaseInfo
 * through its jsonObjToJavaBean override.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqUser extends QfqBaseInfo {

    private QfqUserInfoModel model;


    public QfqUserInfoModel getModel() {
        return model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        return null;
    }

    /**
     * An inner class, so instances need an enclosing QfqUser; time is kept as text and is never
     * parsed into a date here.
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
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setNewMember(boolean isNewMember) {
            this.isNewMember = isNewMember;
        }
    }
}
