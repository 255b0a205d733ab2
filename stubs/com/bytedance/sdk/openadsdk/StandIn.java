// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the plain views and main-thread
// delivery shared by the stand-in ad objects. Nothing is fetched; every ad is a plain view.
package com.bytedance.sdk.openadsdk;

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

import java.util.function.BiConsumer;
import java.util.function.Consumer;

final class StandIn {
    /** Interaction type of every stand-in ad: it opens a page, never a download. */
    static final int INTERACTION_TYPE = 2;
    /** Splash countdown before onAdTimeOver. */
    static final long SPLASH_MILLIS = 3000;

    private StandIn() {
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Posts onLoad with the slot's code id, or onError when the slot has none. */
    static void load(AdSlot slot, BiConsumer<Integer, String> onError, Consumer<String> onLoad) {
        post(() -> {
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                onError.accept(-1, "code id is empty");
            } else {
                onLoad.accept(slot.codeId);
            }
        });
    }

    /** A plain view carrying the code id. */
    static TextView adView(Context context, String codeId, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("广告 " + codeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF333333);
        view.setBackgroundColor(0xFFE8E8E8);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(onClick);
        return view;
    }

    /** The ad view filling a layer, with a button in the top corner when word is given. */
    static FrameLayout layer(Context context, View adView, String word, View.OnClickListener onWord) {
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
    static View cover(Activity activity, View adView, String closeWord, Runnable onClose) {
        View layer = layer(activity, adView, closeWord, v -> {
            remove((View) v.getParent());
            onClose.run();
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                new ViewGroup.LayoutParams(-1, -1));
        return layer;
    }

    /** A video that plays out at once: shown, then onEnd, taken off the screen, then onClose. */
    static void play(Activity activity, String codeId, View.OnClickListener onClick,
                     Runnable onShow, Runnable onEnd, Runnable onClose) {
        View layer = cover(activity, adView(activity, codeId, onClick), null, null);
        post(() -> {
            onShow.run();
            post(() -> {
                onEnd.run();
                remove(layer);
                onClose.run();
            });
        });
    }

    static void remove(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
