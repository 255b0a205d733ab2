/*
 * Builder-style holder of a web page's URL and its status bar, toolbar and button settings;
 * toString turns the display settings into a JSON string, while url, pageTitle and targetActivity
 * are kept only as fields for callers to read.
 */
package app.lib.core.page.config;

import org.json.JSONObject;

/**
 * web页面信息
 */
public class WebPageConfig {

    public String url;

    //状态栏颜色
    public String statusbarColor;

    //toolbar标题
    public String title;
    //toolbar背景色
    public String toolbarBgColor;

    //网页标题
    public String pageTitle;

    //是否可以刷新
    public boolean hasRefresh = true;
    //是否显示返回按钮
    public boolean hasBack = true;
    //是否显示关闭按钮
    public boolean hasClose = false;
    //是否拦截返回按钮
    public boolean hasInterceptBackBtn = false;
    //是否可以下拉刷新页面
    public boolean hasPullToRefresh = true;
    //是否穿透，如果isPenetrable == true 则不输出toolbar信息
    public boolean isPenetrable = true;
    //目标Activity
    public Class targetActivity = null;

    public WebPageConfig() {

    }

    public Class getTargetActivity() {
        return targetActivity;
    }

    public String getPageTitle() {
        return pageTitle;
    }


    @Override
    public String toString() {

        JSONObject pageConfig = new JSONObject();

        try {
            JSONObject statusInfo = new JSONObject();
            statusInfo.put("isPenetrable", isPenetrable);
            // JSONObject.put with a null value removes the key, so an unset colour or title is
            // simply missing from the JSON.
            statusInfo.put("statusbarColor", statusbarColor);

            JSONObject toolbar = new JSONObject();
            // Toolbar entries are written only when the page is not penetrable, so with the
            // default isPenetrable of true the output has no toolbar key.
            if (!isPenetrable) {
                toolbar.put("title", title);
                toolbar.put("toolbarBgColor", toolbarBgColor);
                pageConfig.put("toolbar", toolbar);
            }

            JSONObject buttonInfo = new JSONObject();
            buttonInfo.put("hasRefresh", hasRefresh);
            buttonInfo.put("hasBack", hasBack);
            buttonInfo.put("hasClose", hasClose);
            buttonInfo.put("hasInterceptBackBtn", hasInterceptBackBtn);
            buttonInfo.put("hasPullToRefresh", hasPullToRefresh);

            pageConfig.put("statusbar", statusInfo);
            pageConfig.put("buttonInfo", buttonInfo);
        } catch (Exception e) {

        }
        // With default fields the result holds statusbar with isPenetrable true, and buttonInfo
        // with hasRefresh, hasBack and hasPullToRefresh true and hasClose and hasInterceptBackBtn
        // false; if building throws, only the keys added up to that point are returned.
        return pageConfig.toString();
    }

    public WebPageConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebPageConfig setStatusbarColor(String statusbarColor) {
        this.statusbarColor = statusbarColor;
        return this;
    }

    public WebPageConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebPageConfig setHasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
        return this;
    }

    public String getUrl() {
        return url;
    }
}
