/*
 * Renders the global ad switches and the on/off flags of each template entry as √ or ㄨ lines under
 * a titled header, reading them all from the current config.
 */
package app.ads.report;

import app.ads.init.AdSdkManager;

public class AdSwitchReport extends BaseAdReport implements AdReport{
    public AdSwitchReport(String title) {
        super(title);
    }

    @Override
    public String report() {
        StringBuffer stringBuffer = header();
        // A switch counts as on only when its value is positive, so a value of 0 or a negative
        // value shows ㄨ.
        stringBuffer.append("\nadTurn(广告开关):\t").append(AdSdkManager.getInstance().getAdConfig().getAdTurn()>0 ? "√" : "ㄨ");
        stringBuffer.append("\nexAdTurn(外广开关):\t").append(AdSdkManager.getInstance().getAdConfig().getExAdTurn()>0 ? "√" : "ㄨ");
        // With no template, all template lines are skipped, and each template entry gets a line
        // only when it is present.
        if(AdSdkManager.getInstance().getAdConfig().getTemplate()!=null){
            if(AdSdkManager.getInstance().getAdConfig().getTemplate().getLockScreen()!=null){

                stringBuffer.append("\nlockScreen锁屏:\t").append(AdSdkManager.getInstance().getAdConfig().getTemplate().getLockScreen().getOnoff()?"√":"ㄨ");
            }
            if(AdSdkManager.getInstance().getAdConfig().getTemplate().getPowerWarn()!=null){

                stringBuffer.append("\npowerWarn电量:\t").append(AdSdkManager.getInstance().getAdConfig().getTemplate().getPowerWarn().getOnoff()?"√":"ㄨ");
            }
            if(AdSdkManager.getInstance().getAdConfig().getTemplate().getTimingEject()!=null){

                stringBuffer.append("\ntimingEject定时:\t").append(AdSdkManager.getInstance().getAdConfig().getTemplate().getTimingEject().getOnoff()?"√":"ㄨ");
            }
            if(AdSdkManager.getInstance().getAdConfig().getTemplate().getDesktop()!=null){

                stringBuffer.append("\ndesktop桌面:\t").append(AdSdkManager.getInstance().getAdConfig().getTemplate().getDesktop().isOnoff()?"√":"ㄨ");
                // The closing rule and the ↑ marker are written only inside the desktop branch, so
                // they appear only when a desktop entry exists.
                stringBuffer.append("\n------------------------------------------------------------------------------------\n↑");
            }
        }
        return stringBuffer.toString();
    }
}
