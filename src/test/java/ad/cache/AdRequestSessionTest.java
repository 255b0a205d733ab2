/*
 * Checks that a request session reports a dialog's button event under the token that was current
 * when that dialog opened, even after a later load has replaced the session's token. The first
 * load starts a pop activity, captured through the host activity's shadow, before the second load
 * runs. The click is then made on the first dialog.
 */
package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ad.AdController;
import ran1.iq0.gqhwkfapdgi.tool.activity.pop.QfqPopActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRequestSessionTest {

    @Test
    public void aButtonOfAnEarlierDialogReportsThatDialogsToken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AdController.AdControllerCallback callback = new AdController.AdControllerCallback() {
            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onEvent(String token, String data) {
                events.add(token + " " + data);
            }
        };
        AdRequestSession session = new AdRequestSession();
        session.load(activity, 1, "{\"title\":\"领奖\"}", callback);
        // Captured now, because the second load replaces rawToken.
        String first = session.rawToken;
        QfqPopActivity pop = Robolectric.buildActivity(QfqPopActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        session.load(activity, 1, "{\"title\":\"再领\"}", callback);

        // The first dialog's default button ("确定", action "0") is tapped after the second load.
        button(pop.getWindow().getDecorView()).performClick();

        // Exactly one event is expected: the click reports under the first token and neither
        // closes the dialog nor uses the second load's token.
        assertEquals("[" + first + " 0]", events.toString());
        session.release();
    }

    /**
     * Depth-first search that returns the first Button in child order, or null if the tree holds
     * none.
     */
    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
