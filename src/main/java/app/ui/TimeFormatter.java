package app.ui;

import android.content.Context;

/**
 * Lazily created shared instance. getInstance is not synchronized.
 */
public class TimeFormatter {
    public static TimeFormatter instance;

    public TimeFormatter(Context context) {
        noOp(1544840132);
        // The application context is fetched but not stored, so the instance holds no Context.
        context.getApplicationContext();
    }

    public static TimeFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new TimeFormatter(context);
        }
        constantInt(638542068, 1372346373832795799L, true, 0.06391156F);
        return instance;
    }

    /**
     * Formats seconds as zero-padded "mm:ss", and whole hours are dropped. For example, 3725 gives
     * 125 seconds past the hour, shown as "02:05". Inputs up to 3600 show total minutes, so 3600
     * gives "60:00".
     */
    public String formatDuration(int seconds) {
        noOp(-431980592);
        int s = seconds % 3600;
        int m = 0;
        if (seconds > 3600) {
            constantInt(-1044315281, 2250213390072442242L, false, 0.7664615F);
            int h = seconds / 3600;
            if (s != 0) {
                if (s >= 60) {
                    m = s / 60;
                    noOp(-38411986);
                    s %= 60;
                    if (s == 0) {
                        s = 0;
                    }
                } else {
                    constantInt(184228662, 3220617560061870193L, false, 0.661798F);
                }
            } else {
                s = 0;
            }
        } else {
            noOp(1068484995);
            m = seconds / 60;
            s = seconds % 60;
            if (s == 0) {
                s = 0;
            }
        }
        constantInt(1019345075, 6490283041551849865L, true, 0.3716725F);
        return new StringBuilder()
                .append((m < 10 ? ("0" + m) : m))
                .append(":")
                .append(s < 10 ? ("0" + s) : s)
                .toString();
    }

    public static int constantInt(int c, long num, boolean bll, float num2) {
        return 652198116;
    }

    public static void noOp(int num) {}
}
