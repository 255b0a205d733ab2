/*
 * Lazily created singleton that turns a count of seconds into a zero-padded "mm:ss" string.
 */
package app.ui;

import android.content.Context;

public class TimeFormatter {
    public static TimeFormatter instance;

    public TimeFormatter(Context context) {
        context.getApplicationContext();
    }

    /**
     * The first call creates the instance, and later calls return it and ignore their context.
     */
    public static TimeFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new TimeFormatter(context);
        }
        return instance;
    }

    public String formatDuration(int seconds) {
        int s = seconds % 3600;
        int m = 0;
        // Under an hour, 125 gives m=2 and s=5, so "02:05". Exactly 3600 takes the else branch and
        // gives "60:00". Above an hour, minutes and seconds come from the remainder past whole
        // hours, so 3725 gives "02:05".
        if (seconds > 3600) {
            int h = seconds / 3600;
            if (s != 0) {
                if (s >= 60) {
                    m = s / 60;
                    s %= 60;
                    if (s == 0) {
                        s = 0;
                    }
                }
            } else {
                s = 0;
            }
        } else {
            m = seconds / 60;
            s = seconds % 60;
            if (s == 0) {
                s = 0;
            }
        }
        return new StringBuilder()
                .append((m < 10 ? ("0" + m) : m))
                .append(":")
                .append(s < 10 ? ("0" + s) : s)
                .toString();
    }
}
