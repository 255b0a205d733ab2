/*
 * Drives the SDK's web page activities and their JavaScript bridges the way a WebView would. It
 * calls bridge objects taken from the shadow WebView, fires client and download callbacks by hand,
 * and reads what the page was told from the last URL loaded, where each javascript: URL is a call
 * into the page. Pages are started from a plain launcher activity and then built from the intent
 * it started. The SDK's ad config and user are singleton state, so both are cleared after every
 * test.
 */
package ran1.iq0.gqhwkfapdgi.tool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ad.loader.CallbackHub;
import app.ad.callback.AdUtils;
import app.ads.init.AdSdkManager;
import app.jsbridge.JsEventBridge;
import app.jsbridge.WebJsBridge;
import app.lib.core.page.config.WebPageConfig;
import app.ui.WebNavigator;
import app.web.js.JsWebBridge;
import app.web.sdk.R;
import app.web.sdk.tool.activity.dialog.QfqVideoDialog1Activity;
import ran1.iq0.gqhwkfapdgi.tool.activity.pop.QfqPopActivity;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqBaseInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqPageConfig;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqUser;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqWebViewConfig;
import ran1.iq0.gqhwkfapdgi.tool.service.QfqDownloadApkService;
import vip.qqf.common_library.web.MyCommonWebActivity;

