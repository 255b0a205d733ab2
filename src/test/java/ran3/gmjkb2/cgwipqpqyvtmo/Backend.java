/*
 * Helpers that start the test server and run the SDK's start-up against it inside a Robolectric
 * test. startServer comes first; it puts the string StubServer.start returns into the walk.server
 * system property. startApp then marks privacy consent and permissions as done, configures and
 * starts QfqManager, and records every statistics event in the shared list. It blocks, pumping the
 * main looper through waitFor, until start-up has reported and, on success, the later user refresh
 * has arrived.
 */
package ran3.gmjkb2.cgwipqpqyvtmo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.mine.UserCenterRepository;
import app.mine.UserInfo;
import biz.core.main.ad.StatisticsSender;
import biz.core.main.config.SdkConfig;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;
import server.StubServer;
import vallalin.base.application.splash.QfqPrivacyActivity;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqPreferencesUtil;

/** Starts the backend stand-in and the app's SDK start-up against it, as after the privacy consent. */
public class Backend {

    public static final String WX_APP_ID = "wx00000000walk0001";
    /** Statistics events sent, as "event properties". */
    public static final List<String> statistics = new ArrayList<>();

    public static void startServer() throws IOException {
        System.setProperty("walk.server", StubServer.start());
    }

    /** Runs QfqManager's start (ad config, Umeng, user bind) and waits for its result. */
    public static QfqManager startApp(boolean weChatLogin, boolean bindShareCode) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // Marks the privacy dialog as shown and permissions as requested, so start-up runs as it
        // would after consent.
        QfqPreferencesUtil.putBoolean(app, QfqPrivacyActivity.KEY_HAS_SHOW, true);
        QfqPreferencesUtil.putBoolean(app, "hasRequestPermission", true);
        // Login and share-code binding come from the caller; debug and test mode are always on.
        SdkConfig config = new SdkConfig() {
            @Override
            public boolean isWeChatLogin() {
                return weChatLogin;
            }

            @Override
            public boolean isBindShareCode() {
                return bindShareCode;
            }

            @Override
            public boolean isDebug() {
                return true;
            }

            @Override
            public boolean isTestMode() {
                return true;
            }

            @Override
            public String getUmengAppKey() {
                return "walk-umeng-appkey";
            }
        };
        config.setAppId("20002");
        config.setWeChatAppId(WX_APP_ID);
        QfqManager manager = QfqManager.getInstance();
        manager.initSdk(app, config);
        // Emptied before the sender is installed, so an earlier start in the same JVM leaves no
        // events in this run's list.
        statistics.clear();
        QfqStatistics.init(new StatisticsSender() {
            @Override
            public void send(String event, JSONObject properties) {
                statistics.add(event + " " + properties);
            }
        });
        // The user from the bind reply, stored before the result; the user refresh sent with it replaces it.
        UserInfo[] bound = new UserInfo[1];
        // A one-element array is used because a lambda can only capture effectively final locals.
        manager.addCallback(success -> bound[0] = UserCenterRepository.getInstance().getUserInfo());
        manager.startSdk(app);
        // sdkInitSuccess stays null until start-up reports, so this waits for either outcome.
        waitFor(() -> manager.sdkInitSuccess != null);
        if (manager.isSdkInitSuccess()) {
            // Compared by identity: the wait ends once the stored user is a different object from
            // the one read in the callback.
            waitFor(() -> UserCenterRepository.getInstance().getUserInfo() != bound[0]);
        }
        return manager;
    }

    /**
     * Polls at most 1000 times, running all due main-looper tasks before each check and sleeping
     * 10 ms after a miss, which gives background replies roughly ten seconds. The condition is
     * read only after idling, so even one that is already true costs one idle. On timeout the test
     * fails.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
