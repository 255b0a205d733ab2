/*
 * Coordinates splash ads through one shared instance. init keeps the config, tracks the most
 * recently started activity and listens to the process lifecycle. Every foreground return after
 * the first calls show, and showSplash does the same on request. show builds a SplashView, which
 * covers the activity's content, animates the loading tips and asks AdManager for a splash
 * provider. The provider reports back through SplashView's callbacks, and finish removes the view,
 * tells the listener and every registered callback, and clears the showing reference.
 */
package vallalin.base.application.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import ad.AdManager;
import ad.SplashAdProvider;
import adsdk.core.common.api.overlay.OverlayManager;
import qfqsdk.base.core.splash.AdSplashCallback;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

/**
 * Splash ads: the main screen shows one at cold start; every later return of the app to the
 * foreground shows one over the activity then on top, unless the interceptor says no. The splash
 * covers the activity's content while the ad loads (tips with a progress percent, overlay
 * painters) and is removed when the ad ends, fails or there is none.
 */
public class QfqSplashManager implements LifecycleEventObserver {

    /**
     * The ad code used for every splash slot, also passed to the callbacks' onAdShow.
     */
    public static final String SPLASH_CODE = "splash";
    /** onAdFinished reasons. */
    public static final int FINISH_CLOSED = 0, FINISH_SKIPPED = 1, FINISH_NO_AD = 2, FINISH_ERROR = 3;

    /**
     * Created when the class loads; init must still be called before any splash can appear on a
     * return to the foreground.
     */
    private static final QfqSplashManager INSTANCE = new QfqSplashManager();

    /**
     * May stay null, in which case the loading tips are never set.
     */
    private QfqSplashConfig config;
    private Interceptor interceptor;
    private final List<AdSplashCallback> callbacks = new ArrayList<>();
    /**
     * The activity most recently started; it is cleared only when that same activity is destroyed.
     */
    private Activity startedActivity;
    /**
     * True until the first process ON_START, which belongs to the launch and is left to the main
     * screen.
     */
    private boolean coldStart = true;
    /**
     * The splash last started by show; finish clears it only if it is still the same view.
     */
    private SplashView showing;

