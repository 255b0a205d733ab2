package adsdk.core.common.api.overlay;

import android.graphics.Canvas;

/**
 * Paints over the splash screen: told when it shows and hides, asked to draw while it is up.
 */
public interface DrawListener {
    void onShow();

    void onHide();

    /** True when it has drawn; isLoading while the ad has not shown yet. */
    boolean draw(boolean isLoading, Canvas canvas);
}
