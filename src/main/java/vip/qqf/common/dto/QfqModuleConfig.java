/*
 * Holds display and behaviour settings for one module: title, colors and icons for its selected
 * and unselected states, URL, name, action code, a free-form extension map and several flags.
 * Every property is a plain getter/setter pair, except that preloading support is stored as an int
 * and also read as a boolean through isSupportPreloading.
 */
package vip.qqf.common.dto;

import java.util.Map;

/**
 * 模块配置
 *
 */
public class QfqModuleConfig {

    /**
     * 模块未选中时标题的字体颜色
     */
    private String normalColor;
    /**
     * 模块被选中时标题的字体颜色
     */
    private String selectedColor;
    /**
     * 模块标题
     */
    private String title;
    /**
     * 模块未选中时的普通图标
     */
    private String normalImg;
    /**
     * 模块被选中时的图标
     */
    private String selectedImg;
    /**
     * 模块加载的网址
     */
    private String url;
    /**
     * 模块标识
     */
    private String name;
    /**
     * 点击模块按钮的动作
     */
    private int action;
    /**
     * 拓展字段
     */
    private Map<String, Object> ext;
    private boolean useIconTint;
    /**
     * 是否突出展示
     */
    private boolean protruding;
    /**
     * 临时pos
     */
    private int tmpPos;
    private String statusBarColor;
    private String statistics;
    private boolean isPenetrable;
    private boolean darkTheme = true;
    /**
     * Kept as an int, so through getSupportPreloading a caller can tell the default -1 apart from
     * an explicit 0.
     */
    private int supportPreloading = -1;

    /**
     * Only normalColor gets a default string (#999999); selectedColor, title, images, url, name,
     * statusBarColor and statistics start null, action 0, and useIconTint, protruding and
     * isPenetrable false. darkTheme and supportPreloading repeat their field initializers here.
     */
    public QfqModuleConfig() {
        normalColor = "#999999";
        darkTheme = true;
        supportPreloading = -1;
        // tmpPos starts at -1, so a position of 0 set later can be told apart from no position at
        // all.
        tmpPos = -1;
    }

    public int getAction() {
        return action;
    }

    /**
     * The map is stored and returned by reference, so edits made through it after setExt show up
     * in this config.
     */
    public Map<String, Object> getExt() {
        return ext;
    }

    public String getName() {
        return name;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public String getStatistics() {
        return statistics;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public int getSupportPreloading() {
        return supportPreloading;
    }

    public String getTitle() {
        return title;
    }

    public int getTmpPos() {
        return tmpPos;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public boolean isPenetrable() {
        return isPenetrable;
    }

    public boolean isProtruding() {
        return protruding;
    }

    /**
     * True only for exactly 1: the default -1, 0 or 2 all give false.
     */
    public boolean isSupportPreloading() {
        return supportPreloading == 1;
    }

    public boolean isUseIconTint() {
        return useIconTint;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    /**
     * Writes the field isPenetrable; the setter name drops the is prefix while the getter keeps
     * it.
     */
    public void setPenetrable(boolean penetrable) {
        isPenetrable = penetrable;
    }

    public void setProtruding(boolean protruding) {
        this.protruding = protruding;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedImg(String selectedImg) {
        this.selectedImg = selectedImg;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setSupportPreloading(int supportPreloading) {
        this.supportPreloading = supportPreloading;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmpPos(int tmpPos) {
        this.tmpPos = tmpPos;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseIconTint(boolean useIconTint) {
        this.useIconTint = useIconTint;
    }
}