/** The H5 hosts and their bridges, driven as the WebView would (Robolectric runs no page script). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPagesTest {
    /**
     * The page URL, and the page's own site for the link checks; request builds its subresource
     * URL by adding /logo.png.
     */
    private static final String URL = "http://127.0.0.1/page/task";
    /**
     * Turns on back, refresh and back interception. The back-key test switches interception off by
     * replacing text, so the substring "hasInterceptBackBtn":true must stay exact.
     */
    private static final String TOOLBAR_CONFIG = "{\"toolbar\":{\"title\":\"任务\",\"toolbarBgColor\":\"#112233\"},"
            + "\"buttonInfo\":{\"hasBack\":true,\"hasRefresh\":true,\"hasInterceptBackBtn\":true}}";

    /**
     * A new launcher for each test instance; pages are started from it and captured with
     * getNextStartedActivity.
     */
    private final Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void resetSdkState() {
        AdSdkManager.getInstance().adConfig = null;
        AdSdkManager.getInstance().setUser(null);
    }

    private static void adTurn(int adTurn) {
        // AdConfigModel is an inner class, so it needs an enclosing QfqAdConfig instance.
        QfqAdConfig.AdConfigModel config = new QfqAdConfig().new AdConfigModel();
        config.setAdTurn(adTurn);
        AdSdkManager.getInstance().adConfig = config;
    }

    private ActivityController<QfqWebViewActivity> open(String url, String config) {
        // Type 0 opens QfqWebViewActivity here; type 1, in plainPageLoadsItsUrl, opens
        // QfqExtWebActivity instead.
        AdUtils.openAdPage(0, url, config, launcher);
        return Robolectric.buildActivity(QfqWebViewActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    private static String lastUrl(QfqWebViewActivity page) {
        // Idles first, because the page may post its javascript: load to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.getWebView()).getLastLoadedUrl();
    }

    private static <T> T js(QfqWebViewActivity page, String name) {
        // Unchecked cast: the caller's variable picks the bridge type, WebJsBridge for QFQ and
        // JsEventBridge for QFQ2019.
        return (T) shadowOf(page.getWebView()).getJavascriptInterface(name);
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // A dynamic proxy answers isForMainFrame, getUrl, getMethod and getRequestHeaders; every
        // other method returns false, so boolean queries such as isRedirect read false.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isForMainFrame": return mainFrame;
                        case "getUrl": return Uri.parse(mainFrame ? URL : URL + "/logo.png");
                        case "getMethod": return "GET";
                        case "getRequestHeaders": return new HashMap<String, String>();
                        default: return false;
                    }
                });
    }

    /**
     * A connection failure; the same error is reported first for a subresource and then for the
     * main frame.
     */
    private static final WebResourceError CONNECT_FAILED = new WebResourceError() {
        @Override
        public int getErrorCode() {
            return WebViewClient.ERROR_CONNECT;
        }

        @Override
        public CharSequence getDescription() {
            return "connect failed";
        }
    };

    /** A page's failed image leaves it shown; only the page's own failure brings up the error view. */
    private static void onlyAPageFailureShowsTheErrorView(WebView webView, View errorView) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The order matters: once the main-frame failure has shown the error view, it could no
        // longer be checked that the subresource failure left it hidden.
        client.onReceivedError(webView, request(false), CONNECT_FAILED);
        assertEquals(View.GONE, errorView.getVisibility());
        client.onReceivedError(webView, request(true), CONNECT_FAILED);
        assertEquals(View.VISIBLE, errorView.getVisibility());
    }

    /** A link on the page's own site loads in place; one to another site leaves the page that holds the bridges. */
    private static void onlyLinksOnThePageSiteLoadInPlace(WebView webView) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/page/next"));
        assertEquals("http://127.0.0.1/page/next", shadowOf(webView).getLastLoadedUrl());
        // Returning true for the other site means the WebView doesn't load it: the last URL stays
        // on /page/next and a toast is shown.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        assertEquals("http://127.0.0.1/page/next", shadowOf(webView).getLastLoadedUrl());
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first view of the given type in child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Job 18: an in-app page opened with its page config.
    @Test
    public void inAppPageIsStyledByItsConfig() {
        // The title passed here must appear in the toolbar, with the refresh icon visible.
        WebNavigator.openPageWithTitle(launcher, URL, "帮助");
        QfqWebViewActivity page = Robolectric.buildActivity(QfqWebViewActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();

        assertEquals(URL, lastUrl(page));
        TextView title = page.findViewById(R.id.title_tv);
        assertEquals("帮助", title.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.refresh_iv).getVisibility());
    }

    // Job 19: a plain page.
    @Test
    public void plainPageLoadsItsUrl() {
        AdUtils.openAdPage(1, URL, null, launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(QfqExtWebActivity.class.getName(), intent.getComponent().getClassName());

        // recreate checks that the URL and the error handling survive the activity being rebuilt.
        QfqExtWebActivity page = Robolectric.buildActivity(QfqExtWebActivity.class, intent).setup().recreate().get();
        WebView webView = page.findViewById(ran1.iq0.gqhwkfapdgi.R.id.tbsWebview);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        onlyAPageFailureShowsTheErrorView(webView, page.findViewById(ran1.iq0.gqhwkfapdgi.R.id.netErrorView));
    }

    // Job 20 and the rule that a dialog's result goes to the page whose URL md5 opened it.
    @Test
    public void popDialogButtonResultReachesTheOpeningPageOnly() {
        // The query string makes this page's URL, and so its md5, differ from the other page's.
        String url = URL + "?pop";
        QfqWebViewActivity other = open(URL + "?other", null).get();
        QfqWebViewActivity page = open(url, null).get();

        WebJsBridge qfq = js(page, "QFQ");
        // The first argument names the opening page by URL; the button's action ok must come back
        // to that page alone.
        qfq.openExpPopDialog(url, "{\"title\":\"领奖\",\"buttons\":[{\"text\":\"好\",\"action\":\"ok\"}]}");
        QfqPopActivity pop = Robolectric.buildActivity(QfqPopActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        find(pop.getWindow().getDecorView(), Button.class).performClick();

        // The result reaches the page as a JS call carrying the action and the page URL, while the
        // other page's last URL is still its own.
        assertEquals("javascript:QFQ.onDialogButtonClick('ok','" + url + "')", lastUrl(page));
        assertEquals(URL + "?other", lastUrl(other));
        assertTrue(pop.isFinishing());
    }

    @Test
    public void popDialogClosesWhenItsPageCloses() {
        String url = URL + "?close";
        QfqWebViewActivity page = open(url, null).get();
        ((WebJsBridge) js(page, "QFQ")).openExpPopDialog(url, "{\"title\":\"提示\"}");
        QfqPopActivity pop = Robolectric.buildActivity(QfqPopActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();

        // Leaving the page must finish its dialog within one second of looper time.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertTrue(pop.isFinishing());
    }

    @Test
    public void loadingOverlayShowsAndHides() {
        QfqWebViewActivity page = open(URL, null).get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // Counted first so the overlay can be checked as exactly one added child of the content
        // frame, at index before.
        int before = content.getChildCount();
        WebJsBridge qfq = js(page, "QFQ");

        qfq.showLoading("请稍候", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, content.getChildCount());
        assertEquals("请稍候", find(content.getChildAt(before), TextView.class).getText().toString());

        qfq.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, content.getChildCount());
    }

    // Job 21: the page hears the outcome of its video request (no ad for the code here).
    @Test
    public void videoAdRequestAnswersThePage() {
        // With adTurn 1 but no positions, nothing matches code1, so the page gets the error
        // callback.
        adTurn(1);
        QfqWebViewActivity page = open(URL, null).get();

        ((WebJsBridge) js(page, "QFQ")).showVideoAdWithType(4, "code1", null);

        assertEquals("javascript:QFQ.onVideoAdError()", lastUrl(page));
    }

    // Job 22: the dialog counts down adConfig.time seconds, then the video is requested.
    @Test
    public void pullVideoDialogCountsDownThenRequestsTheVideo() {
        adTurn(0);
        QfqWebViewActivity page = open(URL, null).get();

        ((WebJsBridge) js(page, "QFQ")).pullVideoWithDialog(1,
                "{\"title\":\"看视频领金币\",\"adConfig\":{\"adType\":4,\"adCode\":\"c1\",\"time\":3}}");
        Intent intent = shadowOf(page).getNextStartedActivity();
        QfqVideoDialog1Activity dialog = Robolectric.buildActivity(QfqVideoDialog1Activity.class, intent).setup().get();
        // With time 3, after 2 seconds the dialog is still open and the page unchanged; the third
        // second finishes it and tells the page the video closed, with an empty argument.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(dialog.isFinishing());
        assertEquals(URL, lastUrl(page));

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(dialog.isFinishing());
        assertEquals("javascript:QFQ.onVideoAdClose('')", lastUrl(page));
    }

    // Job 23: "DRQFQ" opens an inner page.
    @Test
    public void drqfqOpensInnerPage() {
        // The inner page reads its URL from ext_webView_from_url; openInnerWeb must start another
        // such page with the URL and the config passed on unchanged.
        Intent intent = new Intent(launcher, MyCommonWebActivity.class).putExtra("ext_webView_from_url", URL);
        MyCommonWebActivity page = Robolectric.buildActivity(MyCommonWebActivity.class, intent).setup().get();

        ((JsWebBridge) js(page, "DRQFQ")).openInnerWeb("http://127.0.0.1/page/inner", TOOLBAR_CONFIG);

        Intent inner = shadowOf(page).getNextStartedActivity();
        assertEquals(MyCommonWebActivity.class.getName(), inner.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/inner", inner.getStringExtra("ext_webView_from_url"));
        assertEquals(TOOLBAR_CONFIG, inner.getStringExtra("ext_webView_pageconfig"));
    }

    // Job 24: native notices reach the page.
    @Test
    public void shareResultAndBackgroundReachThePage() {
        QfqWebViewActivity page = open(URL, null).get();
        ((JsEventBridge) js(page, "QFQ2019")).setShareCallback("onShare");

        // A share result of 1 arrives as a local broadcast and is passed as the string '1' to the
        // callback name the page registered.
        LocalBroadcastManager.getInstance(page).sendBroadcast(
                new Intent("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE").putExtra("SHARE_RESULT", 1));
        assertEquals("javascript:onShare('1')", lastUrl(page));

        // The background notice goes through the shared hub and reaches the open page through its
        // QFQ2019 object.
        CallbackHub.getInstance().notifyBackground();
        assertEquals("javascript:QFQ2019.onQFQInBackground()", lastUrl(page));
    }

    // Job 25: a download started by the page is saved, its progress told to the page, then installed.
    @Test
    public void apkDownloadReportsProgressAndOpensInstaller() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 20000 zero bytes are served as the APK; the same length is passed to onDownloadStart as
        // the content length.
        byte[] apk = new byte[20000];
        server.createContext("/app/demo.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            String apkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/demo.apk";
            QfqWebViewActivity page = open(URL, null).get();
            ((JsEventBridge) js(page, "QFQ2019")).setDownloadCallback("onDownload");

            // Starts the download as the WebView would for a link; the page responds by starting
            // the download service.
            shadowOf(page.getWebView()).getDownloadListener().onDownloadStart(apkUrl, "", "", "", apk.length);
            Intent service = shadowOf(page).getNextStartedService();
            // The service is built and started by hand from the intent the page sent.
            Robolectric.buildService(QfqDownloadApkService.class, service).create().startCommand(0, 1);
            Intent install = null;
            // Polls up to 250 times at 20 ms, about 5 seconds, for an installer intent started
            // from the application context, idling the looper so progress callbacks can reach the
            // page.
            for (int i = 0; i < 250 && install == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }

            // Progress reaches the page as a percent string, here the final 100, together with the
            // download URL.
            assertEquals("javascript:onDownload('100','" + apkUrl + "')", lastUrl(page));
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The installer gets a content URI under the app's provider, with the file name taken
            // from the last segment of the download URL.
            assertEquals("content://vip.qqf.walk.QfqSdkProvider/download/demo.apk", install.getData().toString());
        } finally {
            server.stop(0);
        }
    }

    // Job 26: without usage access the settings open; on return the page gets the answer.
    @Test
    public void usageAccessCheckAsksForAccessThenAnswersThePage() {
        QfqWebViewActivity page = open(URL, null).get();
        AppOpsManager appOps = (AppOpsManager) page.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_DEFAULT means no usage access, so the check must first send the user to the
        // settings screen.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), page.getPackageName(), AppOpsManager.MODE_DEFAULT);
        ((JsEventBridge) js(page, "QFQ2019")).checkIsAppRunning("{\"packageName\":\"com.demo\",\"callback\":\"onRunning\"}");
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        // Request code 17 is what ties the settings result back to this check.
        assertEquals(17, settings.requestCode);

        // Access is granted and a recent foreground event for com.demo is added before the result
        // returns, so the recheck finds the app running and answers '1'.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), page.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf((UsageStatsManager) page.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                "com.demo", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_OK, null);

        assertEquals("javascript:onRunning('1')", lastUrl(page));
    }

    @Test
    public void pageConfigJsonRoundTrip() {
        // The flat page config is serialised by toString and must parse into the nested toolbar,
        // statusbar and buttonInfo form; pull to refresh comes out on without being set.
        WebPageConfig web = new WebPageConfig().setTitle("提现").setStatusbarColor("#ee4235");
        web.isPenetrable = false;
        web.toolbarBgColor = "#ffffff";
        web.hasInterceptBackBtn = true;
        QfqPageConfig config = new Gson().fromJson(web.toString(), QfqPageConfig.class);
        assertEquals("提现", config.getToolbar().getTitle());
        assertEquals("#ffffff", config.getToolbar().getToolbarBgColor());
        assertEquals("#ee4235", config.getStatusbar().getStatusbarColor());
        assertFalse(config.getStatusbar().isPenetrable());
        assertTrue(config.getButtonInfo().isHasInterceptBackBtn());
        assertTrue(config.getButtonInfo().hasPullToRefresh());

        // A second Gson round trip checks that the nested form serialises back into itself.
        QfqPageConfig again = new Gson().fromJson(new Gson().toJson(config), QfqPageConfig.class);
        assertEquals("提现", again.getToolbar().getTitle());
        assertTrue(again.getButtonInfo().isHasInterceptBackBtn());
    }

    @Test
    public void startActivityPassesItsConfigUnderTheNameThePageReads() {
        // The title shown on the page proves that startActivity stored the config under the extra
        // name the page reads; the same check follows for the X5 page.
        QfqWebViewActivity.startActivity(launcher, new QfqWebViewConfig.Builder().title("规则").url(URL).build());
        QfqWebViewActivity page = Robolectric.buildActivity(QfqWebViewActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();

        assertEquals("规则", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.back_iv).getVisibility());

        QfqX5WebViewActivity.startActivity(launcher, new QfqWebViewConfig.Builder().title("规则").url(URL).build());
        QfqX5WebViewActivity x5 = Robolectric.buildActivity(QfqX5WebViewActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals("规则", ((TextView) x5.findViewById(app.sdk.main.R.id.title_tv)).getText().toString());
        // The X5 page wraps its view; getView gives the platform WebView that the shared checks
        // expect.
        WebView x5View = (WebView) x5.getWebView().getView();
        onlyLinksOnThePageSiteLoadInPlace(x5View);
        onlyAPageFailureShowsTheErrorView(x5View, x5.findViewById(app.sdk.main.R.id.netErrorView));
    }

    @Test
    public void pageKeepsOtherSitesAndSubresourceErrorsOut() {
        QfqWebViewActivity page = open(URL, null).get();
        onlyLinksOnThePageSiteLoadInPlace(page.getWebView());
        onlyAPageFailureShowsTheErrorView(page.getWebView(), page.findViewById(R.id.netErrorView));
    }

    @Test
    public void backKeyGoesToThePageOnlyWhenIntercepted() {
        QfqWebViewActivity intercepted = open(URL, TOOLBAR_CONFIG).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Keys other than back return false and leave the page untouched.
        assertFalse(intercepted.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(URL, lastUrl(intercepted));
        // With interception on, back is consumed and becomes a call to onBack in the page, and the
        // activity stays open.
        assertTrue(intercepted.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("javascript:onBack()", lastUrl(intercepted));
        assertFalse(intercepted.isFinishing());

        QfqWebViewActivity plain = open(URL, TOOLBAR_CONFIG.replace("\"hasInterceptBackBtn\":true", "\"hasInterceptBackBtn\":false")).get();
        // Without interception, back still returns true but finishes the activity.
        assertTrue(plain.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(plain.isFinishing());
    }

    @Test
    public void recreatedPageKeepsItsUrlAndConfig() {
        // A user with an ext token is set before opening; resetSdkState clears it afterwards.
        QfqUser user = new QfqUser();
        QfqBaseInfo.ResExt ext = user.new ResExt();
        ext.setToken("token");
        user.setExt(ext);
        AdSdkManager.getInstance().setUser(user);

        // recreate rebuilds the activity from its intent; both the URL and the toolbar title from
        // the config must survive.
        QfqWebViewActivity page = open(URL, TOOLBAR_CONFIG).recreate().get();

        assertFalse(page.isFinishing());
        assertEquals(URL, lastUrl(page));
        assertEquals("任务", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void stopPullToRefreshWorksOnAnActivityHost() {
        QfqWebViewActivity page = open(URL, null).get();
        // Set directly so stopPullToRefresh has a refresh to stop; the bridge posts the stop,
        // hence the idle that follows.
        page.getSwipeRefreshLayout().setRefreshing(true);

        ((WebJsBridge) js(page, "QFQ")).stopPullToRefresh();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.getSwipeRefreshLayout().isRefreshing());
    }
}
