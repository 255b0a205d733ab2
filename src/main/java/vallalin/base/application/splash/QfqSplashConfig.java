package vallalin.base.application.splash;

/**
 * Splash settings: the tips shown while the ad loads, a format taking the progress percent.
 */
public class QfqSplashConfig {

    private String loadSplashTips;

    public String getLoadSplashTips() {
        return loadSplashTips;
    }

    public void setLoadSplashTips(String loadSplashTips) {
        this.loadSplashTips = loadSplashTips;
    }
}
