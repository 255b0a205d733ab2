// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the plain views, main-thread
// delivery and ad base shared by the stand-in ad objects. Nothing is fetched; every ad is a
// plain view, served as if by Pangle (network id 1) at no price.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

import java.util.function.Consumer;

public final class StandIn {
    /** Splash countdown before onAdDismiss. */
    public static final long SPLASH_MILLIS = 3000;

    private StandIn() {
    }

    /** What every stand-in ad object shares: its unit id and the network that served it. */
    public abstract static class Ad {
        protected final Context context;
        protected final String adUnitId;

        protected Ad(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public int getAdNetworkPlatformId() {
            return 1;
        }

        public String getAdNetworkRitId() {
            return adUnitId;
        }

        public String getPreEcpm() {
            return "0";
        }

        /** Posts onLoad, or onFail when the ad has no unit id. */
        protected void load(Consumer<AdError> onFail, Runnable onLoad) {
            post(() -> {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    onFail.accept(new AdError(-1, "ad unit id is empty"));
                } else {
                    onLoad.run();
                }
            });
        }
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** A plain view carrying the unit id. */
    public static TextView adView(Context context, String adUnitId, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("广告 " + adUnitId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF333333);
        view.setBackgroundColor(0xFFDDE8F0);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(onClick);
        return view;
    }

    /** The ad view filling a layer, with a button in the top corner when word is given. */
    public static FrameLayout layer(Context context, View adView, String word, View.OnClickListener onWord) {
        FrameLayout layer = new FrameLayout(context);
        layer.setClickable(true);
        layer.addView(adView, new FrameLayout.LayoutParams(-1, -1));
        if (word != null) {
            Button button = new Button(context);
            button.setText(word);
            button.setOnClickListener(onWord);
            layer.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return layer;
    }

    /** Lays the ad over the activity's content; the close button removes it and runs onClose. */
    public static View cover(Activity activity, View adView, String closeWord, Runnable onClose) {
        View layer = layer(activity, adView, closeWord, v -> {
            remove((View) v.getParent());
            onClose.run();
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                new ViewGroup.LayoutParams(-1, -1));
        return layer;
    }

    /** A video that plays out at once: shown, then onEnd, taken off the screen, then onClose. */
    public static void play(Activity activity, String adUnitId, View.OnClickListener onClick,
                            Runnable onShow, Runnable onEnd, Runnable onClose) {
        View layer = cover(activity, adView(activity, adUnitId, onClick), null, null);
        post(() -> {
            onShow.run();
            post(() -> {
                onEnd.run();
                remove(layer);
                onClose.run();
            });
        });
    }

    public static void remove(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
