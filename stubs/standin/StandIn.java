// Stand-in for the ad SDKs (TopOn, GDT, Kuaishou, Pangle, GroMore): the plain ad views and the
// main-thread delivery their stand-in ad objects share. Nothing is fetched; every ad is a plain view.
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandIn {

    /** How long a splash stays up unless skipped. */
    public static final long SPLASH_MS = 3000;

    protected StandIn() {
    }

    /** Delivers a callback later on the main thread, as the SDKs do. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    public static TextView label(Context context, String text) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFF37474F);
        return v;
    }

    /** A label filling a frame, with a small control (close, skip) in the top corner. */
    public static FrameLayout framed(Context context, String text, String control, View.OnClickListener onControl) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(label(context, text), new FrameLayout.LayoutParams(-1, -1));
        TextView c = new TextView(context);
        c.setText(control);
        c.setTextColor(Color.WHITE);
        c.setPadding(32, 24, 32, 24);
        c.setOnClickListener(onControl);
        frame.addView(c, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Lays view over the activity's whole content. */
    public static void overlay(Activity activity, View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * A video that runs out at once: a label over the activity (tapping it is onClick), each step
     * posted in turn, then the label taken off and onClose run.
     */
    public static void video(Activity activity, String text, View.OnClickListener onClick, Runnable onClose,
                             Runnable... steps) {
        video((ViewGroup) activity.findViewById(android.R.id.content), text, onClick, onClose, steps);
    }

    /** The same video in a container of a video page. */
    public static void video(ViewGroup container, String text, View.OnClickListener onClick, Runnable onClose,
                             Runnable... steps) {
        View view = label(container.getContext(), text);
        view.setOnClickListener(onClick);
        container.addView(view, new FrameLayout.LayoutParams(-1, -1));
        for (Runnable step : steps) {
            post(step);
        }
        post(() -> {
            remove(view);
            onClose.run();
        });
    }

    /** A plain view carrying the unit id, on the network's background colour. */
    public static TextView adView(Context context, String unitId, int background, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("广告 " + unitId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF333333);
        view.setBackgroundColor(background);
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
    public static void play(Activity activity, View adView, Runnable onShow, Runnable onEnd, Runnable onClose) {
        View layer = cover(activity, adView, null, null);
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
