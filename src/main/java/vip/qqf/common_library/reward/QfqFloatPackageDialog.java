/*
 * Shows a red-packet dialog whose open button loads and plays a reward video ad for the dialog's
 * activity, reporting the outcome through a Result that forwards only its first answer. Cancel,
 * close, a missing activity, a null ad or an unrecovered error answer false. A closed video
 * answers whether onRewardVerify fired before it. A first load error that carries a channel
 * retries once through playVideo with fallback off.
 */
package vip.qqf.common_library.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import ad.AdManager;
import ad.RewardVideoAd;
import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import vip.qqf.common_library.R;

/**
 * 悬浮红包弹窗: "open" plays a reward video; the result is true once the reward is verified and
 * the video closed, false when the dialog is closed or the video ends without reward.
 */
public class QfqFloatPackageDialog {

    /** Reward-video position of the red packet. */
    public static final String AD_CODE = "reward_video";

    public interface Callback {
        void onResult(boolean success);
    }

    public static void open(Context context, Callback callback) {
        // Resolved before showing, because the ad loader needs an Activity and the context may be
        // a wrapper; it is null when none is found.
        Activity activity = findActivity(context);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qfq_float_package);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Result result = new Result(callback);
        // Back press or an outside touch cancels the dialog; dismiss() from the buttons does not
        // fire this listener, so those buttons answer themselves.
        dialog.setOnCancelListener(d -> result.send(false));
        dialog.findViewById(R.id.tv_float_package_close).setOnClickListener(v -> {
            dialog.dismiss();
            result.send(false);
        });
        dialog.findViewById(R.id.tv_float_package_open).setOnClickListener(v -> {
            dialog.dismiss();
            if (activity == null) {
                result.send(false);
                return;
            }
            QfqAdSlot slot = new QfqAdSlot.Builder()
                    .adCode(AD_CODE)
                    .adViewAcceptedSize(1080, 1920)
                    .userId(AdSdkManager.getInstance().getUserId())
                    .build();
            playVideo(AdManager.getInstance().loadDrawAd(slot, activity), slot, activity, result, true);
        });
        dialog.show();
    }

    /** Plays the reward video; a load failure tries the fallback platform once. */
    static void playVideo(RewardVideoAd ad, QfqAdSlot slot, Activity activity, Result result, boolean fallback) {
        // loadDrawAd may yield null, which is answered as failure.
        if (ad == null) {
            result.send(false);
            return;
        }
        ad.loadAd(new RewardVideoAd.RewardVideoListener() {
            // Set by onRewardVerify and reported by onAdClose, so a video closed before
            // verification answers false.
            boolean rewarded;

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onRewardVerify() {
                rewarded = true;
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onInstalled() {
            }

            @Override
            public void onDownloadFinished() {
            }

            @Override
            public void onAdClose(String params) {
                result.send(rewarded);
            }

            @Override
            public void onError(int code, String message) {
                result.send(false);
            }

            @Override
            public void onError(int code, String message, String channel, String pageTag) {
                if (fallback) {
                    // Retries with the channel and page tag from the error; passing fallback false
                    // makes a second error of this kind answer false, so there is at most one
                    // retry.
                    playVideo(AdManager.getInstance().loadDrawAd(slot, channel, pageTag, activity), slot, activity, result, false);
                } else {
                    result.send(false);
                }
            }
        });
    }

    static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears: a theme wrapper around an
        // activity yields that activity, while an application context yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Hands the callback one result only. */
    static class Result {
        final Callback callback;
        boolean sent;

        Result(Callback callback) {
            this.callback = callback;
        }

        void send(boolean success) {
            // Several paths can answer, for example an error followed by a close; the flag lets
            // only the first reach the callback.
            if (!sent) {
                sent = true;
                callback.onResult(success);
            }
        }
    }
}
