/*
 * Manages a status overlay for one Activity. A single global Adapter builds the view for each
 * status. Each AdStateListener keeps the current view, reuses it as convertView, and attaches it
 * to the Activity's content frame. All view work is moved to the main thread.
 */
package guard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Loading-state overlay for an Activity: a registered {@link Adapter} draws the view for a status,
 * an {@link AdStateListener} puts it over the Activity's content and hides it again.
 */
public class AdGuardFactory {

    /**
     * These match the Adapter's status codes. The listener's own methods send only 1 and 2, and 3
     * and 4 arrive only through direct showStatus calls.
     */
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_FAILED = 3;
    private static final int STATUS_EMPTY = 4;

    /**
     * Lazily created under a lock. volatile makes the double check publish a fully built instance.
     */
    public static volatile AdGuardFactory instance;
    /**
     * Read at each showStatus, so registering a new adapter also changes listeners that already
     * exist.
     */
    public Adapter adapter;

    public static AdGuardFactory getInstance() {
        if (instance == null) {
            synchronized (AdGuardFactory.class) {
                if (instance == null) {
                    instance = new AdGuardFactory();
                }
            }
        }
        return instance;
    }

    /**
     * A later call replaces the previous adapter.
     */
    public static void register(Adapter adapter) {
        getInstance().adapter = adapter;
    }

    public AdStateListener createStateListener(Activity activity) {
        return new AdStateListener(this, activity);
    }

    public interface Adapter {
        /** status: 1 loading, 2 success (hide), 3 failed, 4 empty. */
        View getView(AdStateListener listener, View convertView, int status);
    }

    public static class AdStateListener {
        public final AdGuardFactory factory;
        /**
         * Weak, so a pending overlay does not keep a closed Activity alive. Once the Activity is
         * collected, showStatus does nothing.
         */
        public final WeakReference<Activity> activityRef;
        /**
         * Set by the caller, and the adapter can read it through getRetryTask, for example to run
         * it on retry.
         */
        public Runnable retryTask;
        /**
         * The overlay currently in use, passed back to the adapter as convertView.
         */
        public View statusView;

        public AdStateListener(AdGuardFactory factory, Activity activity) {
            this.factory = factory;
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Null once the Activity has been collected.
         */
        public Context getContext() {
            return activityRef.get();
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        public void showLoading() {
            showStatus(STATUS_LOADING);
        }

        /**
         * cancel, onFinished and onTimeout all send status 2, which hides the overlay.
         */
        public void cancel() {
            showStatus(STATUS_SUCCESS);
        }

        public void onFinished() {
            showStatus(STATUS_SUCCESS);
        }

        public void onTimeout() {
            showStatus(STATUS_SUCCESS);
        }

        public void showStatus(final int status) {
            // A call from another thread is posted to the main looper and handled there, so the
            // views are only touched on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showStatus(status);
                    }
                });
                return;
            }
            Activity activity = activityRef.get();
            Adapter adapter = factory.adapter;
            // A hide before any overlay exists has nothing to hide, so the adapter is not called.
            if (activity == null || adapter == null || (status == STATUS_SUCCESS && statusView == null)) {
                return;
            }
            View view = adapter.getView(this, statusView, status);
            if (view == null) {
                return;
            }
            // The adapter returned a new view, so the old one is taken out of its parent before
            // the new one replaces it.
            if (view != statusView) {
                if (statusView != null && statusView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) statusView.getParent()).removeView(statusView);
                }
                statusView = view;
            }
            // For status 2 the view is neither shown nor attached, so hiding it is left to the
            // view the adapter returned.
            if (status != STATUS_SUCCESS) {
                view.setVisibility(View.VISIBLE);
                // Attached only once. Adding a view that already has a parent would throw.
                if (view.getParent() == null) {
                    ViewGroup content = activity.findViewById(android.R.id.content);
                    if (content != null) {
                        // Fills the whole content area and is added as the last child, so it sits
                        // above the existing content.
                        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            }
        }
    }
}
