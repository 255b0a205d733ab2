// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): shared helpers of the stand-in (main-thread posts, plain ad views).
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StandIn {

    /** How long a splash stays up unless skipped. */
    static final long SPLASH_MS = 3000;

    private StandIn() {
    }

    /** Delivers a callback later on the main thread, as the SDK does. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void postDelayed(Runnable r, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    static TextView label(Context context, String text) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFF37474F);
        return v;
    }

    /** A label filling a frame, with a small control (close, skip) in the top corner. */
    static FrameLayout framed(Context context, String text, String control, View.OnClickListener onControl) {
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
    static void overlay(Activity activity, View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
