/*
 * Carries the parameters for opening a web page, set through the Builder. toString renders them as
 * page-config JSON with a statusbar object, an optional toolbar object and a buttonInfo object.
 * The Builder writes into a single instance that build returns.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 打开网页页面的参数，toString() 给出 QfqPageConfig 的 JSON
 */
public class QfqWebViewConfig implements Serializable {
    private String title;
    private String url;
    /**
     * Stored and readable through the builder, but not written into the JSON that toString
     * produces.
     */
    private int orientation;
    private boolean hasRefresh;
    private boolean hasBack;
    private boolean hasClose;
    //1 显示工具栏，其他值为穿透状态栏
    private int toolbarStatus;
    private String statusBarColor;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * For example, toolbarStatus 1 with title "A" and color "#fff" gives statusbar
     * {isPenetrable:false, statusbarColor:"#fff"}, toolbar {title:"A", toolbarBgColor:"#fff"} and
     * buttonInfo with the three flags. Any other status gives isPenetrable true and no toolbar. A
     * null color or title leaves that key out.
     */
    @Override
    public String toString() {
        JSONObject pageConfig = new JSONObject();
        try {
            JSONObject statusbar = new JSONObject();
            statusbar.put("isPenetrable", toolbarStatus != 1);
            statusbar.put("statusbarColor", statusBarColor);
            pageConfig.put("statusbar", statusbar);
            if (toolbarStatus == 1) {
                JSONObject toolbar = new JSONObject();
                toolbar.put("title", title);
                toolbar.put("toolbarBgColor", statusBarColor);
                pageConfig.put("toolbar", toolbar);
            }
            JSONObject buttonInfo = new JSONObject();
            buttonInfo.put("hasRefresh", hasRefresh);
            buttonInfo.put("hasBack", hasBack);
            buttonInfo.put("hasClose", hasClose);
            pageConfig.put("buttonInfo", buttonInfo);
        } catch (Exception e) {
        }
        return pageConfig.toString();
    }

    public static class Builder {
        /**
         * One instance per builder, handed out by build without copying. Setter calls after build
         * therefore change the config already returned.
         */
        private final QfqWebViewConfig config = new QfqWebViewConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder url(String url) {
            config.url = url;
            return this;
        }

        public Builder orientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder hasRefresh(boolean hasRefresh) {
            config.hasRefresh = hasRefresh;
            return this;
        }

        public Builder hasBack(boolean hasBack) {
            config.hasBack = hasBack;
            return this;
        }

        public Builder hasClose(boolean hasClose) {
            config.hasClose = hasClose;
            return this;
        }

        public Builder toolbarStatus(int toolbarStatus) {
            config.toolbarStatus = toolbarStatus;
            return this;
        }

        public Builder statusBarColor(String statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        public QfqWebViewConfig build() {
            return config;
        }
    }
}
