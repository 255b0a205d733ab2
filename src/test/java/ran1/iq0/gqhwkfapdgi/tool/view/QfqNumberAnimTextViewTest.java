/*
 * Checks under Robolectric that the number text view ends a numeric string's animation on the
 * exact value once the main looper has run long enough, and that an empty or comma-grouped string
 * is shown unchanged at once.
 */
package ran1.iq0.gqhwkfapdgi.tool.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QfqNumberAnimTextViewTest {

    @Test
    public void animatesANumberAndShowsOtherTextAsItIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QfqNumberAnimTextView view = new QfqNumberAnimTextView(activity);

        // No prefix or postfix, as by default.
        view.setNumberString("88");
        // Moves the main looper's clock forward three seconds, so any animation steps posted to it
        // have run before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("88", view.getText().toString());

        // No looper idling after these calls: the text must already be set when setNumberString
        // returns.
        view.setNumberString("");
        assertEquals("", view.getText().toString());
        view.setNumberString("1,000");
        assertEquals("1,000", view.getText().toString());
    }
}
