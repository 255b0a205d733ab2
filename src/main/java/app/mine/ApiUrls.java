/*
 * Builds the base URLs of the app's backend services. Each getter picks a test or production host
 * from the SDK config's test mode and passes the result through host, so one system property can
 * redirect every service to another server.
 */
package app.mine;

import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;

public class ApiUrls {



    public static String getApiBase() {
        return getApiBase(isTestEnv());
    }

    public static String getApiBase(boolean test) {
        return host(test ? "http://nb-test.coinapp.example/" : "https://nb.coinapp.example/");
    }

    public static String getApiV2Base() {
        // The v2 API and the youmeng base share the same production URL and differ only in their
        // test hosts.
        return host(isTestEnv() ? "http://beta.webservice.coinapp-stage.example/" : "https://nb.coinapp.example/v2/");
    }

    public static String getWebBase() {
        return getWebBase(isTestEnv());
    }

    public static String getWebBase(boolean test) {
        return host(test ? "http://nbweb-test.coinapp.example/" : "https://nbweb.coinapp.example/");
    }

    public static String getHongbaoApiBase() {
        return host(isTestEnv() ? "http://beta.hongbao.coinapp-stage.example/api/" : "https://nb2.coinapp.example/api/");
    }

    public static String getWeb3Base() {
        return host(isTestEnv() ? "https://nbweb3-test.coinapp.example/" : "https://nbweb3.coinapp.example/");
    }

    public static String getYoumengBase() {
        return host(isTestEnv() ? "http://youmeng.webservice.coinapp-stage.example/" : "https://nb.coinapp.example/v2/");
    }

    /**
     * With the system property "walk.server" set to a base URL ("http://127.0.0.1:8080/", ending
     * in "/"), the scheme and host of url are replaced by it and its path is kept.
     */
    public static String host(String url) {
        String local = System.getProperty("walk.server");
        return local == null ? url : url.replaceFirst("^https?://[^/]+/", local);
    }

    public static boolean isTestEnv() {
        // This is read on every call, so a change to the test mode in the config affects the next
        // URL built.
        return QfqManager.getInstance().getConfig().isTestMode();

    }
}
