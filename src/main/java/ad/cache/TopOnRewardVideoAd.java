/*
 * Wraps a TopOn (AnyThink) rewarded video ad. The class passes itself to an AdCacheTrigger as its
 * AdDelegate, supplying loadAd(AdLoadCallback) to fetch an ATRewardVideoAd and showAd to play one.
 * reload calls scheduleTimeout before loading, and notifyReady cancels timeoutGuard on the
 * load-failure, not-ready, play-start, play-failure and close paths. The listener set at load time
 * forwards only load success or failure to the cache callback. A second listener from
 * createListener is attached just before show and relays playback events to the caller's
 * RewardVideoListener and to the event log.
 */
package ad.cache;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import java.util.HashMap;
import java.util.Map;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;
import ad.AdEventListener;
import ad.RewardVideoAd;
import ad.callback.AdDataCallback;
import app.ads.init.AdSdkManager;
import ad.select.DeviceInfo;
import ad.select.AdSelector;
import ad.select.Logger;

public class TopOnRewardVideoAd extends BaseAdController implements RewardVideoAd, AdEventListener,
        AdCacheTrigger.AdDelegate<ATRewardVideoAd, RewardVideoAd.RewardVideoListener> {

    public static final String TAG = "\u1636";

    public AdCacheTrigger loader;

    public TopOnRewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String pageTag, Activity activity) {
        super(adSlot, adInfo, pageTag, activity, true);
        // Created once at construction, so the play-start callback can add the serving platform,
        // code id and eCPM to this same reporter.
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        // A null ad id becomes an empty string, so the trigger never receives null; the constant 4
        // matches the one passed to the reporter.
        loader = new AdCacheTrigger<>(getAdInfo().getChannel(), 4, null == getAdInfo().getAdId() ? "" : getAdInfo().getAdId());
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEventListener(@NonNull AdDataCallback callback) {
        loader.loadWithListener(this, callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadAd(@NonNull RewardVideoListener listener) {
        reload(listener, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reload(@NonNull RewardVideoListener listener, boolean autoRefresh) {
        // The timeout is scheduled before any cancel or load; only notifyReady stops it.
        scheduleTimeout();
        if (!autoRefresh) {
            // loadAd() passes true, so this runs only for direct reload calls with autoRefresh
            // false.
            loader.cancel();
        }
        loader.load(this, listener);
    }

    @Override
    public void showAd(ATRewardVideoAd ad, final RewardVideoListener listener) {
        // A null ad and an ad whose status is not ready both take the error path, which also
        // cancels the timeout.
        if (ad != null && ad.checkAdStatus().isReady()) {
            notifyReady();
            // Installed just before show, so playback events reach this particular caller's
            // listener.
            ad.setAdListener(createListener(listener));
            ad.show(getActivity());
        } else {
            this.notifyError(12400, "TopOnRewardAd is not isReady", listener);
        }
    }

    @Override
    public void notifyError(int errCode, String message, RewardVideoListener listener) {
        // The event gets only the message; the caller always receives code 12400, the channel and
        // the page tag.
        this.onAdEvent("QFQRewardVideoAd", "onError", message);
        this.notifyReady();
        if (listener != null) {
            listener.onError(12400, message, getAdInfo().getChannel(), getPageTag());
        }
    }

    public final ATRewardVideoExListener createListener(final RewardVideoListener listener) {
        return new ATRewardVideoExListener() {

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                // Closing cancels the timeout again in case play start never arrived.
                notifyReady();
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                if (listener != null) {
                    listener.onAdClose(adInfo.getNetworkPlacementId());
                    Logger.log(getTag(), "onRewardedVideoAdClosed listener is not null");
                } else {
                    Logger.log(getTag(), "onRewardedVideoAdClosed listener is null");
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                Logger.log(getTag(), "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                Logger.log("QfqAdInfo", "reward:" + adInfo);
                // Platform details are added only when adInfo is present and its firm id maps to a
                // non-empty SDK name; otherwise the reporter keeps its earlier values.
                if (adInfo != null) {
                    String platformName = DeviceInfo.getAdSdkName(adInfo.getNetworkFirmId());
                    if (!DeviceInfo.isEmpty(platformName)) {
                        eventReporter.platform(platformName).codeId(adInfo.getNetworkPlacementId()).extValue("top_un");
                        eventReporter.ecpm(String.valueOf(adInfo.getEcpm()));
                    }
                }
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                // Adds one shown video under the same type value 4 used for the reporter and the
                // trigger.
                AdSelector.increaseVideoCount(4);
                if (listener != null) {
                    listener.onAdShow();
                    Logger.log(getTag(), "onRewardedVideoAdPlayStart listener is not null");
                } else {
                    Logger.log(getTag(), "onRewardedVideoAdPlayStart listener is null");
                }
                // The timeout is cancelled only after the caller has been told about the show.
                notifyReady();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                // The SDK code and full error text are folded into one message; notifyError then
                // reports it and cancels the timeout.
                String msg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                notifyError(12400, msg, listener);

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                if (listener != null) {
                    listener.onAdVideoBarClick();
                    Logger.log(getTag(), "onRewardedVideoAdPlayClicked listener is not null");
                } else {
                    Logger.log(getTag(), "onRewardedVideoAdPlayClicked listener is null");
                }
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                onAdEvent("QFQRewardVideoAd", "onRewardVerify", "");
                if (listener != null) {
                    listener.onRewardVerify();
                }
            }

            // Load results are handled by the listener set in loadAd(AdLoadCallback), not by this
            // playback listener.
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {

            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadAd(final AdCacheTrigger.AdLoadCallback callback) {
        // Each load creates a fresh SDK object, which goes to the callback along with the ad id
        // once it finishes loading.
        final ATRewardVideoAd ad = new ATRewardVideoAd(getActivity(), getAdInfo().getAdId());
        ad.setAdListener(new ATRewardVideoExListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                if (callback != null) {
                    callback.onAdLoaded(getAdInfo().getAdId(), ad);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // The timeout is cancelled before the null check, so it stops even when no
                // callback was given.
                notifyReady();
                if (callback != null) {
                    String errMsg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    callback.onAdLoadFailed(12400, errMsg);
                    Logger.log("QfqAdInfo", "onRewardedVideoAdFailed:" + errMsg);
                    Logger.log(getTag(), "onRewardedVideoAdFailed callback is not null");
                } else {
                    Logger.log(getTag(), "onRewardedVideoAdFailed callback is null");
                }
            }

            // Playback callbacks are ignored here; they take effect only after showAd installs the
            // listener from createListener.
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {

            }

            @Override
            public void onReward(ATAdInfo adInfo) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

            }
        });
        Map<String, Object> extra = new HashMap<>();
        // The device id value is attached to this request as the user_id local extra before load
        // is called.
        String userId = AdSdkManager.getInstance().getDeviceIdValue();
        extra.put("user_id", userId);
        ad.setLocalExtra(extra);
        ad.load();
    }

    public final void notifyReady() {
        // The null check lets the many callbacks above call this whether or not a guard object
        // exists.
        if (timeoutGuard != null) {
            timeoutGuard.cancel();
        }
    }
}
