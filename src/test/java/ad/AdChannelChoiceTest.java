/*
 * Checks how AdSelector picks a channel for reward-video positions (type 4) against one config
 * written straight into AdSdkManager, with no server. One position carries per-channel weights and
 * is sampled many times. An unknown code falls back on the type's priority entry, whose fixed
 * order is checked before its weights take over.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import ad.select.AdSelector;
import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdChannelChoiceTest {

    @Before
    public void config() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Three channels are configured, and the weighted position gives ks a weight of 0. The
        // type's priority entry holds both plain weights and the fixed list newPriority.
        AdSdkManager.getInstance().adConfig = new Gson().fromJson("{\"model\":{\"adTurn\":1,"
                + "\"platform\":[{\"channel\":\"csj\",\"reward\":\"c4\"},{\"channel\":\"gdt\",\"reward\":\"g4\"},"
                + "{\"channel\":\"ks\",\"reward\":\"4\"}],"
                + "\"position\":[{\"code\":\"weighted\",\"type\":4,\"priority2020\":{\"csj\":29,\"gdt\":9,\"ks\":0}}],"
                + "\"priority\":[{\"type\":4,\"csj\":10,\"gdt\":10,\"newPriority\":[3,8,2]}]}}", QfqAdConfig.class).getModel();
    }

    @After
    public void stop() throws Exception {
        AdTesting.stopSdks();
    }

    @Test
    public void aPositionsWeightsDecideHowOftenEachChannelIsPicked() {
        Map<String, Integer> picks = new HashMap<>();
        for (int i = 0; i < 4000; i++) {
            picks.merge(AdSelector.getAdInfo("weighted", 4).getChannel(), 1, Integer::sum);
        }
        // Weight w counts as w + 1 shares: 30 to 10; a weight of 0 beside positive ones is left out.
        double csj = picks.get("csj") / 4000.0;
        // With 30 and 10 shares, csj expects 30 / 40 = 0.75 of the picks, about 3000 of 4000. The
        // band of 0.04 either side allows for chance.
        assertTrue(picks.toString(), csj > 0.71 && csj < 0.79);
        assertEquals(4000, picks.get("csj") + picks.get("gdt"));
    }

    @Test
    public void withoutPositionWeightsTheTypesFixedOrderComesFirst() {
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            order.append(AdSelector.getAdInfo("unknown", 4).getChannel()).append(' ');
        }
        // The first three picks follow newPriority in turn, one channel per call.
        assertEquals("gdt ks csj ", order.toString());
        // Then the type's weights pick among csj and gdt.
        String next = AdSelector.getAdInfo("unknown", 4).getChannel();
        assertTrue(next, next.equals("csj") || next.equals("gdt"));
    }
}
