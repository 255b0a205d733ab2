/*
 * Receives the KsAdSDK splash load result for one KsSplashAd. On success it wraps the ad in a
 * fragment tied to a KsSplashInteractionListener and puts it into the container; on failure it
 * reports the error and sends 8100. The ad, callback and container are final fields, which the
 * interaction listener reads.
 */
package ad.cache;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import ad.SplashAdProvider;

public class KsSplashLoadListener implements KsLoadManager.SplashScreenAdListener {

    public final KsSplashAd splashAd;
    public final SplashAdProvider.SplashCallback callback;
    public final ViewGroup group;

    public KsSplashLoadListener(KsSplashAd splashAd, SplashAdProvider.SplashCallback callback, ViewGroup adContainer) {
        this.splashAd = splashAd;
        this.callback = callback;
        this.group = adContainer;

    }

    @Override
    public void onError(int errorCode, String msg) {
        // The report keeps the SDK code and message, for example "40003,no ad", but the callback
        // always gets 8100.
        splashAd.onAdEvent("QFQSplashAd", "onError", String.format("%d,%s", errorCode, msg));
        callback.onError(8100, "启动图异常", splashAd.getPageTag());
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
        Fragment fragment = splashScreenAd.getFragment(new KsSplashInteractionListener(this));
        if (splashAd.getActivity() instanceof AppCompatActivity) {
            FragmentTransaction ft = ((AppCompatActivity) splashAd.getActivity()).getSupportFragmentManager().beginTransaction();
            // The container's view id is the fragment target, so the container needs an id inside
            // this activity's layout; any fragment already there is replaced.
            ft.replace(group.getId(), fragment);
            // commitAllowingStateLoss lets the transaction commit even after the activity's state
            // has been saved, at the cost of that change possibly being lost on restore.
            ft.commitAllowingStateLoss();
        } else {
            // Without an AppCompatActivity there is no support fragment manager, so the loaded ad
            // is not shown and the caller gets -10.
            callback.onError(-10, "快手激励视频需要传入AppCompatActivity", splashAd.getPageTag());
        }
    }

    @Override
    public void onRequestResult(int adNumber) {

    }
}
