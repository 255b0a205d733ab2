/*
 * Status bar helpers for an activity window. makeStatusBarTransparent lets content lay out under
 * the status bar and has the window paint the bar's background itself. setStatusBarColor runs that
 * setup when the window lacks the background flag, then applies the colour.
 * setTranslucentStatusBar darkens a colour first and passes it to setStatusBarColor.
 */
package ad.select;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {
    public static void makeStatusBarTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            // These flags let content extend behind the status bar while the layout stays stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The translucent flag is cleared because while it is set, the window does not apply
            // setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // From Android P on, short-edges mode also lets content extend into a display cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // The setup runs only when the background flag is missing, so repeated calls skip it.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) {
            makeStatusBarTransparent(activity);
        }
        window.setStatusBarColor(color);
    }

    /**
     * Sets the status bar through setStatusBarColor to color darkened by a black layer of the
     * given alpha (0 keeps the colour, 255 gives black).
     */
    public static void setTranslucentStatusBar(Activity activity, int color, int alpha) {
        // For example, alpha 128 keeps about 0.498 of each channel, so red 200 becomes 100.
        float keep = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * keep + 0.5f);
        int green = (int) (Color.green(color) * keep + 0.5f);
        int blue = (int) (Color.blue(color) * keep + 0.5f);
        setStatusBarColor(activity, Color.rgb(red, green, blue));
    }


}
