/*
 * Exercises launches after consent. AgreedApp stores the privacy flags before WalkApplication
 * starts, so the SDK init and silent user bind begin with the application itself. A StubServer is
 * started once and put in walk.server. A DrawListener registered with SdkInitializer records each
 * splash shown while a test watches a decor view through the static splashes and watched fields.
 * tearDown waits for any running AB fetch and then calls reset, so one test's answers cannot land
 * in the next. Tests wait with waitFor, which drives the main looper while background work
 * finishes. launchMain builds MainActivity only after the init has succeeded.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppTask;

import ad.loader.AdSdkStarter;
import adsdk.core.common.api.overlay.DrawListener;
import app.ads.init.AdSdkManager;
import app.jsbridge.JsEventBridge;
import app.jsbridge.WebJsBridge;
import app.ui.SdkInitializer;
import qfqsdk.base.core.abtest.AbTestManager;
import qfqsdk.base.core.splash.AdSplashCallback;
import ran1.iq0.gqhwkfapdgi.tool.inner.fragment.QfqWebViewFragment;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;
import ran3.gmjkb2.cgwipqpqyvtmo.user.QfqUserCenterFragment;
import server.StubServer;
import vallalin.base.application.ab.ABTestConfig;
import vallalin.base.application.splash.QfqSplashManager;
import vip.qqf.common.bottom_tab.BottomTabManager;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common_library.web.MyCommonWebFragment;
import walkmodule.app.state.AppStateHolder;

/** Launches after the user agreed on an earlier run, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchTest.AgreedApp.class)
public class LaunchTest {

    /** WalkApplication on a launch after consent: the flags the privacy screen stored. */
    public static class AgreedApp extends WalkApplication {
        @Override
        public void onCreate() {
            // Both flags must be written before super.onCreate, so that the application's own
            // start already sees consent given and skips the first-run path.
            QfqPreferencesUtil.putBoolean(this, "qfq_privacy_has_show", true);
            QfqPreferencesUtil.putBoolean(this, "hasRequestPermission", true);
            super.onCreate();
        }
    }

    /** Splash screens seen (tips text when shown) while a test watches; null when none watches. */
    static List<String> splashes;
    /**
     * Decor view of the MainActivity being launched; the splash listener searches it for the tips
     * text.
     */
    static View watched;
    /**
     * Base URL of this class's server, restored after the tests that point walk.server elsewhere.
     */
    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("walk.server", server);
        reset();
        // Registered once for the class, so the listener outlives each test. It records only while
        // a test has set splashes, and stays silent once tearDown nulls it.
        SdkInitializer.registerListener(new DrawListener() {
            @Override
            public void onShow() {
                if (splashes != null) {
                    View tips = findText(watched, "正在计算步数…");
                    // A splash without the tips text still counts, recorded as an empty string.
                    splashes.add(tips == null ? "" : ((TextView) tips).getText().toString());
                }
            }

            @Override
            public void onHide() {
            }

            @Override
            public boolean draw(boolean isLoading, Canvas canvas) {
                // Returning false leaves all drawing to the SDK.
                return false;
            }
        });
    }

    @After
    public void tearDown() throws InterruptedException {
        // An AB fetch still running would answer into the next test, before that test's own init.
        waitFor(() -> AbTestManager.waiting == null);
        // Restored because channelMatchAsksTheServer and
        // abConfigFallsBackToTheDefaultsWhenTheFetchFails replace the URL.
        System.setProperty("walk.server", server);
        splashes = null;
        watched = null;
        reset();
    }

    /**
     * Nulling the instance makes AdSdkManager be built afresh, and clearing the flags lets the
     * init and the channel match run again. This puts the AB and ready state back to before any
     * start.
     */
    static void reset() {
        AdSdkManager.instance = null;
        AdSdkManager.initStarted.set(false);
        AdSdkManager.matchChecked.set(false);
        AbTestManager.config = null;
        AbTestManager.waiting = null;
        AppStateHolder.appReady = false;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 15000);
    }

    /**
     * Checks done every 20 ms, idling the main looper each time so callbacks posted from
     * background threads run. It returns when done holds or the time is up, without failing, so
     * callers assert afterwards. The final idle runs whatever the last check posted. With done
     * always false and 1000 ms, it simply runs the looper for about a second.
     */
    static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text starts with prefix. The prefix match
     * lets "正在计算步数…" find the tips with their percentage appended, as in "正在计算步数…0%".
     */
    static View findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main screen once the SDK is up, with its splash screens recorded. */
    static ActivityController<MainActivity> launchMain() throws InterruptedException {
        // Waiting for init first means the activity starts in the state a launch after consent
        // reaches.
        waitFor(() -> QfqManager.getInstance().isSdkInitSuccess());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // splashes and watched are set before setup, so the splash shown during the activity's
        // creation is recorded.
        splashes = new ArrayList<>();
        watched = main.get().getWindow().getDecorView();
        return main.setup();
    }

    @Test
    public void appStartBindsTheUserSilentlyAndReportsTheInitResult() throws Exception {
        // The AB config is fetched only after the init, so once it is present the init has also
        // finished.
        waitFor(() -> AbTestManager.config != null);
        assertTrue(QfqManager.getInstance().isSdkInitSuccess());
        assertNotNull("user bound without a sign-in", AdSdkManager.getInstance().getUser());
        assertTrue(AppStateHolder.appReady);
        assertEquals("AB config fetched after the init", "receivecash", AbTestManager.config.getFloatEntrance());
    }

    @Test
    public void coldStartShowsTheSplashWithItsTipsThenTheMainScreen() throws Exception {
        List<String> shown = new ArrayList<>();
        List<Integer> finished = new ArrayList<>();
        AdSplashCallback recorder = new AdSplashCallback() {
            @Override
            public void onAdShow(String slotId) {
                shown.add(slotId);
            }

            @Override
            public void onAdFinished(int reason) {
                finished.add(reason);
            }
        };
        QfqSplashManager.getInstance().addCallback(recorder);
        ActivityController<MainActivity> main = launchMain();
        // Either callback ends the wait, so a splash that finishes without showing fails the
        // assertion below instead of timing out.
        waitFor(() -> !shown.isEmpty() || !finished.isEmpty());
        assertEquals("the splash ad shows", Collections.singletonList("splash"), shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> !finished.isEmpty());

        // Exactly one splash was seen, and its tips read 0% when it showed.
        assertEquals(Collections.singletonList("正在计算步数…0%"), splashes);
        assertEquals(1, finished.size());
        assertNull("splash removed", findText(watched, "正在计算步数…"));
        assertNotNull(main.get().findViewById(R.id.float_packet_view));

        // A re-creation (rotation) shows no splash again, and the old screen's foreground
        // observer goes with it.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Counted before the re-creation; the same count afterwards means the destroyed screen
        // removed its foreground observer.
        int observers = process.getObserverCount();
        main.recreate();
        // A 300 ms looper run gives any second splash time to show before the count is checked.
        waitFor(() -> false, 300);
        assertEquals(1, splashes.size());
        assertEquals(observers, process.getObserverCount());
    }

    @Test
    public void warmStartShowsTheSplashOnlyOverWhiteListedActivities() throws Exception {
        // Robolectric installs no manifest provider: this one starts the process lifecycle as on a device.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> main = launchMain();
        // Lets the cold-start splash run out before the warm-start cases.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("the cold-start splash ad has run out", findText(watched, "正在计算步数…"));
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);

        // With MainActivity as the task root, returning from background shows no new splash, so
        // the count stays 1.
        setTaskRoot(manager, MainActivity.class.getName());
        backgroundAndReturn(main);
        assertEquals("main activity: intercepted", 1, splashes.size());

        // Once the root class is on splashWhiteList, the same return shows a splash. The entry is
        // removed afterwards, so other tests see the list unchanged.
        IQfqModule.splashWhiteList.add("vip.qqf.walk.WhiteListed");
        setTaskRoot(manager, "vip.qqf.walk.WhiteListed");
        backgroundAndReturn(main);
        assertEquals("white-listed: splash", 2, splashes.size());
        assertNotNull("the template's second splash position (Pangle's splash)", findText(watched, "广告 887000101"));
        IQfqModule.splashWhiteList.remove("vip.qqf.walk.WhiteListed");
        // Tearing down and idling lets the activity's teardown finish within this test.
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void setTaskRoot(ActivityManager manager, String className) {
        // The shadowed ActivityManager then returns this single task, whose base intent names
        // className as the activity at its root.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseIntent = new Intent().setComponent(new ComponentName("vip.qqf.walk", className));
        shadowOf(task).setTaskInfo(info);
        shadowOf(manager).setAppTasks(Collections.singletonList(task));
    }

    private static void backgroundAndReturn(ActivityController<MainActivity> main) {
        main.pause().stop();
        // A second of looper time lets the process lifecycle move to background, which
        // isForeground must then report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(QfqManager.isForeground());
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainTabsComeFromTheTemplate() throws Exception {
        ActivityController<MainActivity> controller = launchMain();
        MainActivity main = controller.get();
        ViewGroup tabs = main.findViewById(R.id.qfq_main_tabs);
        assertEquals(2, tabs.getChildCount());
        assertEquals("走路", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("walk", main.getCurModule().getConfig().getName());
        MyCommonWebFragment web = (MyCommonWebFragment) main.getCurModule().getFragment();
        // The walk tab's page URL is the server URL with "page/walk/home" appended.
        assertEquals(server + "page/walk/home", web.getArguments().getString("ext_webView_from_url"));

        // The page's script says it is ready, then restyles its tab.
        WebView page = (WebView) web.getWebView().getView();
        // The ready call followed by a bridge config with hasRefresh false, made the way the page
        // script would call "QFQ", must hide the refresh button.
        web.onQfqReady();
        ((WebJsBridge) shadowOf(page).getJavascriptInterface("QFQ")).setupWebPageConfig("{\"buttonInfo\":{\"hasRefresh\":false}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, web.getView().findViewById(vip.qqf.common_library.R.id.refresh_iv).getVisibility());

        List<String> clicked = new ArrayList<>();
        // The observer is attached only around the click, so it records just this tab change.
        BottomTabManager.getInstance().observer(clicked::add);
        tabs.getChildAt(1).performClick();
        BottomTabManager.getInstance().removeObserver();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("mine"), clicked);
        assertTrue(main.getCurModule().getFragment() instanceof QfqUserCenterFragment);
        assertTrue(main.getCurModule().getFragment().isVisible());
        assertTrue(web.isHidden());
        // Hiding the web tab runs QFQ.onHide() in its page, and showing it again runs onShow().
        assertEquals("javascript:QFQ.onHide()", shadowOf(page).getLastLoadedUrl());

        main.switchTab("walk");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web, main.getCurModule().getFragment());
        assertEquals("javascript:onShow()", shadowOf(page).getLastLoadedUrl());

        // Re-created on the second tab, the restored pages don't lie on top of each other.
        main.switchTab("mine");
        // Re-created while on the mine tab, the restored fragments must keep their hidden state,
        // leaving exactly one visible.
        MainActivity again = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f.isVisible()).count());
    }

    @Test
    public void aWebPageWithoutItsUrlOpensTheLastOneAndLetsGoOfItsReceiversWhenClosed() throws Exception {
        MainActivity main = launchMain().get();
        QfqWebViewFragment page = new QfqWebViewFragment();
        // Empty arguments carry no URL, so the fragment opens the last page loaded, here the walk
        // home page.
        page.setArguments(new Bundle());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        WebView view = (WebView) page.getWebView().getView();
        assertEquals(server + "page/walk/home", shadowOf(view).getLastLoadedUrl());

        ((JsEventBridge) shadowOf(view).getJavascriptInterface("QFQ2019")).setShareCallback("onShare");
        main.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE").putExtra("SHARE_RESULT", 1));
        assertEquals(server + "page/walk/home", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void channelMatchAsksTheServer() throws Exception {
        waitFor(() -> QfqManager.getInstance().isSdkInitSuccess());
        List<Boolean> results = new ArrayList<>();
        // Against the default served data the check answers true.
        AdSdkStarter.checkChannel(results::add);
        waitFor(() -> !results.isEmpty());

        // A copy of the served data with an empty matchChannels list is served by a second
        // StubServer, so the same check answers false.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("matchChannels", new JsonArray());
        Path noMatch = Files.createTempFile("walk-data", ".json");
        Files.write(noMatch, data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("walk.server", StubServer.start(noMatch));
        // Cleared so the second check asks the server again instead of reusing the first answer.
        AdSdkManager.matchChecked.set(false);
        AdSdkStarter.checkChannel(results::add);
        waitFor(() -> results.size() == 2);
        assertEquals(java.util.Arrays.asList(true, false), results);
    }

    @Test
    public void initCallbackIsAnsweredAtOnceWhenTheInitIsDone() throws Exception {
        waitFor(() -> QfqManager.getInstance().isSdkInitSuccess());
        List<Boolean> results = new ArrayList<>();
        // Init is already done, so addCallback answers true immediately and keeps nothing for
        // later.
        QfqManager.getInstance().addCallback(results::add);
        assertEquals(Collections.singletonList(true), results);
        assertTrue("not kept for a later result", QfqManager.getInstance().callbacks.isEmpty());
    }

    @Test
    public void abConfigFallsBackToTheDefaultsWhenTheFetchFails() throws Exception {
        waitFor(() -> AbTestManager.config != null);
        // Both the in-memory config and the MMKV cache are cleared, so getConfig has to fetch.
        AbTestManager.config = null;
        MMKV.defaultMMKV().removeValueForKey(AbTestManager.CACHE_KEY);
        // The port is bound and then closed by try-with-resources, leaving an address with nothing
        // listening, so the fetch fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("walk.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        List<ABTestConfig> answers = new ArrayList<>();
        // Two requests made while one fetch is pending must each get an answer.
        AbTestManager.getConfig(answers::add);
        AbTestManager.getConfig(answers::add);
        waitFor(() -> answers.size() == 2);

        assertEquals(2, answers.size());
        assertNull(answers.get(0).getFloatEntrance());
        assertFalse(answers.get(0).isResNotice());
        // The default config gives a null float entrance, resNotice false and at most 3 packets.
        assertEquals(3, answers.get(1).getMaxPacketTimes());
        // The failed fetch leaves config null, so a later call tries the server again.
        assertNull("a failure is not kept", AbTestManager.config);
    }
}
