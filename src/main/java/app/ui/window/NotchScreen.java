package app.ui.window;

import android.view.Window;

/**
 * Tells whether a window's screen has a notch, and how high the notch is.
 */
public interface NotchScreen {
   boolean hasNotch(Window window);

   int getNotchHeight(Window window);
}
