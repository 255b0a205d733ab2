package app.sdk.base.tool.model.res;

import java.util.List;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdEntity;

/**
 * Reply of "Ads/List": the app's own ads for one code id. originalityStyle is not sent by the
 * server; the splash sets it from the position's originality config before rendering.
 */
public class QfqRespSelfAd {
    private int status;
    private String msg;
    private Model model;
    private int originalityStyle;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Model getModel() {
        return model;
    }

    public int getOriginalityStyle() {
        return originalityStyle;
    }

    public void setOriginalityStyle(int originalityStyle) {
        this.originalityStyle = originalityStyle;
    }

    public static class Model {
        private List<QfqAdEntity.QfqAdInfo> adsList;

        public List<QfqAdEntity.QfqAdInfo> getAdsList() {
            return adsList;
        }
    }
}
