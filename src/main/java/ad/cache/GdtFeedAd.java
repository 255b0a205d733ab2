package ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import ad.FeedAd;
import ad.select.DensityUtil;
import ad.select.DeviceInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/**
 * GDT express feed ad: one ad is loaded, rendered by the SDK and put into the caller's container.
 * The last view is kept so release can destroy it.
 */
public class GdtFeedAd extends BaseAdController implements FeedAd {
    public NativeExpressADView adView;

    public GdtFeedAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
    }

    @Override
    public void showAd(ViewGroup container, @NonNull FeedAdCallback callback, boolean loadBeyond) {
        // Every show starts a fresh load; the flag changes nothing.
        loadFeedAd(container, callback);
    }

    @Override
    public void loadFeedAd(final ViewGroup container, @NonNull final FeedAdCallback callback) {
        if (getAdInfo() == null || DeviceInfo.isEmpty(getAdInfo().getAdId())) {
            callback.onError(3100, "信息流异常");
            return;
        }
        eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        // The width is the slot width in dp (full width when the slot has none); the height follows
        // the creative.
        int width = adSlot.getAdWidth() > 0 ? DensityUtil.px2dp(getActivity(), adSlot.getAdWidth()) : ADSize.FULL_WIDTH;
        NativeExpressAD expressAD = new NativeExpressAD(getActivity(), new ADSize(width, ADSize.AUTO_HEIGHT),
                getAdInfo().getAdId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                onAdEvent("QFQFeedAd", "onError", adError.getErrorCode() + adError.getErrorMsg());
                callback.onError(3100, "信息流异常");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                if (views == null || views.isEmpty()) {
                    onAdEvent("QFQFeedAd", "onError", "解析错误");
                    callback.onError(3100, "信息流异常");
                    return;
                }
                // An earlier ad of this controller is destroyed so only one is live.
                if (adView != null) {
                    adView.destroy();
                }
                adView = views.get(0);
                container.removeAllViews();
                container.addView(adView);
                adView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                onAdEvent("QFQFeedAd", "onRenderFail", "填充成功，展示失败");
                callback.onError(3100, "信息流异常");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                onAdEvent("QFQFeedAd", "onAdShow", "");
                callback.onAdShow();
                onChannelChanged(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                onAdEvent("QFQFeedAd", "onAdClicked", "");
                callback.onAdClicked();
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                // Closing takes the ad out of the container.
                onAdEvent("QFQFeedAd", "onAdClose", "");
                container.removeView(view);
                view.destroy();
            }
        });
        expressAD.loadAD(1);
    }

    @Override
    public void release() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
