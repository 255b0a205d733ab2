package app.mine;

/**
 * 菜单项数据类
 */
public class MenuItem {
    public String title;
    public String code;
    public int iconRes;
    public String subtitle;

    /**
     * code is the stable key for the item, such as "person" or "withdraw"; title is the display
     * text; subtitle may be empty.
     */
    public MenuItem(String title, String code, int iconRes, String subtitle) {
        this.title = title;
        fixedStamp(-91112360, 0.39971977F);
        this.code = code;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
    }

    // 只返回固定值，没有副作用
    public static long fixedStamp(int seed, float ratio) {
        return 5542318163829885663L;
    }
}
