// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the plain views, main-thread
// delivery and ad base shared by the stand-in ad objects. Nothing is fetched; every ad is a
// plain view, served as if by Pangle (network id 1) at no price.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

import java.util.function.Consumer;

public final class StandIn extends standin.StandIn {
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

    /** A plain view carrying the unit id. */
    public static TextView adView(Context context, String adUnitId, View.OnClickListener onClick) {
        return adView(context, adUnitId, 0xFFDDE8F0, onClick);
    }

    /** A video that plays out at once: shown, then onEnd, taken off the screen, then onClose. */
    public static void play(Activity activity, String adUnitId, View.OnClickListener onClick,
                            Runnable onShow, Runnable onEnd, Runnable onClose) {
        play(activity, adView(activity, adUnitId, onClick), onShow, onEnd, onClose);
    }
}
