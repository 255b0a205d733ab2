/*
 * Checks that two pending startActivityForResult calls through ResultHelper each get their own
 * callback, even when the results come back in reverse order. The shadow matches each
 * receiveResult to the intent that started it, so each callback fires once, with its own code and
 * data.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultHelperTest {

    @Test
    public void eachRequestGetsItsOwnResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();

        ResultHelper.startActivityForResult(activity, new Intent("first"),
                (code, data) -> got.add("first " + code + " " + data.getStringExtra("v")));
        ResultHelper.startActivityForResult(activity, new Intent("second"),
                (code, data) -> got.add("second " + code));

        ShadowActivity shadow = shadowOf(activity);
        // The second request is answered first and with no data, so its callback must not read
        // data.
        shadow.receiveResult(new Intent("second"), Activity.RESULT_CANCELED, null);
        shadow.receiveResult(new Intent("first"), Activity.RESULT_OK, new Intent().putExtra("v", "done"));

        // RESULT_CANCELED is 0 and RESULT_OK is -1, which the recorded strings show.
        assertEquals(List.of("second 0", "first -1 done"), got);
    }
}
