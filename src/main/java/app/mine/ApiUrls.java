package app.mine;

import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;

/**
 * Every base URL ends with "/", so paths such as "Home/GetCheckinSetting" are appended directly.
 * Test mode is read on each call, so a config change takes effect on the next call.
 */
public class ApiUrls {



    public static String getApiBase() {
        return isTestEnv() ? "http://nb-test.coinapp.example/" : "https://nb.coinapp.example/";
    }

    public static String getApiV2Base() {
        return isTestEnv() ? "http://beta.webservice.coinapp-stage.example/" : "https://nb.coinapp.example/v2/";
    }

    public static String getWebBase() {
        return isTestEnv() ? "http://nbweb-test.coinapp.example/" : "https://nbweb.coinapp.example/";
    }

    public static String getHongbaoApiBase() {
        return isTestEnv() ? "http://beta.hongbao.coinapp-stage.example/api/" : "https://nb2.coinapp.example/api/";
    }

    public static String getWeb3Base() {
        return isTestEnv() ? "https://nbweb3-test.coinapp.example/" : "https://nbweb3.coinapp.example/";
    }

    public static String getYoumengBase() {
        return isTestEnv() ? "http://youmeng.webservice.coinapp-stage.example/" : "https://nb.coinapp.example/v2/";
    }

    public static boolean isTestEnv() {
        return QfqManager.getInstance().getConfig().isTestMode();

    }
}
