package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.LaunchTest.waitFor;

import android.Manifest;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.Predicate;

import server.StubServer;

/**
 * What a first start sends to Sensors, against the backend stand-in. Sensors keeps its state for the
 * whole process and sends the install once, so this class needs a first start: its own instrumented
 * package (com.sensorsdata) gives it a Robolectric sandbox of its own, shared with no other class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchTest.AgreedApp.class, instrumentedPackages = "com.sensorsdata")
public class SensorsStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("walk.server", StubServer.start());
        LaunchTest.reset();
    }

    /** The properties of the first event of that name that reached the stand-in's "sa". */
    private static JsonObject sent(String name) throws InterruptedException {
        Predicate<JsonObject> named = e -> e.has("event") && e.get("event").getAsString().equals(name);
        SensorsDataAPI.sharedInstance().flush();
        waitFor(() -> StubServer.analytics.stream().anyMatch(named));
        return StubServer.analytics.stream().filter(named).findFirst()
                .orElseThrow(() -> new AssertionError(name + " not sent")).getAsJsonObject("properties");
    }

    @Test
    public void theSplashShowTheInstallAndTheInitStatisticReachTheSensorsBackend() throws Exception {
        // Before the ad config has come, an event still gets the dynamic properties.
        JSONObject dynamic = SensorsDataAPI.sharedInstance().getDynamicProperty();
        assertTrue(dynamic != null && dynamic.has("is_first_day"));
        // A normal permission, granted at install on a device; Sensors sends nothing without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        LaunchTest.launchMain();
        JsonObject show = sent("adShow");
        assertEquals("splash", show.get("ad_code").getAsString());
        assertEquals("csj_un", show.get("ad_platform").getAsString());
        assertTrue(sent("$AppInstall").has("DownloadChannel"));
        assertEquals("sent before Sensors started", "主进程初始化", sent("app_init_w").get("init_state_w").getAsString());
    }
}
