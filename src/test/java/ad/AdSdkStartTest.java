/*
 * Checks which ad SDKs a start brings up for three forms of the served config. It also checks that
 * the config is fetched again on a 20-minute timer while daily counters reset, and how the channel
 * match answers. Each start goes through AdTesting, and stop clears the SDK statics after every
 * test, so checks such as a null TTAdSdk manager see only the SDKs of the current start.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwad.sdk.api.KsAdSDK;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.loader.AdSdkStarter;
import ad.select.AdDailyState;
import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkStartTest {

    @After
    public void stop() throws Exception {
        AdTesting.stopSdks();
    }

    @Test
    public void theSdksThatStartFollowTheConfig() throws Exception {
        // A config-level TopOn switch: only TopOn starts.
        JsonObject data = AdTesting.data();
        // Adding top_unEnable at the config level is the case in which only TopOn is expected to
        // start.
        AdTesting.adConfig(data).add("top_unEnable", JsonParser.parseString("{\"feedEnable\":1}"));
        startWithNoSdk(data);
        // A TopOn start shows up as log lines under the tag anythink, while GroMore's config flag
        // and Pangle's manager must stay unset.
        assertFalse(ShadowLog.getLogsForTag("anythink").isEmpty());
        assertFalse(GMMediationAdSdk.configLoadSuccess());
        assertNull(TTAdSdk.getAdManager());

        // A GroMore (csj_un) platform and no TopOn switch: only GroMore starts (and Pangle with it).
        ShadowLog.clear();
        startWithNoSdk(AdTesting.data());
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        assertNull(KsAdSDK.getLoadManager());
        assertTrue(ShadowLog.getLogsForTag("anythink").isEmpty());

        // Neither: Pangle, GDT and Kuaishou start directly.
        data = AdTesting.data();
        JsonArray platforms = AdTesting.adConfig(data).getAsJsonArray("platform");
        // Iterates a deep copy so entries can be removed from the live array; the removal finds
        // each entry by equality.
        for (JsonElement p : platforms.deepCopy()) {
            if (p.getAsJsonObject().get("channel").getAsString().equals("csj_un")) {
                platforms.remove(p);
            }
        }
        ShadowLog.clear();
        startWithNoSdk(data);
        assertNotNull(TTAdSdk.getAdManager());
        assertNotNull(KsAdSDK.getLoadManager());
        assertFalse(GMMediationAdSdk.configLoadSuccess());
        // The debug config report still shows GroMore's switches, with no slot to enable.
        assertTrue(ShadowLog.getLogsForTag("QfqChecker").toString().contains("M聚合->\tfeed:ㄨ"));
    }

    @Test
    public void theConfigIsFetchedAgainEvery20MinutesAndANewDayResetsTheCounters() throws Exception {
        AdTesting.start(AdTesting.serve(AdTesting.data()));
        // A video counter of 3 and a reset time that has just passed, so the next config fetch is
        // expected to zero the counter.
        MMKV.defaultMMKV().encode("video_count_4", 3);
        MMKV.defaultMMKV().encode("QFQ_AD_INDEX_TIME", System.currentTimeMillis() - 1);
        JsonObject changed = AdTesting.data();
        AdTesting.adConfig(changed).addProperty("adPopConfirm", 0);
        // Later fetches go to a second server whose config differs only in adPopConfirm, so that
        // value shows which fetch came last.
        System.setProperty("walk.server", AdTesting.serve(changed));

        // At 19 minutes no new fetch may have happened, so the value is still the first server's
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        AdTesting.await(() -> false, 500);
        assertEquals(1, AdSdkManager.getInstance().getAdConfig().getAdPopConfirm());

        // The 20th minute triggers the fetch, and the counter reset is checked together with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AdTesting.await(() -> AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0);
        assertEquals(0, AdSdkManager.getInstance().getAdConfig().getAdPopConfirm());
        assertEquals(0, MMKV.defaultMMKV().decodeInt("video_count_4"));
    }

    @Test
    public void channelMatchAsksTheServerOnlyForListedChannels() throws Exception {
        AdTesting.start(AdTesting.serve(AdTesting.data()));
        // The server matches channel 20002 only.
        assertEquals(Boolean.TRUE, match("20002", "20002"));
        assertEquals(Boolean.FALSE, match("walk", "walk"));
        // A reply that comes after the 2 s timeout has answered is not a second answer.
        AdSdkManager.matchChecked.set(false);
        final List<Boolean> late = new ArrayList<>();
        AdSdkStarter.checkChannel(late::add);
        // Advancing 2 s fires the timeout, then the wait lets the reply come in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AdTesting.await(AdSdkManager.matchChecked::get);
        assertEquals(late.toString(), 1, late.size());
        // A channel not in the app's list is not asked about and counts as a match.
        assertEquals(Boolean.TRUE, match("walk", "20002"));
    }

    @Test
    public void countersResetOnlyOnceADayHasPassed() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        QfqAdConfig.AdConfigModel model = new Gson().fromJson("{\"model\":{}}", QfqAdConfig.class).getModel();
        MMKV.defaultMMKV().encode("video_count_5", 2);
        // A reset time one minute ahead means the day has not passed, so the counter stays at 2.
        MMKV.defaultMMKV().encode("QFQ_AD_INDEX_TIME", System.currentTimeMillis() + 60000);
        AdDailyState.resetAdCounters(model);
        assertEquals(2, MMKV.defaultMMKV().decodeInt("video_count_5"));

        // Once the stored time lies in the past, the reset zeroes the counter and stores a new
        // reset time in the future.
        MMKV.defaultMMKV().encode("QFQ_AD_INDEX_TIME", System.currentTimeMillis() - 1);
        AdDailyState.resetAdCounters(model);
        assertEquals(0, MMKV.defaultMMKV().decodeInt("video_count_5"));
        assertTrue(MMKV.defaultMMKV().decodeLong("QFQ_AD_INDEX_TIME") > System.currentTimeMillis());
    }

    /**
     * Sets the app's channel and the list of channels to ask about, then returns the first answer
     * from checkChannel, or null if none came within 10 s.
     */
    private static Boolean match(String channel, String listed) {
        AdSdkManager.matchChecked.set(false);
        AdSdkManager.getInstance().sdkParams = new SdkParams.Builder().setAppId("20002").setChannel(channel)
                .setAppMd5("walk-md5").setAppIds(Collections.singleton(listed)).build();
        final List<Boolean> result = new ArrayList<>();
        AdSdkStarter.checkChannel(result::add);
        AdTesting.await(() -> !result.isEmpty());
        return result.isEmpty() ? null : result.get(0);
    }

    /** Starts with none of the SDK stand-ins running from an earlier start. */
    private static void startWithNoSdk(JsonObject data) throws Exception {
        // Stopping first clears whatever an earlier start in this test left running.
        AdTesting.stopSdks();
        AdTesting.start(AdTesting.serve(data));
    }
}
