/*
 * Builds and logs a plain-text summary of the ad configuration held by AdSdkManager, or logs that
 * no configuration exists. Three reports run in a fixed order (aggregation platforms, ad
 * platforms, switches). Each report's text is preceded by a newline, and the joined text is logged
 * as one message under the QfqChecker tag.
 */
package app.ads.report;

import java.util.ArrayList;

import app.ads.init.AdSdkManager;
import ad.select.Logger;

public class AdConfigChecker {

    public static void run(){
        if(AdSdkManager.getInstance().getAdConfig()==null){
            /**
             * 没有广告配置信息
             */
            Logger.log(true, "QfqChecker", "======没广告配置信息====");

        }else {
            try {

                ArrayList<AdReport> reports = new ArrayList<>();
                reports.add(new UnitedAdReport("聚合平台"));
                reports.add(new PlatformAdReport("广告平台"));
                reports.add(new AdSwitchReport("广告开关"));

                StringBuffer stringBuffer = new StringBuffer();
                for (AdReport adReport : reports) {
                    stringBuffer.append("\n");
                    stringBuffer.append(adReport.report());
                }
                Logger.logMessage(true, "QfqChecker", stringBuffer.toString());


            }catch (Exception exception){
                // If any exception is thrown while building the reports, none of the summary is
                // logged; only this error line is.
                Logger.logMessage(true, "QfqChecker", "解析广告配置出错");
                return;
            }
        }

    }
}
