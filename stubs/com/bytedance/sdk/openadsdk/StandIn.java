// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the plain views and main-thread
// delivery shared by the stand-in ad objects. Nothing is fetched; every ad is a plain view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

final class StandIn extends standin.StandIn {
    /** Interaction type of every stand-in ad: it opens a page, never a download. */
    static final int INTERACTION_TYPE = 2;

    private StandIn() {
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
        return adView(context, codeId, 0xFFE8E8E8, onClick);
    }

    /** A video that plays out at once: shown, then onEnd, taken off the screen, then onClose. */
    static void play(Activity activity, String codeId, View.OnClickListener onClick,
                     Runnable onShow, Runnable onEnd, Runnable onClose) {
        play(activity, adView(activity, codeId, onClick), onShow, onEnd, onClose);
    }
}
