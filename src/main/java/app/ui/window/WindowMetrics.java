package app.ui.window;

import android.view.Window;

/**
 * Queries fullscreen state and status bar height for a given window.
 */
public interface WindowMetrics {
   boolean isFullscreen(Window window);

   int getStatusBarHeight(Window window);
}
