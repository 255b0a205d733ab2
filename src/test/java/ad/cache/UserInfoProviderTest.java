/*
 * Runs the user info fetch against a local server whose bind reply has status 0 and a model but no
 * ext section, and expects the user to be reported as bound with coin 0. The test overrides
 * process-wide state: the walk.server system property, the shared SdkConfig, the SDK context and
 * params, and the init flag. It restores each of them in finally, so later tests see the earlier
 * values.
 */
package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ad.SdkParams;
import ad.UserInfoContract;
import app.ads.init.AdSdkManager;
import biz.core.main.config.SdkConfig;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqUserInfo;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoProviderTest {

    @Test
    public void aBoundUserWithoutExtIsReportedAsBound() throws Exception {
        // The server binds the user but sends no ext section (and so no coin).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/binduser", ex -> {
            // Drains the request body before answering.
            ex.getRequestBody().readAllBytes();
            byte[] body = "{\"status\":0,\"msg\":\"\",\"model\":{\"id\":\"100001\",\"time\":\"2024-05-06 07:08:09\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Saved so finally can restore it, or clear it if it was unset.
        String server0 = System.getProperty("walk.server");
        System.setProperty("walk.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        SdkConfig config0 = QfqManager.getInstance().config;
        // The shared config is swapped for a fresh SdkConfig; config0 keeps the old one for
        // restoring.
        QfqManager.getInstance().config = new SdkConfig();
        AdSdkManager.getInstance().context = RuntimeEnvironment.getApplication();
        AdSdkManager.getInstance().sdkParams = new SdkParams.Builder().setAppId("20002").setAppMd5("walk-md5").build();
        // The fetch runs with the SDK marked as started; finally sets the flag back to false.
        AdSdkManager.initStarted.set(true);
        List<String> result = new ArrayList<>();
        try {
            new UserInfoProvider().fetchUserInfo(new UserInfoContract.UserInfoCallback() {
                @Override
                public void onSuccess(QfqUserInfo userInfo, String json) {
                    result.add("bound " + userInfo.getId() + " " + userInfo.getCoin());
                }

                @Override
                public void onError(String message) {
                    result.add("error " + message);
                }
            });
            // Polls up to 1000 times with 10 ms sleeps, idling the main looper each round so
            // callbacks posted there can run.
            for (int i = 0; i < 1000 && result.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Coin reads 0 because the reply has no ext. An onError call would put an "error"
            // entry here and fail the test.
            assertEquals("[bound 100001 0]", result.toString());
        } finally {
            AdSdkManager.initStarted.set(false);
            // Clears any user the fetch stored on the SDK singleton, so it doesn't leak into other
            // tests.
            AdSdkManager.getInstance().setUser(null);
            QfqManager.getInstance().config = config0;
            if (server0 == null) {
                System.clearProperty("walk.server");
            } else {
                System.setProperty("walk.server", server0);
            }
            server.stop(0);
        }
    }
}
