package ad;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

/**
 * Native feed ad through the mediation SDK: the caller renders the ad handed to onAdReady.
 */
public interface NativeFeedAd {

    void requestAd(ConfigCallback callback);

    void loadNativeAd(FeedCallback callback);

    interface FeedCallback {
        void onAdClicked();

        void onError(int code, String message);

        void onAdReady(GMNativeAd ad);
    }

    interface ConfigCallback {
        void onConfigReady();
    }
}
