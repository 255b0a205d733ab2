/*
 * Wraps a splash ad whose work is done by a SplashAdHelper built from the slot's other-splash
 * flag, the bidding value and the space id. Both show overloads ignore the container and the show
 * flag, passing only the callback and the current activity to the helper.
 */
package ad.sdk.core.ads.cache;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.cache.BaseAdController;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ad.SplashAdProvider;

/**
 * Chuanshanjia splash ad implementation.
 */
public class TemplateSplashAd extends BaseAdController implements SplashAdProvider {

    public SplashAdHelper splashHelper;

    public TemplateSplashAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String spaceId, Activity activity, int bidding) {
        super(adSlot, adInfo, spaceId, activity, false);
        splashHelper = new SplashAdHelper(adSlot.isOtherSplash(), bidding, spaceId);
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashCallback callback, boolean show) {
        splashHelper.show(callback, getActivity());
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashCallback callback) {
        splashHelper.show(callback, getActivity());
    }
}
