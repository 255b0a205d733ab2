/*
 * Wraps a click action so that taps closer together than CLICK_INTERVAL milliseconds are dropped.
 */
package vip.qqf.common.utils;

import android.os.SystemClock;
import android.view.View;

public class QfqFunctionUtil {

    /**
     * Clicks closer than this to the last handled one are dropped.
     */
    public static final long CLICK_INTERVAL = 500;

    public interface ClickAction {
        void onClick();
    }

    public static void setClickEvent(View view, final ClickAction action) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each view throttles on its own because this lives per listener; 0 means no click has
            // been handled yet.
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // With the last click handled at 1000 ms, a tap at 1400 is dropped and one at 1500
                // runs; a dropped tap does not move lastClick.
                if (lastClick != 0 && now - lastClick < CLICK_INTERVAL) {
                    return;
                }
                lastClick = now;
                action.onClick();
            }
        });
    }
}
