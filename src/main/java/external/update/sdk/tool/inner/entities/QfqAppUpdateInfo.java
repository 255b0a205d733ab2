package external.update.sdk.tool.inner.entities;

import java.io.Serializable;

import org.json.JSONObject;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqBaseInfo;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * Reply of "appupdate": model holds the newest version's apk link, or nothing when the app is up
 * to date.
 */
public class QfqAppUpdateInfo extends QfqBaseInfo {

    private UpdateModel model;

    public UpdateModel getModel() {
        return model;
    }

    /**
     * Fills this object and returns it.
     */
    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return this;
        }
        if (jsonObject.optJSONObject("ext") != null) {
            commonJsonObjToJavaBean(jsonObject);
        }
        JSONObject modelObj = jsonObject.optJSONObject("model");
        model = modelObj != null ? QfqStringUtil.fromJson(modelObj.toString(), UpdateModel.class) : null;
        return this;
    }

    public static class UpdateModel implements Serializable {
        private String version;
        private String name;
        private String apk;
        private String desc;
        /**
         * 1: this version is not offered in a dialog.
         */
        private int ignore;

        public String getVersion() {
            return version;
        }

        public String getName() {
            return name;
        }

        public String getApk() {
            return apk;
        }

        public String getDesc() {
            return desc;
        }

        public int getIgnore() {
            return ignore;
        }
    }
}
