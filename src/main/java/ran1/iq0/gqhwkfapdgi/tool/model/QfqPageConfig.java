/*
 * Holds a web page's status bar, toolbar and button settings as three nested serializable groups.
 * None of them has setters, so values arrive only through deserialisation.
 * QfqWebViewConfig.toString writes JSON of this same shape, which is how its flags reach these
 * fields.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import java.io.Serializable;

/**
 * 网页页面配置（状态栏、工具栏、按钮），由 JSON 解析得到，字段名即 JSON 键名
 */
public class QfqPageConfig implements Serializable {
    /**
     * Each group stays null unless its key was present in the parsed JSON, so each getter can
     * return null.
     */
    private Statusbar statusbar;
    private Toolbar toolbar;
    private ButtonInfo buttonInfo;

    public Statusbar getStatusbar() {
        return statusbar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    /**
     * isPenetrable and isDark only matter together: isDark picks the icon style when the page
     * draws under the status bar.
     */
    public static class Statusbar implements Serializable {
        //状态栏颜色
        private String statusbarColor;
        //是否穿透
        private boolean isPenetrable;
        //穿透时是否使用深色图标
        private boolean isDark;

        public String getStatusbarColor() {
            return statusbarColor;
        }

        public boolean isPenetrable() {
            return isPenetrable;
        }

        public boolean isDark() {
            return isDark;
        }
    }

    /**
     * Toolbar title and background. QfqWebViewConfig fills toolbarBgColor with its statusBarColor,
     * so from that source the toolbar and status bar share one color.
     */
    public static class Toolbar implements Serializable {
        private String title;
        private String toolbarBgColor;

        public String getTitle() {
            return title;
        }

        public String getToolbarBgColor() {
            return toolbarBgColor;
        }
    }

    public static class ButtonInfo implements Serializable {
        /**
         * Unset booleans read false, so each flag is off unless the JSON sets it to true.
         */
        private boolean hasRefresh;
        private boolean hasBack;
        private boolean hasClose;
        //是否拦截返回按钮，拦截时交给网页的 onBack()
        private boolean hasInterceptBackBtn;
        //是否可以下拉刷新
        private boolean hasPullToRefresh;

        public boolean isHasRefresh() {
            return hasRefresh;
        }

        public boolean isHasBack() {
            return hasBack;
        }

        public boolean isHasClose() {
            return hasClose;
        }

        public boolean isHasInterceptBackBtn() {
            return hasInterceptBackBtn;
        }

        public boolean hasPullToRefresh() {
            return hasPullToRefresh;
        }
    }
}
