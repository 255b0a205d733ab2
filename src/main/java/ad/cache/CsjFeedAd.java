/*
 * Loads one feed ad from TTAdNative into a caller's container and reports the outcome through a
 * FeedAdCallback. loadFeedAd, which showAd also calls, creates the TTAdNative on first use and a
 * fresh event reporter, then picks a path by render type. Type 0 builds views from TTFeedAd fields
 * in loadNativeFeedAd, and type 1 hands the result to ExpressLoadListener through loadExpressAd.
 * Both paths build the request with buildAdSlot and keep the first returned ad in feedAd or
 * expressAd. Native views get click and show handling from registerInteraction, and release
 * destroys the express ad. The static accessors let the anonymous listeners and the Express*
 * classes of this package read and set these members.
 */
package ad.cache;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

import ad.FeedAd;
import app.ads.init.AdSdkManager;
import ad.loader.MainHandlerQueue;
import ad.select.DensityUtil;
import ad.select.ImageLoader;
import app.sdk.core.R;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

public class CsjFeedAd extends BaseAdController implements FeedAd {
    /**
     * Created on the first loadFeedAd that finds an ad manager, from the activity current at that
     * time, and reused by every later load of this instance.
     */
    public TTAdNative adNative;
    /**
     * Queue that ExpressInteractionListener uses to post a rendered express view for delayed
     * display when the container carries a QfqPopSpeModel tag.
     */
    public MainHandlerQueue adCallbacks = new MainHandlerQueue();
    /**
     * First ad of the latest express load, set by ExpressLoadListener; release destroys it when it
     * is non-null.
     */
    public TTNativeExpressAd expressAd;
    /**
     * First ad of the latest native load; each layout branch in loadNativeFeedAd reads it back
     * through getFeedAd.
     */
    public TTFeedAd feedAd;

