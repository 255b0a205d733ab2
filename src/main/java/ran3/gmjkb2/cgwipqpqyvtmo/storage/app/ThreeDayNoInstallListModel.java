/*
 * Pairs a list of app entries with an awakenSeconds count; it has no logic.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.storage.app;

import java.util.List;

/**
 * 3天未安装列表实体
 */
public class ThreeDayNoInstallListModel {
    public List<ThreeDayNoInstallListItemModel> list;

    public int awakenSeconds;       // 唤醒时间  秒
}
