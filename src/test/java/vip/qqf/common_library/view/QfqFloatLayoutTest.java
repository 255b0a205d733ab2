/*
 * Checks that QfqFloatLayout starts no animation when its moving range leaves no room beyond its
 * own 200 by 200 size. Once a larger range is set on the same view, a second startMoving does
 * create one.
 */
package vip.qqf.common_library.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QfqFloatLayoutTest {

    @Test
    public void movesOnceItsRangeHasRoomAfterAStartWithNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        QfqFloatLayout view = new QfqFloatLayout(activity);
        parent.addView(view, new FrameLayout.LayoutParams(200, 200));
        activity.setContentView(parent);
        // Idling the main looper lets layout run, so the view has its 200 by 200 size before any
        // range is compared with it.
        shadowOf(Looper.getMainLooper()).idle();

        // A range no larger than the view: no leg starts.
        view.setMovingRange(new Rect(0, 0, 100, 100));
        view.startMoving(false);
        assertNull(view.animator);

        // 1000 by 2000 exceeds the view's size on both axes, so the second startMoving has room
        // and sets animator.
        view.setMovingRange(new Rect(0, 0, 1000, 2000));
        view.startMoving(false);
        assertNotNull(view.animator);
    }
}
