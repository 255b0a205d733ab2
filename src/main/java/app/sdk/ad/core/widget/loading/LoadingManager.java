/*
 * Keeps at most one overlay per activity in a WeakHashMap, so the map does not by itself keep a
 * finished activity alive. show and hide both do their work through runOnUiThread, so every map
 * access and view change happens on the main thread. show replaces any existing overlay and
 * attaches a new one only when the content view exists and the activity is not finishing.
 */
package app.sdk.ad.core.widget.loading;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * 每个页面最多一个加载提示：show 显示（带文字），hide 移除
 */
public class LoadingManager {
    private static final LoadingManager INSTANCE = new LoadingManager();
    private final WeakHashMap<Activity, LoadingOverlayImpl> overlays = new WeakHashMap<>();

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public void show(final Activity activity, final String message) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removing first means a repeated show replaces the old overlay rather than
                // stacking a second one.
                removeOverlay(activity);
                ViewGroup root = activity.findViewById(android.R.id.content);
                if (root != null && !activity.isFinishing()) {
                    LoadingOverlayImpl overlay = new LoadingOverlayImpl(message);
                    overlay.attach(root);
                    overlays.put(activity, overlay);
                }
            }
        });
    }

    public void hide(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeOverlay(activity);
            }
        });
    }

    private void removeOverlay(Activity activity) {
        LoadingOverlayImpl overlay = overlays.remove(activity);
        if (overlay != null) {
            overlay.detach();
        }
    }
}
