/*
 * Parses the install-match reply: common fields through the base class, then an optional model
 * object holding a match flag.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Reply of the install-match check; model.match tells whether this install matches.
 */
public class QfqMatchInfo extends QfqBaseInfo {

    private MatchModel model;

    public MatchModel getModel() {
        return model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        commonJsonObjToJavaBean(jsonObject);
        JSONObject modelObj = jsonObject.optJSONObject("model");
        // A missing model object leaves getModel returning null. A model without a match key reads
        // as false through optBoolean.
        if (modelObj != null) {
            model = new MatchModel();
            model.match = modelObj.optBoolean("match");
        }
        return this;
    }

    public static class MatchModel implements Serializable {
        private boolean match;

        public boolean isMatch() {
            return match;
        }
    }
}
