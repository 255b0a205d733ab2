/*
 * Shows a banner from the UnifiedBannerView SDK type inside a container the caller supplies, and
 * passes exposure, click and no-fill events to a BannerAdCallback. show first looks up a platform
 * id. Only when that id is non-empty does it create the event reporter and call loadBanner.
 * loadBanner replaces any earlier banner view, attaches the new one sized from the parent's width,
 * and starts loading. destroy releases the current view.
 */
package ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ad.BannerAd;
import ad.select.AdSelector;
import ad.select.DeviceInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

public class GdtBannerAd extends BaseAdController implements BannerAd {
    public UnifiedBannerView bannerView;
    public String platform;

    public GdtBannerAd(QfqAdSlot adSlot,
                       QfqAdInfo adInfo,
                       Activity activity
    ) {
        super(adSlot, adInfo, activity, false);
    }

    @Override
    public void show(ViewGroup parent, BannerAdCallback callback) {
        // The platform id is looked up on every show. An empty id reports error 3000 and leaves
        // the parent untouched.
        platform = AdSelector.getPlatformId("gdt");
        if (!DeviceInfo.isEmpty(platform)) {
            // The reporter must exist before loadBanner, because the exposure and click callbacks
            // clone it.
            eventReporter = QfqEventReporter.create(adSlot, 2, getAdInfo());
            loadBanner(parent, callback);
        } else {
            callback.onError(3000, "广告平台出错");
        }
    }

    public final void loadBanner(ViewGroup parent, final BannerAdCallback callback) {
        // Removing and destroying the previous view keeps at most one banner in the parent when
        // show is called repeatedly.
        if (bannerView != null) {
            parent.removeView(bannerView);
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(getActivity(), getAdInfo().getAdId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                onAdEvent("QFQBannerAd", "onError", adError.getErrorCode() + adError.getErrorMsg());
                callback.onError(3200, "banner广告异常");
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {
                eventReporter.clone().className("QFQBannerAd").methodName("onAdShow").report();
                callback.onAdShow();
                onChannelChanged(getAdInfo().getChannel(), 2);
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onADClicked() {
                eventReporter.clone().className("QFQBannerAd").methodName("onAdClicked").report();
                callback.onAdClicked();
            }
        });
        parent.addView(bannerView, createLayoutParams(parent));
        bannerView.loadAD();
    }

    public final ViewGroup.LayoutParams createLayoutParams(ViewGroup parent) {
        int w = parent.getWidth();
        // Height is width divided by 6.4, rounded. For example, a 1080 px parent gives 168.75,
        // which rounds to 169. A parent that has not been laid out yet reports width 0, so the
        // banner gets 0 by 0.
        return new ViewGroup.LayoutParams(w, Math.round(w / 6.4f));
    }

    @Override
    public void destroy() {
        // This does nothing when show never created a view.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