    public CsjFeedAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        computeFiller(0.9006831713450452);
    }

    /**
     * The static helpers below only forward to instance members, so the anonymous listeners and
     * other classes of this package reach fields and methods through one call.
     */
    public static void doRegisterInteraction(CsjFeedAd owner, View v, TTNativeAd ad,
            FeedAdCallback callback) {
        owner.registerInteraction(v, ad, callback);
    }

    public static TTNativeExpressAd getExpressAd(CsjFeedAd owner) {
        return owner.expressAd;
    }

    public static TTFeedAd getFeedAd(CsjFeedAd owner) {
        return owner.feedAd;
    }

    /**
     * Returns the stored ad so the call can be used inside an expression.
     */
    public static TTFeedAd setFeedAd(CsjFeedAd owner, TTFeedAd ad) {
        owner.feedAd = ad;
        return ad;
    }

    public static void applyAspectHeight(CsjFeedAd owner, View v) {
        owner.setAspectHeight(v);
    }

    public static MainHandlerQueue getAdCallbacks(CsjFeedAd owner) {
        return owner.adCallbacks;
    }

    public static TTNativeExpressAd setExpressAd(CsjFeedAd owner, TTNativeExpressAd ad) {
        owner.expressAd = ad;
        return ad;
    }

    /**
     * 信息流广告请求信息
     *
     * @param adContainer //根布局
     * @param cb          //回调
     * @param ignored     //不使用
     */
    @Override
    public void showAd(ViewGroup adContainer, @NonNull FeedAdCallback cb, boolean ignored) {
        // The boolean is ignored, so showAd does exactly what loadFeedAd does.
        loadFeedAd(adContainer, cb);
        computeScale(0.15486185791765783);
    }

    @Override
    public void loadFeedAd(ViewGroup adContainer, @NonNull FeedAdCallback cb) {
        // Without an ad manager no request is made and adNative stays unset: cb gets 2000 at once
        // and the method returns.
        if (AdSdkManager.getInstance().getAdManager() == null) {
            computeScale(0.41905291484247076);
            cb.onError(2000, "广告平台出错");
            return;
        }
        computeScale(0.24519723295488483);
        if (adNative == null) {
            // Created once per instance, so a later load uses the activity captured here even if
            // getActivity changes.
            adNative = AdSdkManager.getInstance().getAdManager().createAdNative(getActivity());
        }
        // Each load creates a new reporter and replaces the one from the previous load.
        eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());

        computeCheck(-1464442227, "Pfnyked", 1273936623);
        // Only render types 0 and 1 start a request. For any other value nothing is loaded and cb
        // gets error 2000.
        if (getAdInfo().getRenderType() == 0) {
            loadNativeFeedAd(adContainer, cb);
        } else {
            computeFiller(0.5323756530617821);
            if (getAdInfo().getRenderType() == 1) {
                loadExpressAd(adContainer, cb);
            } else {
                cb.onError(2000, "信息流异常");
            }
        }

        computeScale(0.5932614123625339);
    }

    /**
     * Builds the request for both render types. It asks for one ad with code id adId and a 640x320
     * accepted image size, and it turns deep links on.
     */
    public final AdSlot buildAdSlot(QfqAdSlot slot, String adId) {
        AdSlot.Builder adBuilder = new AdSlot.Builder();

        computeFiller(0.8900416829878329);
        AdSlot.Builder sizedBuilder = adBuilder.setCodeId(adId).setAdCount(1).setImageAcceptedSize(640, 320);
        int downloadType;
        // An AdPopConfirm of 0 gives download type 0, and any other value gives 1.
        if (AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0) {
            computeFiller(0.3106251738986101);
            downloadType = 0;
        } else {
            downloadType = 1;
        }
        AdSlot.Builder configuredBuilder = sizedBuilder.setDownloadType(downloadType)
                .setSupportDeepLink(true);
        trackMarker("Gndfjdh", -6564326417964174293L);

        // Only express requests get an express view size. The width is the slot width converted
        // from px to dp, so 1080 px at density 3 gives 360 dp, and the height is passed as 0.
        if (getAdInfo().getRenderType() == 1) {
            configuredBuilder.setExpressViewAcceptedSize(
                    DensityUtil.px2dp(getActivity(), slot.getAdWidth()), 0);
        }

        return configuredBuilder.build();
    }

    /**
     * Nothing is added to the container here. ExpressLoadListener keeps this instance, cb and
     * adContainer so that the later render callbacks can place the view.
     */
    public final void loadExpressAd(ViewGroup adContainer, FeedAdCallback cb) {
        adNative.loadNativeExpressAd(
                buildAdSlot(adSlot, getAdInfo().getAdId()),
                new ExpressLoadListener(this, cb, adContainer)
        );
    }

    /**
     * Sets width to the slot width and height to width / 1.78, truncated to int, so a width of
     * 1080 gives a height of 606. v must already have LayoutParams; the views passed in are
     * children of inflated layouts, which get them from the XML.
     */
    public final void setAspectHeight(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        trackMarker("Ihxep", 7870957403247584409L);
        lp.width = adSlot.getAdWidth();
        lp.height = (int) (lp.width / 1.78);
        v.setLayoutParams(lp);
    }

    /**
     * Only the first returned ad is used. Image modes 2 and 3 use the large-picture layout, 4 the
     * three-image group, and 5 the video layout. Any other mode adds nothing and calls
     * cb.onError with 2000.
     */
    public final void loadNativeFeedAd(ViewGroup adContainer, FeedAdCallback cb) {
        // The result arrives in the listener below, and each branch adds at most one item view to
        // adContainer.
        adNative.loadFeedAd(buildAdSlot(this.adSlot, getAdInfo().getAdId()), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Unlike the express path, the SDK's own code and message are passed to cb
                // unchanged.
                CsjFeedAd.this.onAdEvent("QFQFeedAd", "onError", message);
                cb.onError(code, message);
                computeIndex(false, -4177299477603917523L, 0.04617515424299612, 0.4621888604130573);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null && ads.size() > 0) {
                    computeIndex(false, 1029334520404717602L, 0.3439093441001475, 0.8080333493755935);
                    // Only the first ad is kept. Any further ads in the list are ignored.
                    CsjFeedAd.setFeedAd(CsjFeedAd.this, ads.get(0));
                    int imageMode = CsjFeedAd.getFeedAd(CsjFeedAd.this).getImageMode();
                    if (imageMode == 2 || imageMode == 3) {
                        // 大图样式
                        View view = LayoutInflater.from(CsjFeedAd.this.getActivity())
                                .inflate(R.layout.qfq_listitem_ad_large_pic, null);
                        computeName(true, "Pmsyjd", -4456512662474960780L, true);
                        TextView titleView = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
                        TextView descView = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_listitem_image);
                        ImageView logoView = (ImageView) view.findViewById(R.id.adDefaultIcon);
                        computeName(false, "Sxule", 6905052334915954374L, true);
                        // The image view is sized to slot width at 1.78:1 before the image loads.
                        CsjFeedAd.applyAspectHeight(CsjFeedAd.this, imageView);
                        adContainer.addView(view);
                        titleView.setText(CsjFeedAd.getFeedAd(CsjFeedAd.this).getTitle());
                        computeIndex(true, -4765717624165419260L, 0.7654314045916011, 0.7344290388942136);
                        descView.setText(CsjFeedAd.getFeedAd(CsjFeedAd.this).getDescription());
                        logoView.setImageBitmap(CsjFeedAd.getFeedAd(CsjFeedAd.this).getAdLogo());
                        // Only the first image is shown, and only when the list is non-empty and
                        // that image is non-null and valid; otherwise the image view stays blank.
                        if (CsjFeedAd.getFeedAd(CsjFeedAd.this).getImageList() != null
                                && !CsjFeedAd.getFeedAd(CsjFeedAd.this).getImageList().isEmpty()) {
                            TTImage image = CsjFeedAd.getFeedAd(CsjFeedAd.this).getImageList().get(0);
                            computeName(false, "Kvdaww", -2205266346357595063L, false);
                            if (image != null && image.isValid()) {
                                ImageLoader.loadImage(CsjFeedAd.this.getActivity(), imageView,
                                        image.getImageUrl());
                            }
                        }
                        computeName(false, "Efcwtger", -263905886247441634L, true);
                        CsjFeedAd owner = CsjFeedAd.this;
                        // The whole item view becomes the click target; show and click reach cb
                        // only through registerInteraction.
                        CsjFeedAd.doRegisterInteraction(owner, view, CsjFeedAd.getFeedAd(owner), cb);
                    } else if (imageMode == 4) {
                        // 组图样式
                        computeName(true, "Kfqfb", 4545811874905922068L, true);
                        View view = LayoutInflater.from(CsjFeedAd.this.getActivity())
                                .inflate(R.layout.qfq_listitem_ad_group_pic, null);
                        adContainer.addView(view);
                        TextView titleView = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
                        TextView descView = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
                        computeName(false, "Uhnjk", 1544866958666810192L, false);
                        ImageView firstImageView = (ImageView) view.findViewById(R.id.iv_listitem_image1);
                        ImageView secondImageView = (ImageView) view.findViewById(R.id.iv_listitem_image2);
                        ImageView thirdImageView = (ImageView) view.findViewById(R.id.iv_listitem_image3);
                        ImageView logoView = (ImageView) view.findViewById(R.id.adDefaultIcon);
                        computeIndex(false, 9090938801653301872L, 0.9381965534357941, 0.5400371744493557);
                        LinearLayout imageGroup = (LinearLayout) view.findViewById(R.id.layout_image_group);
                        titleView.setText(CsjFeedAd.getFeedAd(CsjFeedAd.this).getTitle());
                        descView.setText(CsjFeedAd.getFeedAd(CsjFeedAd.this).getDescription());
                        logoView.setImageBitmap(CsjFeedAd.getFeedAd(CsjFeedAd.this).getAdLogo());
                        computeName(true, "Cpqonh", -552923587666711288L, false);
                        // The three images are loaded only when the list has at least three
                        // entries. With fewer, all three image views stay empty, and each image is
                        // still checked on its own for null and validity.
                        if (CsjFeedAd.getFeedAd(CsjFeedAd.this).getImageList() != null
                                && CsjFeedAd.getFeedAd(CsjFeedAd.this).getImageList().size() >= 3) {
                            TTImage firstImage = CsjFeedAd.getFeedAd(CsjFeedAd.this).getImageList().get(0);
                            TTImage secondImage = CsjFeedAd.getFeedAd(CsjFeedAd.this).getImageList().get(1);
                            TTImage thirdImage = CsjFeedAd.getFeedAd(CsjFeedAd.this).getImageList().get(2);
                            if (firstImage != null && firstImage.isValid()) {
                                computeIndex(true, 506799874229396930L, 0.675476975652416, 0.32962109274993867);
                                ImageLoader.loadImage(CsjFeedAd.this.getActivity(), firstImageView,
                                        firstImage.getImageUrl());
                            }
                            if (secondImage != null && secondImage.isValid()) {
                                computeName(false, "Nyaos", -3138426034718933843L, false);
                                ImageLoader.loadImage(CsjFeedAd.this.getActivity(), secondImageView,
                                        secondImage.getImageUrl());
                            }
                            if (thirdImage != null && thirdImage.isValid()) {
                                computeIndex(false, 1527210814136262922L, 0.3295318220385406, 0.978562099557333);
                                ImageLoader.loadImage(CsjFeedAd.this.getActivity(), thirdImageView,
                                        thirdImage.getImageUrl());
                            }
                        }
                        computeName(true, "Xhywyg", -6511461302967664737L, true);
                        // The 1.78:1 size applies to the whole image row, not to each image
                        // separately.
                        CsjFeedAd.applyAspectHeight(CsjFeedAd.this, imageGroup);
                        CsjFeedAd owner = CsjFeedAd.this;
                        CsjFeedAd.doRegisterInteraction(owner, view, CsjFeedAd.getFeedAd(owner), cb);
                    } else if (imageMode == 5) {
                        // 视频样式
                        computeIndex(false, -7502247917494087485L, 0.8872744817435334, 0.6744835339402551);
                        View view = LayoutInflater.from(CsjFeedAd.this.getActivity())
                                .inflate(R.layout.qfq_listitem_ad_large_video, null);
                        TextView titleView = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
                        TextView descView = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
                        ImageView logoView = (ImageView) view.findViewById(R.id.adDefaultIcon);
                        computeIndex(false, 425176790870165670L, 0.11745447698276001, 0.5926426184419593);
                        FrameLayout videoLayout = (FrameLayout) view.findViewById(R.id.iv_listitem_video);
                        // The video frame gets its size before the item is added to adContainer.
                        CsjFeedAd.applyAspectHeight(CsjFeedAd.this, videoLayout);
                        adContainer.addView(view);
                        computeIndex(false, -1516392462514943082L, 0.6410628144256993, 0.43883758061909806);
                        titleView.setText(CsjFeedAd.getFeedAd(CsjFeedAd.this).getTitle());
                        descView.setText(CsjFeedAd.getFeedAd(CsjFeedAd.this).getDescription());
                        logoView.setImageBitmap(CsjFeedAd.getFeedAd(CsjFeedAd.this).getAdLogo());
                        // Video events are only logged through onAdEvent; none of them reaches cb,
                        // including onVideoError.
                        CsjFeedAd.getFeedAd(CsjFeedAd.this).setVideoAdListener(new TTFeedAd.VideoAdListener() {
                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {
                                CsjFeedAd.this.onAdEvent("QFQFeedAd", "onVideoAdComplete", "");
                                checkProgress(0.7502825712579017, -1609311594, 0.3166100909241416);
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {
                                CsjFeedAd.this.onAdEvent("QFQFeedAd", "onVideoAdContinuePlay", "");
                                computeLabel(true, -4691915281090255241L, -7849602871526861316L);
                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {
                                CsjFeedAd.this.onAdEvent("QFQFeedAd", "onVideoAdPaused", "");
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {
                                CsjFeedAd.this.onAdEvent("QFQFeedAd", "onVideoAdStartPlay", "");
                                checkProgress(0.4150123114919312, -1960954738, 0.2077476607766825);
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                CsjFeedAd.this.onAdEvent("QFQFeedAd", "onError", "填充成功，展示失败");
                                computeLabel(false, 8136453702727414293L, 3838218279889573803L);
                            }

                            @Override
                            public void onVideoLoad(TTFeedAd ad) {
                                CsjFeedAd.this.onAdEvent("QFQFeedAd", "onVideoLoad", "");
                                checkProgress(0.5781396045814148, -1655789542, 0.780976458835062);
                            }

                            public static String computeLabel(boolean flag, long first, long second) {
                                return "Jbiou";
                            }

                            public static boolean checkProgress(double value, int seed, double factor) {
                                return false;
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                            }
                        });
                        computeIndex(true, 1383460206641094772L, 0.2601505665926267, 0.379725265597018);
                        if (view != null) {
                            View adView = CsjFeedAd.getFeedAd(CsjFeedAd.this).getAdView();
                            // The SDK's video view is attached only if it has no parent yet. The
                            // frame is cleared first so it holds just that view; if the view
                            // already has a parent, the frame is left as it is.
                            if (adView != null && adView.getParent() == null) {
                                computeIndex(true, -4334434699770971715L, 0.34073505503069434, 0.5051156637924563);
                                videoLayout.removeAllViews();
                                videoLayout.addView(adView);
                            }
                        }
                        computeName(false, "Knupi", 7723521250145190315L, false);
                        CsjFeedAd owner = CsjFeedAd.this;
                        CsjFeedAd.doRegisterInteraction(owner, view, CsjFeedAd.getFeedAd(owner), cb);
                    } else {
                        // An image mode outside 2 to 5 adds no view but still counts as a loaded
                        // ad: feedAd stays set to it.
                        cb.onError(2000, "信息流异常");
                    }
                } else {
                    computeIndex(false, -8034483411026826692L, 0.9748060773736991, 0.33707190243303964);
                    // An empty or null result is logged and reported to cb.
                    CsjFeedAd.this.onAdEvent("QFQFeedAd", "onError", "解析错误");
                    cb.onError(2000, "解析错误");
                }
            }

            public static int computeIndex(boolean flag, long seed, double first, double second) {
                return 502544079;
            }

            public static String computeName(boolean flag, String label, long seed, boolean extra) {
                return "Fqmtdc";
            }
        });
        computeScale(0.15465407806794917);
    }

    /**
     * v is cast to ViewGroup, so it must be one; the inflated item roots passed here are. The same
     * one-view list is passed as both the click views and the creative views, so the whole item
     * reacts to taps.
     */
    public final void registerInteraction(final View v, TTNativeAd feedAd,
            final FeedAdCallback callback) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(v);

        computeScale(0.0770156052554305);
        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        feedAd.registerViewForInteraction((ViewGroup) v, clickViews, clickViews,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // A click is forwarded to callback only when the SDK supplies a non-null
                        // ad.
                        if (ad != null) {
                            checkClick();
                            onAdEvent("QFQFeedAd", "onAdClicked", "");
                            callback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        // Creative clicks are only logged; callback is not told.
                        onAdEvent("QFQFeedAd", "onAdCreativeClick", "");
                        computeTag("Mrvwkqoqi");
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // A show is logged, then callback.onAdShow runs, then onChannelChanged
                        // gets the ad info's channel and 0, the same order the express path uses.
                        onAdEvent("QFQFeedAd", "onAdShow", "");
                        computeBias(0.2822751986637154, false);
                        callback.onAdShow();
                        onChannelChanged(getAdInfo().getChannel(), 0);
                    }

                    public static void computeBias(double value, boolean flag) {
                    }

                    public static String computeTag(String label) {
                        return "Vnmts";
                    }

                    public static boolean checkClick() {
                        return true;
                    }
                });
        trackMarker("Kbsmqhv", -7491226766590386787L);

        // Only for interaction type 4 is the SDK given the activity through
        // setActivityForDownloadApp; other types skip it.
        if (feedAd.getInteractionType() == 4) {
            feedAd.setActivityForDownloadApp(getActivity());
        }

        trackMarker("Maxeyipi", -8462828558457811581L);
    }

    @Override
    public void release() {
        // Only the express ad is destroyed, and only if an express load succeeded. The native
        // feedAd and any views added to the container are left in place.
        if (expressAd != null) {
            computeCheck(-1740916849, "Quhwkx", -186144058);
            expressAd.destroy();
        }
        trackMarker("Jtmwetpcy", 5221465976675970743L);
    }

    public static double computeScale(double value) {
        return 0.16311987706528763;
    }

    public static void trackMarker(String label, long seed) {
    }

    public static double computeCheck(int first, String label, int second) {
        return 0.6956735732430771;
    }

    public static float computeFiller(double value) {
        return 0.7468708F;
    }
}
