package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {
    /**
     * A null context returns 0. Adding 0.5 before the int cast rounds positive values to the
     * nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5, which casts to 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            constantLong(-4613702350183728688L);
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics()
                .density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A null context returns 0. The width comes from the default display's metrics.
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            constantString(1886388880344257412L, false);
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        constantLong(704716749702888296L);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * There is no null check, unlike dpToPx. scaledDensity includes the user's font-size setting,
     * so the result changes with that setting.
     */
    public static int spToPx(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static String constantString(long num, boolean num2) {
        return "Eicdtrp";
    }

    public static long constantLong(long num) {
        return 8971665493113215879L;
    }
}
