/*
 * Shows the newcomer reward popup from the home setting already held in the shared live data,
 * finishing at once when there is none. The close button counts down on a main-thread handler
 * while the claim button runs claim. claim picks no video, a full-screen video or a reward video,
 * and routes ad close, ad error and a missing ad into onClaimed. onClaimed records the award in
 * MMKV and finishes with RESULT_OK; onDestroy then marks the home data loaded.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mmkv.MMKV;

import ad.AdManager;
import ad.RewardVideoAd;
import ad.FullScreenVideoAd;
import app.main.component.R;
import app.mine.UserCenterRepository;
import qfqbase.sdk.component.ad.QfqAdLoaderUtil;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqHomeSettingModel;

/**
 * Newcomer red packet, opened for result by HomeSettingRepository with the home setting already
 * published. Claiming plays the video the setting asks for (npVideoType: 2 full-screen video, 3
 * none, else a reward video) and then marks the award taken. The close button shows after
 * firstCountdown seconds.
 */
public class QfqNewcomerRewardDialog extends AppCompatActivity {

    public static final String FEED_CODE = "np_feed";
    /**
     * Codes of the two video slots that claim builds through slot.
     */
    public static final String REWARD_VIDEO_CODE = "reward_video";
    public static final String FULL_SCREEN_VIDEO_CODE = "fullscreen_video";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds until closing is allowed; each tickClose call lowers it, and it ends at -1.
     */
    private int closeCountdown;
    /**
     * Guards onClaimed, which several ad callbacks can reach for the same claim.
     */
    private boolean claimed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QfqHomeSettingModel model = UserCenterRepository.getInstance().getHomeSettingLiveData().getValue();
        // Finishing before setContentView still runs onDestroy with isFinishing true, so
        // dataLoaded is set even when nothing was shown.
        if (model == null) {
            finish();
            return;
        }
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qfq_dialog_newcomer_reward);
        // Taps outside the window do not dismiss the popup.
        setFinishOnTouchOutside(false);

        ((TextView) findViewById(R.id.newcomerTitleTv)).setText(model.getFirstTitle());
        ((TextView) findViewById(R.id.newcomerRewardTv)).setText(model.getFirstReward() + "金币");
        findViewById(R.id.newcomerClaimBtn).setOnClickListener(v -> claim(model));
        TextView closeBtn = findViewById(R.id.newcomerCloseBtn);
        closeBtn.setOnClickListener(v -> finish());
        closeCountdown = model.getFirstCountdown();
        tickClose(closeBtn);

        QfqAdLoaderUtil.loadBanner(this, (FrameLayout) findViewById(R.id.newcomerAdContainer), FEED_CODE, null);
    }

    private void tickClose(TextView closeBtn) {
        closeBtn.setEnabled(closeCountdown <= 0);
        closeBtn.setText(closeCountdown <= 0 ? "关闭" : closeCountdown + "s");
        // The test uses the value before the decrement. From 3 it shows 3s, 2s and 1s, then after
        // three seconds enables the button with the close label, stops, and leaves -1. A zero or
        // negative start enables it at once and posts nothing.
        if (closeCountdown-- > 0) {
            handler.postDelayed(() -> tickClose(closeBtn), 1000);
        }
    }

    private void claim(QfqHomeSettingModel model) {
        // Disabled first so a second tap cannot start another video while one is loading.
        findViewById(R.id.newcomerClaimBtn).setEnabled(false);
        // The no-video flag is checked before the full-screen one, so it wins when both are set.
        if (model.isNoVideo4NewCommer()) {
            onClaimed();
        } else if (model.isShowFullScreenVideo()) {
            FullScreenVideoAd ad = AdManager.getInstance().getFullScreenAd(slot(FULL_SCREEN_VIDEO_CODE), this);
            // With no ad available the award is still given, as it is after a video error.
            if (ad == null) {
                onClaimed();
                return;
            }
            ad.loadAd(new FullScreenVideoAd.FullScreenAdListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdVideoBarClick() {
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onAdClose(String params) {
                    // Closing the video grants the award; the show, bar-click and skip callbacks
                    // do nothing.
                    onClaimed();
                }

                @Override
                public void onError(int code, String message) {
                    onClaimed();
                }
            });
        } else {
            RewardVideoAd ad = AdManager.getInstance().getDrawAd(slot(REWARD_VIDEO_CODE), this);
            if (ad == null) {
                onClaimed();
                return;
            }
            ad.loadAd(new RewardVideoAd.RewardVideoListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdVideoBarClick() {
                }

                @Override
                public void onRewardVerify() {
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
                    onClaimed();
                }

                @Override
                public void onError(int code, String message) {
                    // Both error overloads grant the award; the claimed flag stops a second grant
                    // if more than one ending fires.
                    onClaimed();
                }

                @Override
                public void onError(int code, String message, String channel, String pageTag) {
                    onClaimed();
                }
            });
        }
    }

    private QfqAdSlot slot(String code) {
        // Both video slots ask for a 1080 by 1920 view size under their own code.
        return new QfqAdSlot.Builder().adCode(code).adViewAcceptedSize(1080, 1920).build();
    }

    /**
     * The award is marked taken once; the after-splash interstitials wait for these flags.
     */
    private void onClaimed() {
        // A repeat call, such as an error after a close, returns here, so the flags, result and
        // finish happen once.
        if (claimed) {
            return;
        }
        claimed = true;
        // Both keys are written true together.
        MMKV.defaultMMKV().encode("REQUEST_IS_FIRST_AWARD", true);
        MMKV.defaultMMKV().encode("IS_FIRST_AWARD", true);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * HomeSettingRepository leaves dataLoaded to this dialog, claimed or closed.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // When the activity is only recreated by a configuration change, isFinishing is false and
        // dataLoaded waits for the real close.
        if (isFinishing()) {
            UserCenterRepository.getInstance().dataLoaded.setValue(true);
        }
        super.onDestroy();
    }
}
