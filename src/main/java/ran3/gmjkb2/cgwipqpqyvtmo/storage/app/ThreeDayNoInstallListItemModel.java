/*
 * Plain data holder for one app entry: package, name, file address, channel, member, and click,
 * download and install times kept as strings, plus an installed flag. It has no logic.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.storage.app;

/**
 * 3天未安装列表实体
 */
public class ThreeDayNoInstallListItemModel {
    public int Id;
    public String AppId;
    public String Package;          // 包名
    public String Name;              // 名字
    public String File_Address;      // 文件地址
    public String Channel;           // 渠道
    public String MemberId;
    public String ClickTime;        // 点击时间
    public String DownloadTime;     // 下载时间
    public boolean IsInstalled;     // 是否已安装
    public String InstalledTime;    // 安装时间
    public String Date;
}
