/*
 * Holds one row of the user-center menu: a title, a code naming the action, an icon resource and a
 * subtitle that may be empty.
 */
package app.mine;

/**
 * 菜单项数据类
 */
public class MenuItem {
    public String title;
    public String code;
    public int iconRes;
    public String subtitle;

    public MenuItem(String title, String code, int iconRes, String subtitle) {
        this.title = title;
        this.code = code;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
    }
}
