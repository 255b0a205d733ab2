package ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwad.sdk.api.KsAdSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import ad.cache.AdCacheTrigger;
import app.ads.init.AdSdkInit;
import app.ads.init.AdSdkManager;
import biz.core.main.config.SdkConfig;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;
import server.StubServer;

/** Shared steps of the ad tests: the backend stand-in with a given config and the SDK start. */
final class AdTesting {

    private AdTesting() {
    }

    /** The backend stand-in's data (stubs/server/data.json), to change before serving. */
    static JsonObject data() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static JsonObject adConfig(JsonObject data) {
        return data.getAsJsonObject("adConfig");
    }

    /** Starts a backend stand-in serving data; returns its base URL. */
    static String serve(JsonObject data) throws IOException {
        Path file = Files.createTempFile("walk-data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return StubServer.start(file);
    }

    /** Starts the ad SDK as the app does (AdManager.init) against the server; waits for the config. */
    static void start(String base) {
        System.setProperty("walk.server", base);
        // The hosts the app's clients use follow the start-up config's test mode.
        QfqManager.getInstance().config = new SdkConfig() {
            @Override
            public boolean isTestMode() {
                return true;
            }
        };
        AdSdkManager.instance = null;
        AdSdkManager.initStarted.set(false);
        AdSdkManager.matchChecked.set(false);
        AdCacheTrigger.adCache.clear();
        Application app = RuntimeEnvironment.getApplication();
        SdkParams params = new SdkParams.Builder().setAppId("20002").setAppName("走路").setChannel("20002")
                .setAppMd5("walk-md5").setPackageName(app.getPackageName()).setVersionName("1.0.0")
                .setDebug(true).build();
        final int[] result = new int[1];
        AdManager.init(app, params, true, new InitCallback() {
            @Override
            public void onSuccess() {
                result[0] = 1;
            }

            @Override
            public void onFail(String message) {
                result[0] = -1;
            }
        });
        await(() -> result[0] != 0);
        assertTrue("the ad config did not arrive", result[0] == 1);
    }

    /**
     * Forgets what a start left in this JVM (the SDK stand-ins keep their state in statics), so
     * the next start, here or in another test class, begins with no SDK running.
     */
    static void stopSdks() throws ReflectiveOperationException {
        clear(TTAdSdk.class, "adManager", null);
        clear(KsAdSDK.class, "loadManager", null);
        clear(GMMediationAdSdk.class, "configLoaded", false);
        AdSdkInit.initialized = false;
        AdSdkManager.instance = null;
        AdCacheTrigger.adCache.clear();
    }

    private static void clear(Class<?> cls, String field, Object value) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A screen of the app (its theme is AppCompat; the Kuaishou splash needs such a host). */
    static Activity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Runs the main looper until done holds (replies come from the network thread), at most 10 s. */
    static void await(BooleanSupplier done) {
        await(done, 10000);
    }

    static void await(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            openKsPage();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Kuaishou video page that the SDK asked for, as the system would. */
    private static void openKsPage() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next = app.peekNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().startsWith("com.kwad.")) {
            return;
        }
        app.getNextStartedActivity();
        try {
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a shown view under root carries this text. */
    static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
