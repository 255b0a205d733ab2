package app.web.sdk.tool.model.deliver;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 视频弹窗2的数据：提示文字与倒计时后播放的广告
 */
public class QfqPullVideoDialog2Model implements Serializable {
    public String title;
    public AdConfig adConfig = new AdConfig();

    public void jsonToObject(JSONObject json) {
        title = json.optString("title");
        JSONObject ad = json.optJSONObject("adConfig");
        if (ad != null) {
            adConfig.adType = ad.optInt("adType");
            adConfig.adCode = ad.optString("adCode");
            adConfig.time = ad.optInt("time");
        }
    }

    public static class AdConfig implements Serializable {
        //4 激励视频，5 全屏视频
        public int adType;
        public String adCode;
        //弹窗显示的秒数，之后播放广告
        public int time;
    }
}
