/*
 * Plain holder for one action setting; packageName maps to the JSON key "package", which is a
 * reserved Java word.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.storage;

import org.json.JSONObject;

import lib.json.mapping.annotations.JsonKey;

public class ActionSettingModel {
    public JSONObject ext; // 拓展项
    public String name; // 功能名称
    public String url; // 跳转链接
    /**
     * 原生动作包名
     */
    @JsonKey("package")
    public String packageName;
}
