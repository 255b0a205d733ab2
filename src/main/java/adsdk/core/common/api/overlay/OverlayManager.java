/*
 * Keeps one process-wide list of DrawListener painters. It passes each splash event (show, hide
 * and draw) to every painter, in the order they were added.
 */
package adsdk.core.common.api.overlay;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash screen's overlay painters.
 */
public class OverlayManager {

    /**
     * Created eagerly, so every caller shares one list.
     */
    private static final OverlayManager INSTANCE = new OverlayManager();
    private final List<DrawListener> listeners = new ArrayList<>();

    public static OverlayManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DrawListener listener) {
        // Null and already-added listeners are ignored, so each painter is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onShow() {
        for (DrawListener listener : listeners) {
            listener.onShow();
        }
    }

    public void onHide() {
        for (DrawListener listener : listeners) {
            listener.onHide();
        }
    }

    /** True when a listener has drawn. */
    public boolean draw(boolean isLoading, Canvas canvas) {
        boolean drawn = false;
        for (DrawListener listener : listeners) {
            // |= rather than ||, so every listener still draws after one has reported drawing.
            drawn |= listener.draw(isLoading, canvas);
        }
        return drawn;
    }
}
