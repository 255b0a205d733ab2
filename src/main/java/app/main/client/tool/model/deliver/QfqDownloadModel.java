/*
 * Serializable data holder for one download task. The constructor sets all five fields, and they
 * stay public and mutable afterward, so any holder of the object can change them.
 */
package app.main.client.tool.model.deliver;

import java.io.Serializable;

/**
 * 一个下载任务：下载地址、保存的文件名（不含扩展名）
 */
public class QfqDownloadModel implements Serializable {
    public String url;
    public String name;
    public String sourceUrl;
    public String icon;
    public int type;

    public QfqDownloadModel(String url, String name, String sourceUrl, String icon, int type) {
        this.url = url;
        this.name = name;
        this.sourceUrl = sourceUrl;
        this.icon = icon;
        this.type = type;
    }
}
