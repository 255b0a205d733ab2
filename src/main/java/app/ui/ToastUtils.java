/*
 * Shows toast messages through one shared Toast, from any thread, by posting the work to the main
 * looper when called off it. Gravity and y offset are set only when the shared toast is first
 * created; later calls only change its text and show it again. Empty or null messages are ignored.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static Toast toast;

    public static int toastYOffset;

    public static void showToast(Context context, CharSequence message) {
        // 100dp converted to pixels and rounded: density 2.75 gives 275.5, which becomes 275. The
        // offset only takes effect if this call creates the shared toast.
        ToastUtils.toastYOffset = (int) (context.getResources().getDisplayMetrics().density * 100 + 0.5f);
        showToastWithGravity(context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * show toast message
     * <p>
     * 按指定的Gravity显示Toast
     *
     * @param context  context
     * @param message  message
     * @param duration duration
     * @param gravity  gravity
     */
    public static void showToastWithGravity(Context context, CharSequence message, int duration, int gravity) {
        if (message == null || message.length() == 0) {
            return;
        }
        // Toasts must be created and shown on a thread with a Looper, so calls from other threads
        // are posted to the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            displayToast(context, message, duration, gravity);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> displayToast(context, message, duration, gravity));
        }
    }

    public static void displayToast(Context context, CharSequence message, int duration, int gravity) {
        try {
            // The toast is reused, so a new message replaces the one on screen rather than
            // queuing. The first caller's context, duration and gravity stay with it.
            if (toast == null) {
                toast = Toast.makeText(context, message, duration);
                toast.setGravity(gravity, 0, toastYOffset);
            }
            toast.setText(message);
            toast.show();
        } catch (Exception ignored) {
            return;
        }
    }

    public static void showCenterToast(Context context, CharSequence message, int duration) {
        // Uses toastYOffset as currently stored, which is 0 until showToast has run.
        showToastWithGravity(context, message, duration, Gravity.CENTER);
    }

    public static void showShortToast(Context context, CharSequence message) {
        showCenterToast(context, message, Toast.LENGTH_SHORT);
    }
}