    public static QfqSplashManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, QfqSplashConfig config) {
        this.config = config;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivity = activity;
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (startedActivity == activity) {
                    startedActivity = null;
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }
        });
        // The process lifecycle sends ON_START whenever the app as a whole comes to the
        // foreground, and onStateChanged acts on it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void setSplashInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void addCallback(AdSplashCallback callback) {
        // Null and already registered callbacks are ignored, so each one is called once per event.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** The app came to the foreground: the first time is the cold start, which the main screen shows. */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_START) {
            return;
        }
        // Launch sends ON_START and only flips this flag; going home and coming back sends it
        // again and shows a splash with other set to true.
        if (coldStart) {
            coldStart = false;
            return;
        }
        Activity activity = startedActivity;
        // No splash is shown when there is no started activity or it is already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The interceptor gets the activity's full class name and can veto this return's splash.
        if (interceptor != null && interceptor.intercept(activity.getClass().getName())) {
            return;
        }
        show(activity, null, true);
    }

    /**
     * Shows the splash over the activity's content; listener (may be null) hears this splash, the
     * registered callbacks every splash.
     */
    public void showSplash(Activity activity, AdSplashCallback listener) {
        show(activity, listener, false);
    }

    /** other: a return to the foreground, whose slot takes the template's second splash position. */
    private void show(Activity activity, AdSplashCallback listener, boolean other) {
        // A second request for the activity already covered is dropped. A request for another
        // activity replaces the reference, while the older view stays until it finishes.
        if (showing != null && showing.getContext() == activity) {
            return;
        }
        showing = new SplashView(activity, listener);
        showing.start(activity, other);
    }

    public interface Interceptor {
        /** True: no splash over this activity. */
        boolean intercept(String activityName);
    }

    private class SplashView extends FrameLayout implements SplashAdProvider.SplashCallback, Runnable {
        private final AdSplashCallback listener;
        private final FrameLayout adContainer;
        private final TextView tipsView;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int percent;
        private boolean loading = true;
        private boolean done;

        SplashView(Context context, AdSplashCallback listener) {
            super(context);
            this.listener = listener;
            setBackgroundColor(Color.WHITE);
            // Being clickable makes the cover take the touches meant for the content beneath it.
            setClickable(true);
            // Lets onDraw run so the overlay painters get the canvas.
            setWillNotDraw(false);
            adContainer = new FrameLayout(context);
            adContainer.setId(View.generateViewId()); // SDK splashes replace a fragment into it by id
            addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tipsView = new TextView(context);
            tipsView.setTextColor(Color.DKGRAY);
            tipsView.setTextSize(16);
            LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            // 80 dp in pixels: at a density of 3 the tips sit 240 px above the bottom.
            tipsParams.bottomMargin = (int) (80 * context.getResources().getDisplayMetrics().density);
            addView(tipsView, tipsParams);
        }

        void start(Activity activity, boolean other) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Added last to the content frame, so it is drawn above the activity's own views.
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The first run shows 0 percent and schedules the next step.
            run();
            // Paired with onHide in finish, which runs once per view.
            OverlayManager.getInstance().onShow();
            // other selects the return-to-foreground splash position in the slot.
            QfqAdSlot slot = new QfqAdSlot.Builder().adCode(SPLASH_CODE).isOtherSplash(other).build();
            SplashAdProvider provider = AdManager.getInstance().getSplashProvider(slot, activity);
            if (provider == null) {
                // With no provider, the cover is removed right away and listeners hear
                // FINISH_NO_AD.
                finish(FINISH_NO_AD);
            } else {
                // The provider loads into adContainer and reports through this view's callbacks.
                provider.show(adContainer, this);
            }
        }

        /** Advances the loading percent in the tips. */
        @Override
        public void run() {
            String tips = config == null ? null : config.getLoadSplashTips();
            if (tips != null) {
                // The tips must be a format taking one integer, the percent.
                tipsView.setText(String.format(tips, percent));
            }
            // One step every 30 ms: 99 is reached about 2.97 seconds after start and stays until
            // the ad shows or the splash ends.
            if (percent < 99) {
                percent++;
                handler.postDelayed(this, 30);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Painters are told whether the ad is still loading, so they can draw differently once
            // it shows.
            OverlayManager.getInstance().draw(loading, canvas);
        }

        @Override
        public void onAdShow() {
            // Stops the percent, hides the tips and redraws, so the overlay sees loading as false.
            loading = false;
            handler.removeCallbacks(this);
            tipsView.setVisibility(GONE);
            invalidate();
            if (listener != null) {
                listener.onAdShow(SPLASH_CODE);
            }
            // Iterates over a copy, so a callback may register another one during dispatch without
            // disturbing the loop.
            for (AdSplashCallback callback : new ArrayList<>(callbacks)) {
                callback.onAdShow(SPLASH_CODE);
            }
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onTimeout() {
            // A timeout reaches listeners as FINISH_CLOSED, the same reason as a normal close.
            finish(FINISH_CLOSED);
        }

        @Override
        public void onSkip() {
            finish(FINISH_SKIPPED);
        }

        @Override
        public void onError(int code, String message, String pageTag) {
            finish(FINISH_ERROR);
        }

        void finish(int reason) {
            // Provider callbacks after the first ending are ignored, so removal and notifications
            // happen once.
            if (done) {
                return;
            }
            done = true;
            // A newer splash may already hold the reference; in that case it is left alone.
            if (showing == this) {
                showing = null;
            }
            handler.removeCallbacks(this);
            // Removed from whatever parent holds it; a view never attached skips this step.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            OverlayManager.getInstance().onHide();
            // The view's own listener hears the reason before the registered callbacks.
            if (listener != null) {
                listener.onAdFinished(reason);
            }
            for (AdSplashCallback callback : new ArrayList<>(callbacks)) {
                callback.onAdFinished(reason);
            }
        }
    }
}
