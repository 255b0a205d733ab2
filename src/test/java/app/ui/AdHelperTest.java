/*
 * Checks that an interstitial load that fails for lack of ad config is retried for the same
 * position, and succeeds once the config is present.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdHelperTest {

    @Test
    public void failedLoadIsRetriedForTheSamePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialises the key-value store before any ad code runs.
        MMKV.initialize(activity);
        // With no config, the first load has no positions to use and fails.
        AdSdkManager.getInstance().adConfig = null;

        // No ad config yet: the first load fails and a retry is scheduled 3 s later.
        AdHelper.showInteraction(activity, "home_pop", 1);
        assertFalse(AdHelper.isInteractionCached(activity, "home_pop"));

        // The config naming the position arrives before the retry.
        AdSdkManager.getInstance().adConfig = new Gson().fromJson("{\"status\":0,\"model\":{\"adTurn\":1,"
                + "\"position\":[{\"code\":\"home_pop\",\"top_unEnable\":1,\"top_un\":\"b61f0\"}]}}",
                QfqAdConfig.class).getModel();
        // Advances the looper clock by the 3-second retry delay, then runs whatever the retry
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdHelper.isInteractionCached(activity, "home_pop"));
    }
}
