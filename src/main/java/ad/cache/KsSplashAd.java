/*
 * Loads a splash ad through KsAdSDK and hands the result to KsSplashLoadListener, which places the
 * ad in the container as a fragment. The constructor initialises the SDK when it has no load
 * manager yet. show then checks the ad id, the activity type and SDK readiness in that order, and
 * on the first failed check it reports an error to the callback and stops. Each show creates a new
 * reporter of type 1.
 */
package ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import ad.select.AdSelector;
import ad.select.DeviceInfo;
import ad.select.JsonUtil;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;
import ad.SplashAdProvider;

public class KsSplashAd extends BaseAdController implements SplashAdProvider {

    public KsSplashAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String tag, Activity activity) {
        super(adSlot, adInfo, tag, activity, false);
        // initSdk does nothing when the platform id is blank, so the load manager can still be
        // null here and show then reports error 8100.
        if (KsAdSDK.getLoadManager() == null){
            initSdk(activity);
        }
    }

    @Override
    public void show(final ViewGroup touchView, @NonNull final SplashCallback callback, boolean earnBonus) {
        this.eventReporter = QfqEventReporter.create(this.adSlot, 1, this.getAdInfo());
        if (this.getAdInfo() == null || DeviceInfo.isEmpty(this.getAdInfo().getAdId())) {
            this.onAdEvent("QFQSplashAd", "onError", "ks广告id为空");
            callback.onError(8100, "ks广告id为空", this.getPageTag());
            return;
        }
        if (!(this.getActivity() instanceof AppCompatActivity)) {
            this.onAdEvent("QFQSplashAd", "onError", "快手激励视频需要传入AppCompatActivity");
            callback.onError(-10, "快手激励视频需要传入AppCompatActivity", this.getPageTag());
            return;
        }
        if (KsAdSDK.getLoadManager() == null) {
            this.onAdEvent("QFQSplashAd", "onError", "快手SDK尚未初始化");
            callback.onError(8100, "启动图异常", this.getPageTag());
            return;
        }

        AdSelector.chooseOriginalityStyle(this.adSlot.getAdCode(), "ks");
        // Only emptiness of the ad id is checked above, so a non-numeric id throws
        // NumberFormatException here.
        long adCode = Long.parseLong(this.getAdInfo().getAdId());

        KsScene scene = new KsScene.Builder(adCode).build();
        if (KsAdSDK.getLoadManager() != null) {
            this.onAdEvent("QFQSplashAd", "OnAdRequest", "");
            // The load listener keeps this ad, the callback and the container for use when the ad
            // arrives.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsSplashLoadListener(this, callback, touchView));
        }
    }

    @Override
    public void show(ViewGroup touchView, SplashCallback callback) {
        // Delegates with earnBonus set to false.
        show(touchView, callback, false);
    }

    public final void initSdk(Activity context) {
        String resourceId = AdSelector.getPlatformId("ks");
        // Initialisation is skipped for a blank platform id and uses the application context
        // rather than the activity, with notifications enabled.
        if (!JsonUtil.isBlank(resourceId)) {

            KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder().appId(resourceId).showNotification(true).build());
        }
    }

}
