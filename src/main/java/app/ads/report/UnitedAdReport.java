/*
 * Reports the aggregation ad setup for one chosen aggregation channel. A slot type is marked √
 * only when the matching platform has an id for it and that channel's enable flag for the type is
 * 1. report picks TopOn when its enable block exists and csj_un otherwise. It finds the platform
 * entry with findPlatform and builds the line with formatPlatformLine, which calls formatEnable
 * once per slot type. The output opens with a ↓ marker ahead of the usual header.
 */
package app.ads.report;

import app.ads.init.AdSdkManager;
import ad.select.DeviceInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;

public class UnitedAdReport extends BaseAdReport implements AdReport{

    public UnitedAdReport(String title) {
        super(title);
    }

    /**
     * Both conditions must hold, so an id with flag 0, or flag 2 with no id, both give ㄨ. Type
     * codes match PlatformAdReport.formatSlot, and any other code returns null.
     */
    public final String formatEnable(String slot,
                                QfqAdConfig.UnitedEnable unitedEnable, int type){

        boolean enable = !DeviceInfo.isEmpty(slot);
        switch (type){
            case 0:
                return "feed:" + (enable && unitedEnable.getFeedEnable()==1 ? "√" : "ㄨ");
            case 1:
                return "splash:" + (enable && unitedEnable.getSplashEnable()==1 ? "√" : "ㄨ");
            case 2:
                return "banner:" + (enable && unitedEnable.getBannerEnable()==1 ? "√" : "ㄨ");
            case 3:
                return "interaction:" + (enable && unitedEnable.getInteractionEnable()==1 ? "√" : "ㄨ");
            case 4:
                return "reward:" + (enable && unitedEnable.getRewardEnable()==1 ? "√" : "ㄨ");
            case 5:
                return "fullscreen:" + (enable && unitedEnable.getFullscreenEnable()==1 ? "√" : "ㄨ");
        }
        return null;
    }

    /**
     * Returns the first platform whose channel matches. Returns null when none matches or when the
     * list is null or empty.
     */
    public final QfqAdConfig.PlatformBean findPlatform(String channel){
        if(AdSdkManager.getInstance().getAdConfig().getPlatform()!=null
                && AdSdkManager.getInstance().getAdConfig().getPlatform().size()>0){
            for (QfqAdConfig.PlatformBean platformBean : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                if(platformBean.getChannel().equals(channel)){
                    return platformBean;
                }
            }
        }
        return null;
    }

    @Override
    public String report() {

        StringBuffer stringBuffer = new StringBuffer("↓\n");
        // The header buffer is appended after the ↓ marker, followed by a newline before the
        // channel line.
        stringBuffer.append(header()).append("\n");
        // TopOn takes priority: when its enable block is non-null, the csj_un settings are not
        // reported, even if they are present.
        if(AdSdkManager.getInstance().getAdConfig().getTop_unEnable()!=null){
            //优先显示TopOn聚合广告信息
            QfqAdConfig.PlatformBean platformBean = findPlatform("top_un");
            stringBuffer.append(formatPlatformLine(platformBean,
                    "TopOn(优先)",
                    AdSdkManager.getInstance().getAdConfig().getTop_unEnable()));

        }else if (AdSdkManager.getInstance().getAdConfig().getCsj_unEnable()!=null){
            //次M聚合广告信息
            QfqAdConfig.PlatformBean platformBean = findPlatform("csj_un");
            stringBuffer.append(formatPlatformLine(platformBean, "M聚合",
                    AdSdkManager.getInstance().getAdConfig().getCsj_unEnable()));
        }else {
            //没有聚合广告信息
            stringBuffer.append("\n没有聚合广告信息");
        }
        return stringBuffer.toString();
    }

    /**
     * A null platformBean (no platform of that channel) has no slot id, so every type shows ㄨ.
     * Columns run feed, splash, interaction, fullscreen, reward, banner, the same order
     * PlatformAdReport uses.
     */
    public final String formatPlatformLine(QfqAdConfig.PlatformBean platformBean,
                                      String unName,
                                      QfqAdConfig.UnitedEnable unitedEnable){
        if (platformBean == null) {
            // PlatformBean is an inner class, so building one needs an enclosing QfqAdConfig
            // instance.
            platformBean = new QfqAdConfig().new PlatformBean();
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(unName).append("->\t");
        stringBuffer.append(formatEnable(platformBean.getFeed(), unitedEnable, 0)).append("\t");
        stringBuffer.append(formatEnable(platformBean.getSplash(), unitedEnable, 1)).append("\t");
        stringBuffer.append(formatEnable(platformBean.getInteraction(), unitedEnable, 3)).append("\t");
        stringBuffer.append(formatEnable(platformBean.getFullscreen(), unitedEnable, 5)).append("\t");
        stringBuffer.append(formatEnable(platformBean.getReward(), unitedEnable, 4)).append("\t");
        stringBuffer.append(formatEnable(platformBean.getBanner(), unitedEnable, 2));
        return stringBuffer.toString();
    }
}
