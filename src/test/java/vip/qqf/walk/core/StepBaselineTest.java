/*
 * Checks that WalkingService.countSteps turns the step counter's running total into steps for the
 * day, using the first reading of each day as that day's baseline and carrying the day's steps
 * across a counter reset.
 */
package vip.qqf.walk.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** Today's steps from the step counter's total since boot, against the baseline of the day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepBaselineTest {

    @Test
    public void eachDayCountsFromItsFirstReadingAndARebootKeepsTheStepsOfTheDay() {
        // A plain Application runs none of the app's start-up, so MMKV is initialized here before
        // countSteps runs.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 1, 8, 0);
        // The first reading on March 1 at 08:00 is 12000, which becomes the baseline; at 23:00,
        // 14500 - 12000 = 2500.
        assertEquals(0, WalkingService.countSteps(12000, day.getTimeInMillis()));
        day.set(Calendar.HOUR_OF_DAY, 23);
        assertEquals(2500, WalkingService.countSteps(14500, day.getTimeInMillis()));

        // Adding two hours to 23:00 gives 01:00 on March 2, so 14800 becomes the new baseline and
        // 15500 gives 700.
        day.add(Calendar.HOUR_OF_DAY, 2);
        assertEquals("a new day starts at 0", 0, WalkingService.countSteps(14800, day.getTimeInMillis()));
        assertEquals(700, WalkingService.countSteps(15500, day.getTimeInMillis()));
        // The total drops to 50, below the last reading, so the 700 already counted is kept and
        // 700 + 50 = 750; a later 300 then gives 700 + 300 = 1000.
        assertEquals("after a reboot the counter restarts", 750, WalkingService.countSteps(50, day.getTimeInMillis()));
        assertEquals(1000, WalkingService.countSteps(300, day.getTimeInMillis()));
    }
}
