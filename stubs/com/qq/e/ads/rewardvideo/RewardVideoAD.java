// Stand-in for the GDT (Tencent Guangdiantong) ad SDK: a reward video. It loads locally (an empty
// id fails); showAD lays a plain view over the activity and the video runs out at once: shown,
// exposed, completed and rewarded, then closed. Tapping the view is a click. An ad shows once.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import standin.StandIn;

import java.util.HashMap;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(new AdError(-1, "posId is empty"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) {
            StandIn.post(() -> listener.onError(new AdError(-2, "ad not loaded or already shown")));
            return;
        }
        shown = true;
        StandIn.video(activity, "GDT reward video " + posId, v -> listener.onADClick(), () -> listener.onADClose(), () -> {
            listener.onADShow();
            listener.onADExpose();
        }, () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
        });
    }
}
