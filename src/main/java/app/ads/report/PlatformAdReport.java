/*
 * Lists every configured ad platform except the two aggregation channels, one line per platform,
 * and shows whether each slot type has a non-empty id. report walks the config's platform list and
 * passes each remaining entry to formatPlatform. formatPlatform calls formatSlot once per slot
 * type, with a fixed type code for each.
 */
package app.ads.report;

import app.ads.init.AdSdkManager;
import ad.select.DeviceInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;

public class PlatformAdReport extends BaseAdReport implements AdReport{

    public PlatformAdReport(String title) {
        super(title);
    }

    /**
     * Type codes 0 to 5 map to feed, splash, banner, interaction, reward and fullscreen. Any other
     * code returns null, which StringBuffer.append writes as the text null.
     */
    public final String formatSlot(String slot, int type){
        switch (type){
            case 0:
                return "feed:" + (DeviceInfo.isEmpty(slot) ? "ㄨ" : "√");
            case 1:
                return "splash:" + (DeviceInfo.isEmpty(slot) ? "ㄨ" : "√");
            case 2:
                return "banner:" + (DeviceInfo.isEmpty(slot) ? "ㄨ" : "√");
            case 3:
                return "interaction:" + (DeviceInfo.isEmpty(slot) ? "ㄨ" : "√");
            case 4:
                return "reward:" + (DeviceInfo.isEmpty(slot) ? "ㄨ" : "√");
            case 5:
                return "fullscreen:" + (DeviceInfo.isEmpty(slot) ? "ㄨ" : "√");
        }
        return null;
    }

    @Override
    public String report() {
        StringBuffer stringBuffer = header();

        // A null or empty platform list gives a single "no platform ad info" line instead of
        // per-platform entries.
        if(AdSdkManager.getInstance().getAdConfig().getPlatform()!=null
                && AdSdkManager.getInstance().getAdConfig().getPlatform().size()>0){

            for (QfqAdConfig.PlatformBean platformBean : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                // csj_un and top_un are left out here because UnitedAdReport reports them.
                if(platformBean.getChannel().equals("csj_un")
                || platformBean.getChannel().equals("top_un")){
                    //聚合平台不在此处输出
                }else {
                    stringBuffer.append("\n");
                    stringBuffer.append(formatPlatform(platformBean));
                }
            }

        } else{

            stringBuffer.append("\n没有平台广告信息");
        }
        return stringBuffer.toString();
    }

    public final String formatPlatform(QfqAdConfig.PlatformBean platformBean){

        StringBuffer stringBuffer = new StringBuffer();
        // The columns run feed, splash, interaction, fullscreen, reward, banner. For example, a
        // channel with only a feed id gives
        // "channel->\tfeed:√\tsplash:ㄨ\tinteraction:ㄨ\tfullscreen:ㄨ\treward:ㄨ\tbanner:ㄨ".
        stringBuffer.append(platformBean.getChannel()).append("->\t");
        stringBuffer.append(formatSlot(platformBean.getFeed(), 0)).append("\t");
        stringBuffer.append(formatSlot(platformBean.getSplash(), 1)).append("\t");
        stringBuffer.append(formatSlot(platformBean.getInteraction(), 3)).append("\t");
        stringBuffer.append(formatSlot(platformBean.getFullscreen(), 5)).append("\t");
        stringBuffer.append(formatSlot(platformBean.getReward(), 4)).append("\t");
        stringBuffer.append(formatSlot(platformBean.getBanner(), 2));
        return stringBuffer.toString();
    }
}
