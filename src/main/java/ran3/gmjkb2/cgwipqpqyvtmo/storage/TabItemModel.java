/*
 * Describes one tab: id, texts, icon, an action code and its ActionSettingModel.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.storage;

public class TabItemModel {
    public int id;
    /**
     * 选项卡标题
     */
    public String title;
    /**
     * 选项卡描述
     */
    public String desc;
    public String icon;
    public String subtitle;
    public int action;
    public ActionSettingModel actionSetting;
}
