/*
 * Tests the request client and the HTTP helper against a local HTTP server that answers each path
 * with a fixed JSON reply and records every request in received: the body for a POST, or the
 * decoded query for a GET. setUp points the SDK singleton at the test application and sets a known
 * app id, channel and signing secret before the server starts, so the expected signature can be
 * recomputed here. tearDown stops the server. post and waitFor turn the asynchronous callbacks
 * into a synchronous result by idling the Robolectric main looper until a flag flips.
 */
package ad.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ad.sdk.tool.outer.net.QfqVolleyError;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import ad.SdkParams;
import app.ads.init.AdSdkManager;
import app.mine.UserInfo;
import qfq.app.core.util.QfqHttpUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    /**
     * Given to the SDK as its app md5, and appended to the sorted values when the test recomputes
     * the expected signature.
     */
    private static final String SECRET = "app-md5-secret";
    private HttpServer server;
    private String base;
    /**
     * Filled from server threads in reply, so writes hold the list's lock; the tests read it only
     * after waitFor has seen the callback.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        AdSdkManager.getInstance().context = RuntimeEnvironment.getApplication();
        AdSdkManager.getInstance().sdkParams = new SdkParams.Builder()
                .setAppId("20002").setChannel("walk").setAppMd5(SECRET).build();
        // Port 0 lets the OS pick a free port; base is built from the bound port once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> reply(ex, "{\"status\":0,\"msg\":\"\",\"model\":{\"match\":true},\"ext\":{}}"));
        server.createContext("/user", ex -> reply(ex, "{\"status\":0,\"model\":{\"nickname\":\"Li\",\"wechat\":1},\"ext\":{}}"));
        // A non-zero status with a msg is the failure case; the tests expect that msg to come back
        // unchanged as the error message.
        server.createContext("/fail", ex -> reply(ex, "{\"status\":1,\"msg\":\"该微信号已绑定，无需重复绑定\",\"ext\":{}}"));
        // Closes the exchange without sending headers, so the client sees a broken connection
        // rather than an HTTP reply.
        server.createContext("/drop", HttpExchange::close);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postSignsSortedValuesPlusSecretIntoSign() throws Exception {
        Outcome outcome = post("ok", new JSONObject().put("codeId", "42"));

        JSONObject sent = new JSONObject(received.get(0));
        String sign = (String) sent.remove("_sign");
        // The signature is rebuilt independently: remove _sign, order the remaining keys with a
        // TreeMap, join their values in key order, append SECRET and take the hex MD5. Keys
        // starting with an underscore sort before lowercase letters, so _appid and _ts come before
        // codeId.
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
            String key = keys.next();
            sorted.put(key, sent.getString(key));
        }
        assertEquals(md5(String.join("", sorted.values()) + SECRET), sign);
        assertEquals("42", sent.getString("codeId"));
        assertEquals("20002", sent.getString("_appid"));
        assertTrue(sent.has("_ts"));
        assertTrue(outcome.response.getJSONObject("model").getBoolean("match"));
    }

    @Test
    public void statusZeroSucceedsOtherStatusAndDroppedConnectionFailOnMainThread() throws Exception {
        // Each of the three outcomes must reach its callback on the main looper: a status-0
        // success, a non-zero status, and a dropped connection.
        Outcome ok = post("ok", null);
        assertTrue(ok.onMainThread);
        assertNull(ok.error);
        assertEquals(0, ok.response.getInt("status"));

        Outcome failed = post("fail", null);
        assertTrue(failed.onMainThread);
        assertNull(failed.response);
        assertEquals("该微信号已绑定，无需重复绑定", failed.error.getMessage());

        // Only the presence of an error is checked, because for a dropped connection no server msg
        // exists to compare against.
        Outcome dropped = post("drop", null);
        assertTrue(dropped.onMainThread);
        assertNull(dropped.response);
        assertTrue(dropped.error != null);
    }

    @Test
    public void httpUtilGivesModelAsTypeAndServerMsgThenFinished() throws Exception {
        List<String> events = new ArrayList<>();
        // The callback is typed by class, so the model object of the reply is parsed into a
        // UserInfo, and the reply's flag value 1 must read back as true.
        QfqHttpUtil.get(base, "user").execute(new QfqHttpUtil.HttpCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo user) {
                events.add("success " + user.nickname + " " + user.isWechatBound());
            }

            @Override
            public void onFinished(boolean isSuccess) {
                events.add("finished " + isSuccess);
            }
        });
        // Waiting for both events before sending the second request keeps received in request
        // order: index 0 is the GET and index 1 the POST.
        waitFor(() -> events.size() == 2);
        QfqHttpUtil.post(base, "fail").addParam("shareCode", "AB12").execute(new QfqHttpUtil.HttpCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onFailure(String errorMsg) {
                events.add("failure " + errorMsg);
            }

            @Override
            public void onFinished(boolean isSuccess) {
                events.add("finished " + isSuccess);
            }
        });
        waitFor(() -> events.size() == 4);

        // onFinished follows the result callback in both cases, with true after onSuccess and
        // false after onFailure.
        assertEquals(List.of("success Li true", "finished true", "failure 该微信号已绑定，无需重复绑定", "finished false"), events);
        // A GET carries its parameters, the signature included, in the query string; the POST
        // sends them as a JSON body.
        assertTrue(received.get(0).startsWith("GET ") && received.get(0).contains("_sign="));
        assertEquals("AB12", new JSONObject(received.get(1)).getString("shareCode"));
    }

    /**
     * Sends through the client and blocks until either callback fires. The success path stores the
     * response and passes null to done, so error stays null on success.
     */
    private Outcome post(String path, JSONObject params) throws InterruptedException {
        Outcome outcome = new Outcome();
        ApiClient.getInstance().postRequest(base, path, params, response -> {
            outcome.response = response;
            outcome.done(null);
        }, error -> outcome.done(error));
        waitFor(() -> outcome.finished);
        return outcome;
    }

    private void reply(HttpExchange exchange, String body) throws IOException {
        // The body is read in full before replying, so received holds what was sent and the
        // request stream is drained first.
        byte[] request = exchange.getRequestBody().readAllBytes();
        synchronized (received) {
            received.add("GET".equals(exchange.getRequestMethod())
                    ? "GET " + URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8")
                    : new String(request, StandardCharsets.UTF_8));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Polls up to 1000 rounds of a main-looper idle plus a 10 ms sleep, about 10 seconds at most.
     * Callbacks posted to the main looper run only during idle. If the condition is still false at
     * the end, the test fails with "no callback".
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", condition.getAsBoolean());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
        // Signum 1 makes BigInteger read the digest as positive, and %032x pads leading zeros, so
        // the hex is always 32 characters.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static class Outcome {
        JSONObject response;
        QfqVolleyError error;
        boolean onMainThread;
        boolean finished;

        /**
         * Records whether the callback ran on the main looper. finished is set last because
         * waitFor polls it.
         */
        void done(QfqVolleyError error) {
            this.error = error;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            finished = true;
        }
    }
}
