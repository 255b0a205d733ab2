/*
 * Checks that the floating red-packet dialog reports a reward only after its reward video, and
 * reports false when the dialog is cancelled. The class serves its own edited data through
 * WalkFeaturesTest.serve, with ads on and the dialog's ad position reduced to a single
 * reward-video entry. It runs WalkFeaturesTest.AgreedApp, so no privacy screen appears. One
 * results list spans both opens, so the last assertion also shows the first result was kept.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import vip.qqf.common_library.R;
import vip.qqf.common_library.reward.QfqFloatPackageDialog;

/** The red-packet dialog with ads on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WalkFeaturesTest.AgreedApp.class)
public class FloatPacketRewardTest {
    /**
     * URL of this class's server, kept for the settle call after each test.
     */
    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Ads on; the reward video position served by GroMore (the SDK this config starts).
        server = WalkFeaturesTest.serve(data -> {
            // adTurn 1 switches ads on in the served ad config.
            data.getAsJsonObject("adConfig").addProperty("adTurn", 1);
            for (JsonElement p : data.getAsJsonObject("adConfig").getAsJsonArray("position")) {
                JsonObject position = p.getAsJsonObject();
                // Only the position whose code matches the dialog's AD_CODE is rewritten; the
                // others stay as served.
                if (position.get("code").getAsString().equals(QfqFloatPackageDialog.AD_CODE)) {
                    // Removing these keys leaves the entry added below as the position's only ad
                    // source.
                    for (String key : new String[]{"csj", "gdt", "ks", "official", "priority2020"}) {
                        position.remove(key);
                    }
                    position.addProperty("csj_un", "946000706");
                    position.addProperty("csj_unEnable", 1);
                }
            }
        });
        System.setProperty("walk.server", server);
        LaunchTest.reset();
    }

    @After
    public void tearDown() throws Exception {
        WalkFeaturesTest.settle(server);
    }

    @Test
    public void theRedPacketPaysOnlyAfterTheRewardVideo() throws Exception {
        WalkFeaturesTest.forgetWallet();
        MainActivity main = WalkFeaturesTest.launchMain();
        View packet = main.findViewById(vip.qqf.walk.R.id.float_packet_view);
        // The splash ad stays 3 s; the packet shows once it has gone.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // A 60-second limit instead of the default 15, because the packet appears only after the
        // splash and the ad setup.
        LaunchTest.waitFor(() -> packet.getVisibility() == View.VISIBLE, 60000);
        assertEquals(View.VISIBLE, packet.getVisibility());
        List<Boolean> results = new ArrayList<>();
        QfqFloatPackageDialog.open(main, results::add);
        // The open button plays the reward video. The callback gets true only when the video
        // finishes, hence the long wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_float_package_open).performClick();
        LaunchTest.waitFor(() -> !results.isEmpty(), 60000);
        assertEquals("[true]", results.toString());

        QfqFloatPackageDialog.open(main, results::add);
        // Cancelling reports false; idling the looper delivers it before the check.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true, false]", results.toString());
    }
}
