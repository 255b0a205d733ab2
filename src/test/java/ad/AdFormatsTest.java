/*
 * Shows each ad format through each channel listed for it and checks, through the events a
 * Recorder writes, that it showed, closed, rewarded or failed as expected. server builds a config
 * once per class from the shared data, with one position per type and channel plus a few Kuaishou
 * and empty positions, and serves it. Before each test, startSdks starts the ad SDK against that
 * URL and gives it a fresh activity whose content is a vertical list of boxes. Most tests run the
 * main looper through AdTesting.await until an expected event appears, then assert on the recorded
 * order.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwad.sdk.reward.KsRewardVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.cache.CacheAdLoader;
import ad.cache.RewardVideoController;
import ad.listener.KsFullScreenVideoListener;
import ad.select.FullScreenAdManager;
import app.ads.init.AdSdkManager;
import app.ui.AdHelper;
import qfqbase.sdk.component.ad.QfqAdLoaderUtil;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.view.KsGuideView;

/**
 * Every format through each SDK the factory maps. The config served has one position per format
 * and channel, "type_channel" (type 0 feed, 1 splash, 2 banner, 3 interstitial, 4 reward video,
 * 5 full-screen video), that always picks that channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFormatsTest {
    /**
     * Row i lists the channels tested for type i, and the same index picks the id key in ID_KEYS,
     * so both arrays must stay in step at six entries.
     */
    private static final String[][] CHANNELS = {
            {"gdt", "csj", "official", "ks", "csj_un", "top_un"},
            {"csj", "gdt", "official", "ks", "csj_un", "top_un"},
            {"gdt", "csj", "csj_un"},
            {"csj", "gdt", "csj_un", "top_un"},
            {"csj", "gdt", "official", "ks", "csj_un", "top_un"},
            {"csj", "ks", "csj_un", "gdt", "top_un"}};
    /**
     * Names of the keys in a platform entry that hold that channel's id for each format; the
     * render type key is this name followed by RenderType.
     */
    private static final String[] ID_KEYS = {"feed", "splash", "banner", "interaction", "reward", "fullscreen"};
    /**
     * Base URL of the server started in server(), shared by every test in the class.
     */
    private static String base;

    /**
     * Every Recorder of one test appends here as "channel event", so assertions can compare whole
     * lists and their order.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private LinearLayout screen;

    @BeforeClass
    public static void server() throws Exception {
        JsonObject data = AdTesting.data();
        JsonObject config = AdTesting.adConfig(data);
        // The template splash only for the "other" (warm start) splash.
        config.getAsJsonObject("template").add("splashOption",
                JsonParser.parseString("{\"splashPosition1\":1,\"splashPosition2\":0}"));
        // GroMore's splash needs a Pangle slot to fall back on.
        config.add("csj_unEnable", JsonParser.parseString("{\"splashBottomCode\":\"" + platformId(config, "csj", "splash") + "\"}"));
        // Each position gets the code "type_channel", for example "4_ks" for a Kuaishou reward
        // video, with that channel's id copied from its platform entry.
        JsonArray positions = new JsonArray();
        for (int type = 0; type < CHANNELS.length; type++) {
            for (String channel : CHANNELS[type]) {
                JsonObject p = position(type + "_" + channel, type);
                p.addProperty(channel, platformId(config, channel, ID_KEYS[type]));
                // Copied only when the platform entry names a render type for this format;
                // otherwise the position carries none.
                JsonElement render = platform(config, channel).get(ID_KEYS[type] + "RenderType");
                if (render != null) {
                    p.add(channel + "RenderType", render);
                }
                // Channels ending in _un are switched on per position with a flag instead of a
                // priority2020 weight. Every other channel gets weight 10 as the only entry, so
                // selection has no other channel to pick.
                if (channel.endsWith("_un")) {
                    p.addProperty(channel + "Enable", 1);
                } else {
                    p.add("priority2020", JsonParser.parseString("{\"" + channel + "\":10}"));
                }
                positions.add(p);
            }
        }
        // Kuaishou refuses position id 0: one position that can fall back to Pangle or GDT, one that cannot.
        JsonObject fallback = position("4_fallback", 4);
        // Besides the refused Kuaishou id, this position carries real Pangle and GDT reward ids,
        // the platforms the fallback test expects to take over.
        fallback.addProperty("ks", "0");
        fallback.addProperty("csj", platformId(config, "csj", "reward"));
        fallback.addProperty("gdt", platformId(config, "gdt", "reward"));
        fallback.add("priority2020", JsonParser.parseString("{\"ks\":10}"));
        positions.add(fallback);
        JsonObject noFallback = position("4_no_fallback", 4);
        noFallback.addProperty("ks", "0");
        noFallback.add("priority2020", JsonParser.parseString("{\"ks\":10}"));
        positions.add(noFallback);
        // Two more Kuaishou full-screen positions: another id, and one Kuaishou refuses.
        for (String[] ks : new String[][]{{"5_ks_a", "5000000312"}, {"5_ks_0", "0"}}) {
            JsonObject p = position(ks[0], 5);
            p.addProperty("ks", ks[1]);
            p.add("priority2020", JsonParser.parseString("{\"ks\":10}"));
            positions.add(p);
        }
        // The own channel has no interstitial id.
        JsonObject empty = position("3_empty", 3);
        empty.add("priority2020", JsonParser.parseString("{\"official\":10}"));
        positions.add(empty);
        config.add("position", positions);
        // Served only after all positions are added, because serve writes the data to its file at
        // call time.
        base = AdTesting.serve(data);
    }

    @Before
    public void startSdks() {
        // start resets the SDK singletons and waits until the config has arrived, failing the test
        // otherwise.
        AdTesting.start(base);
        // The config names GroMore, so only it starts (and, as on a device, Pangle with it); GDT and
        // Kuaishou are started as well here so that every channel can be shown.
        AdSdkManager.getInstance().initGdt();
        AdSdkManager.getInstance().initKuaishou();
        activity = AdTesting.activity();
        screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);
        // A condition that never holds turns this into a plain 50 ms run of the main looper, so
        // work posted during the start can finish before the test begins.
        AdTesting.await(() -> false, 50);
    }

    @After
    public void stop() throws Exception {
        AdTesting.stopSdks();
    }

    @Test
    public void splashShowsInItsContainerThroughEachSdk() {
        for (String channel : CHANNELS[1]) {
            FrameLayout box = box();
            // Each channel gets a fresh box, so a passing child count cannot come from an earlier
            // channel's views.
            AdManager.getInstance().getSplashProvider(slot("1_" + channel), activity).show(box, new Recorder(channel));
            AdTesting.await(() -> events.contains(channel + " show"));
            assertTrue(channel + " " + events, events.contains(channel + " show") && box.getChildCount() > 0);
        }
        // A warm-start splash is the template splash (Pangle), laid over the screen until it times over.
        QfqAdSlot other = new QfqAdSlot.Builder().adCode("1_csj").isOtherSplash(true).adViewAcceptedSize(1080, 1920).build();
        // The warm-start overlay is counted as a child added to the activity's content view, not
        // to the box passed in.
        int layers = content().getChildCount();
        AdManager.getInstance().getSplashProvider(other, activity).show(box(), new Recorder("template"));
        AdTesting.await(() -> events.contains("template show"));
        assertTrue(events.toString(), events.contains("template show") && content().getChildCount() == layers + 1);
        // Advancing the main looper's clock by 3 s is expected to fire the template's timeout,
        // which removes the overlay again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(events.contains("template timeout") && content().getChildCount() == layers);
    }

    @Test
    public void feedShowsInItsContainerThroughEachSdk() {
        for (String channel : CHANNELS[0]) {
            FrameLayout box = box();
            // Feed ads go through the loader utility's banner call with a position code rather
            // than a slot.
            QfqAdLoaderUtil.loadBanner(activity, box, "0_" + channel, new Recorder(channel));
            AdTesting.await(() -> events.contains(channel + " show"));
            assertTrue(channel + " " + events, events.contains(channel + " show") && box.getChildCount() > 0);
        }
    }

    @Test
    public void bannerShowsInItsContainerThroughEachSdk() {
        for (String channel : CHANNELS[2]) {
            FrameLayout box = box();
            AdManager.getFactory().createBannerAd(slot("2_" + channel), activity).show(box, new Recorder(channel));
            AdTesting.await(() -> events.contains(channel + " show"));
            assertTrue(channel + " " + events, events.contains(channel + " show") && box.getChildCount() > 0);
        }
    }

    @Test
    public void interstitialShowsThroughEachSdk() {
        for (String channel : CHANNELS[3]) {
            // Interstitials are shown by position code, and the Recorder receives show through the
            // interstitial callback.
            AdManager.getInstance().getInteraction(activity).show("3_" + channel, new Recorder(channel));
            AdTesting.await(() -> events.contains(channel + " show"));
            assertTrue(channel + " " + events, events.contains(channel + " show"));
        }
    }

    @Test
    public void fullScreenVideoPlaysThroughEachSdk() {
        for (String channel : CHANNELS[5]) {
            AdManager.getInstance().getFullScreenAd(slot("5_" + channel), activity).loadAd(new Recorder(channel));
            AdTesting.await(() -> events.contains(channel + " show"));
            // TopOn's full-screen ad stays until its close control is tapped.
            clickShown(content(), "\u00d7");
            // Close must follow show for every channel before the next one starts, so only one
            // video plays at a time.
            AdTesting.await(() -> events.contains(channel + " close"));
            assertTrue(channel + " " + events, events.contains(channel + " show") && events.contains(channel + " close"));
        }
        // A second Kuaishou video: the played one is replaced by a fresh one.
        events.clear();
        // events was cleared just before, so the list must be exactly these two entries.
        AdManager.getInstance().getFullScreenAd(slot("5_ks"), activity).loadAd(new Recorder("ks"));
        AdTesting.await(() -> events.contains("ks close"));
        assertEquals("[ks show, ks close]", events.toString());
        // The preload after it holds no ad: another position plays, a refused one answers.
        AdManager.getInstance().getFullScreenAd(slot("5_ks_a"), activity).loadAd(new Recorder("ks_a"));
        AdTesting.await(() -> events.contains("ks_a close"));
        AdManager.getInstance().getFullScreenAd(slot("5_ks_0"), activity).loadAd(new Recorder("ks_0"));
        // Waits for the fifth entry: two each from ks and ks_a, then one error for the refused id.
        AdTesting.await(() -> events.size() == 5);
        assertEquals("[ks show, ks close, ks_a show, ks_a close, ks_0 error posId is empty]", events.toString());
    }

    @Test
    public void theKuaishouManagerPlaysAPositionAgainAndAnotherAfterIt() {
        // Shown straight through the manager (no preload at its close): the played video stays
        // cached, so the same position again must load a fresh one, and so must another position.
        FullScreenAdManager.instance = null;
        for (String code : new String[]{"5_ks", "5_ks", "5_ks_a"}) {
            int before = events.size();
            FullScreenAdManager.getInstance().showAd(activity, slot(code), new Recorder(code));
            // Each code must add exactly a show and a close before the next one is requested.
            AdTesting.await(() -> events.size() == before + 2);
        }
        assertEquals("[5_ks show, 5_ks close, 5_ks show, 5_ks close, 5_ks_a show, 5_ks_a close]", events.toString());
    }

    @Test
    public void rewardVideoPlaysThroughEachSdk() {
        for (String channel : CHANNELS[4]) {
            // Each reward video must close before the next channel is requested.
            AdManager.getInstance().getDrawAd(slot("4_" + channel), activity).loadAd(new Recorder(channel));
            AdTesting.await(() -> events.contains(channel + " show"));
            // The own video can be closed once its countdown has run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            clickShown(content(), "关闭");
            AdTesting.await(() -> events.contains(channel + " close"));
            assertTrue(channel + " " + events, events.contains(channel + " show") && events.contains(channel + " close"));
        }
        // Rewards are checked only once every channel has closed; any channel missing its reward
        // fails here.
        for (String channel : CHANNELS[4]) {
            assertTrue(channel + " " + events, events.contains(channel + " reward"));
        }
    }

    @Test
    public void aRewardVideoThatFailsToLoadFallsBackOnceToAnotherPlatform() {
        List<String> result = new ArrayList<>();
        VideoAdCallback.VideoAdListener listener = new VideoAdCallback.VideoAdListener() {
            @Override
            public void onError(String message) {
                result.add("error " + message);
            }

            @Override
            public void onClose() {
                result.add("close");
            }
        };
        // Kuaishou fails; Pangle or GDT plays instead.
        new RewardVideoController().loadAd(activity, 1, "{\"adConfig\":{\"adType\":4,\"adCode\":\"4_fallback\",\"time\":1}}", listener);
        // Idling for one second advances the looper's clock past delayed work of the load, before
        // the wait polls for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AdTesting.await(() -> !result.isEmpty());
        assertEquals("[close]", result.toString());

        // With no other platform for the position, the caller hears of the failure once.
        result.clear();
        new RewardVideoController().loadAd(activity, 1, "{\"adConfig\":{\"adType\":4,\"adCode\":\"4_no_fallback\",\"time\":1}}", listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AdTesting.await(() -> !result.isEmpty());
        // After the first result, another 300 ms of looper runs leaves room for a second error,
        // which the exact assert would then catch.
        AdTesting.await(() -> false, 300);
        assertEquals("[error 激励视频加载失败]", result.toString());
    }

    @Test
    public void aVideoRequestWithBadArgumentsReachesTheListenerPassedIn() {
        List<String> result = new ArrayList<>();
        VideoAdCallback.VideoAdListener listener = new VideoAdCallback.VideoAdListener() {
            @Override
            public void onError(String message) {
                result.add(message);
            }

            @Override
            public void onClose() {
                result.add("close");
            }
        };
        RewardVideoController controller = new RewardVideoController();
        // An unknown type, then type 1 without extras and type 2 with extras that are not JSON.
        controller.loadAd(activity, 3, "{}", listener);
        controller.loadAd(activity, 1, "", listener);
        controller.loadAd(activity, 2, "not json", listener);
        // All three errors arrive during the calls themselves, since no looper runs between the
        // calls and the assert.
        assertEquals("[参数出错, 参数出错, 参数出错]", result.toString());
    }

    @Test
    public void aTopOnSplashPreloadedBeforeAnyShowIsShownFromTheCache() {
        // Preloading by position code fills the cache before any splash of this position is shown.
        new CacheAdLoader(activity).loadSplash("1_top_un", new AdLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                events.add("top_un cached");
            }

            @Override
            public void onError(int code, String message) {
                events.add("top_un error " + message);
            }
        });
        AdTesting.await(() -> !events.isEmpty());
        FrameLayout box = box();
        AdManager.getInstance().getSplashProvider(slot("1_top_un"), activity).show(box, new Recorder("top_un"));
        AdTesting.await(() -> events.contains("top_un show"));
        // cached must come before show, and nothing else may be recorded.
        assertEquals("[top_un cached, top_un show]", events.toString());
        assertTrue(box.getChildCount() > 0);
    }

    @Test
    public void aPreloadedVideoIsPlayedFromTheCacheAndTheCacheIsRefilled() {
        // A fresh start is expected to leave no video cached for this position.
        assertFalse(AdHelper.isVideoCached(activity, "4_top_un"));
        // The helper call is expected to put a video into the cache for this position; the wait
        // polls until it is there.
        AdHelper.showVideo(activity, "4_top_un", 0);
        AdTesting.await(() -> AdHelper.isVideoCached(activity, "4_top_un"));
        assertTrue(AdHelper.isVideoCached(activity, "4_top_un"));

        AdManager.getInstance().getDrawAd(slot("4_top_un"), activity).loadAd(new Recorder("top_un"));
        // Playing takes the video out of the cache at once, before the looper has run.
        assertFalse(AdHelper.isVideoCached(activity, "4_top_un"));
        // After the close, the cache is expected to hold a new video again.
        AdTesting.await(() -> events.contains("top_un close") && AdHelper.isVideoCached(activity, "4_top_un"));
        assertTrue(events.toString(), events.contains("top_un show") && AdHelper.isVideoCached(activity, "4_top_un"));
    }

    @Test
    public void aLoadingOverlayShowsWhileAVideoLoads() {
        AdManager.getInstance().getDrawAd(slot("4_csj"), activity).loadAd(new Recorder("csj"));
        // The overlay text is checked right after the call, with no looper run, and it must be
        // gone once the video shows.
        assertTrue(AdTesting.showsText(content(), "加载中"));
        AdTesting.await(() -> events.contains("csj show"));
        assertTrue(events.contains("csj show") && !AdTesting.showsText(content(), "加载中"));
    }

    @Test
    public void adEventsAreReported() {
        ShadowLog.clear();
        AdManager.getInstance().getDrawAd(slot("4_gdt"), activity).loadAd(new Recorder("gdt"));
        AdTesting.await(() -> events.contains("gdt close"));
        // Reports are read from the log tag QfqEventReporter; each expected event must appear as a
        // methodName together with the expected codeId.
        String reports = ShadowLog.getLogsForTag("QfqEventReporter").toString();
        for (String event : new String[]{"onAdShow", "onRewardVerify", "onAdClose"}) {
            assertTrue(event + " " + reports, reports.contains("\"methodName\":\"" + event + "\"")
                    && reports.contains("\"codeId\":\"2000000206\""));
        }
    }

    @Test
    public void theKuaishouVideoPageShowsTheDownloadGuide() {
        AdManager.getInstance().getDrawAd(slot("4_ks"), activity).loadAd(new Recorder("ks"));
        ShadowApplication app = shadowOf(activity.getApplication());
        // Runs one task at a time until the SDK asks to start its page, so the page is built here
        // rather than inside await, which would open it by itself.
        while (app.peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The SDK's reward page holds the guide; the video then starts, ends and closes.
        Activity page = Robolectric.buildActivity(KsRewardVideoActivity.class, app.getNextStartedActivity()).create().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The guide is expected as the second child of the page's root layout.
        KsGuideView guide = (KsGuideView) layout.getChildAt(1);
        assertEquals("点击按钮获得更多红包奖励", guide.tipsView.getText().toString());
        assertEquals("hidden until the video starts", View.GONE, guide.getVisibility());
        // Stepping task by task catches the guide while it is visible between show and close.
        while (!events.contains("ks show")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, guide.getVisibility());
        AdTesting.await(() -> events.contains("ks close"));
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(events.toString(), events.contains("ks reward") && page.isFinishing());
    }

    @Test
    public void aPositionWithoutAnAdIdReachesTheErrorCallback() {
        AdManager.getInstance().getInteraction(activity).show("3_empty", new Recorder("empty"));
        // The error arrives during show itself, so no wait is needed.
        assertEquals("[empty error 插屏广告异常]", events.toString());
    }

    /**
     * A minimal position: code and board name are both the given code, originalities is an empty
     * object, and no channel ids are set.
     */
    private static JsonObject position(String code, int type) {
        JsonObject p = new JsonObject();
        p.addProperty("code", code);
        p.addProperty("type", type);
        p.addProperty("boardName", code);
        p.add("originalities", new JsonObject());
        return p;
    }

    /**
     * Looks up the id under key in the channel's platform entry; a missing key gives null, and the
     * getAsString call then fails.
     */
    private static String platformId(JsonObject config, String channel, String key) {
        return platform(config, channel).get(key).getAsString();
    }

    /**
     * Returns the first entry in the config's platform array whose channel matches; an unknown
     * channel stops the setup with the channel name in the message.
     */
    private static JsonObject platform(JsonObject config, String channel) {
        for (JsonElement p : config.getAsJsonArray("platform")) {
            if (p.getAsJsonObject().get("channel").getAsString().equals(channel)) {
                return p.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(channel);
    }

    /**
     * Every slot requests a size of 1080 by 1920.
     */
    private static QfqAdSlot slot(String code) {
        return new QfqAdSlot.Builder().adCode(code).adViewAcceptedSize(1080, 1920).build();
    }

    /**
     * Each box gets its own view id, is added below the earlier boxes, fills the width and is 400
     * px high.
     */
    private FrameLayout box() {
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        screen.addView(box, new LinearLayout.LayoutParams(-1, 400));
        return box;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Walks the tree from the last child to the first and clicks every shown TextView whose whole
     * text equals text, so more than one view may be clicked.
     */
    private static void clickShown(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                clickShown(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Records "channel event" for the callbacks of every format. */
    private class Recorder implements SplashAdProvider.SplashCallback, FeedAd.FeedAdCallback,
            BannerAd.BannerAdCallback, InterstitialAd.InterstitialCallback, FullScreenVideoAd.FullScreenAdListener,
            RewardVideoAd.RewardVideoListener, KsFullScreenVideoListener {
        /**
         * Prefix of every entry this Recorder adds.
         */
        private final String channel;

        Recorder(String channel) {
            this.channel = channel;
        }

        @Override
        public void onAdShow() {
            events.add(channel + " show");
        }

        @Override
        public void onRewardVerify() {
            events.add(channel + " reward");
        }

        @Override
        public void onAdClose(String id) {
            events.add(channel + " close");
        }

        /**
         * Video start is recorded as show, the same entry onAdShow writes.
         */
        @Override
        public void onVideoPlayStart() {
            onAdShow();
        }

        /**
         * Page dismissal is recorded as close; the id is not used.
         */
        @Override
        public void onPageDismiss() {
            onAdClose(null);
        }

        /**
         * Playback errors are recorded by their code, not by a message.
         */
        @Override
        public void onVideoPlayError(int code, int extra) {
            events.add(channel + " error " + code);
        }

        @Override
        public void onVideoPlayEnd() {
        }

        @Override
        public void onTimeout() {
            events.add(channel + " timeout");
        }

        @Override
        public void onError(int code, String message) {
            events.add(channel + " error " + message);
        }

        /**
         * The three- and four-argument forms record the same entry as the two-argument one,
         * dropping page tag and failed channel.
         */
        @Override
        public void onError(int code, String message, String pageTag) {
            onError(code, message);
        }

        @Override
        public void onError(int code, String message, String failedChannel, String pageTag) {
            onError(code, message);
        }

        /**
         * Callbacks the tests do not check add nothing to events.
         */
        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onSkip() {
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
        public void onDislike() {
        }

        @Override
        public void onDismiss() {
        }
    }
}
