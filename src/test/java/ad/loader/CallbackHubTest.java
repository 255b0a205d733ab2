/*
 * Tests the listener hub. A notice sent by tag reaches only the first listener registered under
 * that tag. The background notice reaches a listener whose tag starts with the background prefix.
 * A scheduled removal takes effect only after the main looper has advanced one second.
 */
package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackHubTest {

    @Test
    public void notifiesFirstMatchingTagAndBackgroundPrefix() {
        CallbackHub hub = new CallbackHub();
        List<String> got = new ArrayList<>();
        hub.addListener("page", r -> got.add("a:" + r));
        hub.addListener("page", r -> got.add("b:" + r));
        hub.addListener("NOTIFICATION_QFQ_IN_BACKGROUND1", r -> got.add("bg:" + r));
        // A listener under the empty tag must not fire for either notice.
        hub.addListener("", r -> got.add("never"));

        hub.notifyListener("page", "1");
        hub.notifyBackground();

        // bg:null shows that the background notice passes a null result.
        assertEquals(List.of("a:1", "bg:null"), got);
    }

    @Test
    public void scheduledRemovalWaitsOneSecond() {
        CallbackHub hub = new CallbackHub();
        List<String> got = new ArrayList<>();
        hub.addListener("page", got::add);

        hub.scheduleRemoval("page");
        // The removal is delayed, so a notice sent right after scheduling still arrives.
        hub.notifyListener("page", "before");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        hub.notifyListener("page", "after");

        assertEquals(List.of("before"), got);
    }
}
