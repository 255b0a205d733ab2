/*
 * Hosts a web page in an X5 WebView with a configurable toolbar and status bar, and connects that
 * page to native features. onCreate reads the URL and a Gson page config from the saved state or
 * the launching intent, picks a layout, wires the views and two JavaScript interfaces, registers
 * three local broadcast receivers and hub listeners keyed by the URL's MD5, then loads the URL.
 * The page calls back through the host interfaces to restyle the screen, report readiness, request
 * callbacks and open video dialogs with delayed ads. Native code answers by loading javascript:
 * URLs. finishAction and onDestroy share the hasFinished flag, so listener cleanup runs once.
 */
package ran1.iq0.gqhwkfapdgi.tool.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.main.R;
import ran1.iq0.gqhwkfapdgi.tool.activity.base.QfqBaseActivity;
import app.web.sdk.tool.activity.dialog.QfqVideoDialog1Activity;
import app.web.sdk.tool.activity.dialog.QfqVideoDialog2Activity;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqPageConfig;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqWebViewConfig;
import app.web.sdk.tool.model.deliver.QfqPullVideoDialog2Model;
import app.web.sdk.tool.model.deliver.QfqPullVideoDialogModel;
import app.web.sdk.tool.model.deliver.QfqRunningInfo;
import app.web.sdk.tool.receive.callback.CallbackReceive;
import ran1.iq0.gqhwkfapdgi.tool.view.QfqBaseX5WebView;

import ad.select.UsageAccessHelper;
import app.ui.ToastUtils;
import ad.select.JsonUtil;
import ad.select.SignUtils;
import ad.select.DeviceInfo;
import app.ad.callback.AdUtils;
import app.ads.init.AdSdkManager;
import app.jsbridge.JsEventBridge;
import app.jsbridge.WebJsBridge;
import ad.loader.CallbackHub;
import ad.loader.MainHandlerQueue;
import ad.loader.RewardVideoBridge;
import sdk.web.common.base.module.WebModuleCallback;
import app.sdk.ad.core.web.host.JsCallbackHost;

import anim.widget.drawable.FrameAnimDrawable;

/**
 * 使用 X5 WebView 展示网页的页面
 */
public class QfqX5WebViewActivity
        extends QfqBaseActivity
        implements JsCallbackHost, WebModuleCallback {

    /**
     * Page config parsed from Gson JSON. It stays null when no config string was supplied. A null
     * config selects the toolbar-less layout, makes updatePageState do nothing, and sends the back
     * button and back key down their default paths.
     */
    private QfqPageConfig model;
    /**
     * URL to load, and the source of the hub listener key; onCreate finishes the activity at once
     * when it is empty.
     */
    private String fromUrl;
    /**
     * Kept so the usage-access check can be repeated with the same info when the settings screen
     * returns with UsageAccessHelper.REQUEST_CODE.
     */
    private QfqRunningInfo runningInfo;


    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout toolbarRl;
    private QfqBaseX5WebView webView;
    private ImageView backIv;
    private ImageView closeIv;
    private TextView titleTv;
    private ImageView refreshIv;
    private ImageView loadingIv;

    private JsEventBridge event;
    private WebJsBridge jsBridge;
    /**
     * Queue for delayed main-thread work: the five-second loading timeout and the delayed video
     * ads.
     */
    private MainHandlerQueue handler;
    private CallbackReceive.DownloadReceiver downloadReceiver;
    private CallbackReceive.WxShareResultReceiver wxShareResultReceiver;
    private CallbackReceive.WallpaperReceiver wallpaperReceiver;
    /**
     * Set once by onQfqReady; until then onResume does not call the page's onShow, so the page
     * only receives onShow after it has reported ready.
     */
    private boolean pageReady = false;
    /**
     * MD5 of fromUrl, used as the hub listener key. It stays null when fromUrl is empty; in that
     * case no listeners were added and removeListener skips removal.
     */
    private String mNotificationName;
    private Context context;

    private FrameAnimDrawable animationDrawable;


    //启动本页面
    public static void startActivity(Activity activity, QfqWebViewConfig config) {
        // Only the title and URL come from the caller; orientation, buttons, toolbar status and
        // status bar colour are fixed here. A blank title becomes an empty string. The built
        // config is stored as a string under the key initModel parses, and the URL goes separately
        // into the from-url extra that onCreate requires to be non-empty.
        Intent intent = new Intent();
        QfqWebViewConfig.Builder builder = new QfqWebViewConfig.Builder();
        builder.title(JsonUtil.isBlank(config.getTitle()) ? "" : config.getTitle())
                .url(config.getUrl())
                .orientation(Configuration.ORIENTATION_PORTRAIT)
                .hasRefresh(false)
                .hasBack(true)
                .hasClose(false)
                .toolbarStatus(1)
                .statusBarColor("#ee4235");
        intent.putExtra("ext_webView_pageconfig", builder.build().toString());
        intent.putExtra("ext_webView_from_url", config.getUrl());

        intent.setClass(activity, QfqX5WebViewActivity.class);
        activity.startActivity(intent);
    }

    //进入动画
    private void initEnterAnim() {
        // Replaces the default window transition for this launch with the two animation resources
        // given.
        this.overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
    }

    //初始化布局
    private void initContentView() {
        // The toolbar layout is used only when the config carries a toolbar object. initLayout
        // dereferences the back, close, refresh, loading and error views without checks, so both
        // layouts must provide every id it looks up.
        if (this.model != null && this.model.getToolbar() != null) {
            this.setContentView(R.layout.qfq_activity_broswer2_x5);
        } else {
            this.setContentView(R.layout.qfq_activity_broswer_x5);
        }
    }

    //初始化页面
    private void initLayout() {
        this.toolbarRl = this.findViewById(R.id.toolbar_rl);
        this.webView = this.findViewById(R.id.tbsWebview);
        this.swipeRefreshLayout = this.findViewById(R.id.swiperefreshlayout);
        // Pull-to-refresh starts disabled; updatePageState enables it only for configs without a
        // toolbar whose button info asks for it.
        this.webView.setSwipeRefreshLayout(this.swipeRefreshLayout, false);
        this.backIv = this.findViewById(R.id.back_iv);
        this.closeIv = this.findViewById(R.id.close_iv);
        this.titleTv = this.findViewById(R.id.title_tv);
        this.refreshIv = this.findViewById(R.id.refresh_iv);
        this.loadingIv = this.findViewById(R.id.loadingIv);
        // The error view must be assigned before its reload button is wired below, which reads it
        // through the WebView field.
        this.webView.errorView = this.findViewById(R.id.netErrorView);
        this.backIv.setOnClickListener(this.backBtnAction());
        this.closeIv.setOnClickListener(this.closeBtnAction());
        this.refreshIv.setOnClickListener(this.rightBtnAction());
        this.webView.errorView.reloadButton.setOnClickListener(this.netErrorReloadAction());
        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String s) {
                // The end of a load hides the spinner and clears any pull-to-refresh indicator
                // started by a swipe.
                QfqX5WebViewActivity.this.setLoadingDisplay(View.GONE);
                QfqX5WebViewActivity.this.swipeRefreshLayout.setRefreshing(false);
                super.onPageFinished(webView, s);
            }

            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                QfqX5WebViewActivity.this.setLoadingDisplay(View.VISIBLE);
                // A new load hides any error panel left by a previous failure.
                QfqX5WebViewActivity.this.webView.errorView.setVisibility(View.GONE);
                super.onPageStarted(webView, url, bitmap);
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // From API 23 the request-based callback is used, and only main-frame failures
                // show the error panel, so a failing image or script does not replace the page.
                // Below 23 the legacy overload handles errors. The opposite version checks keep
                // both overloads from showing the panel for the same failure.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    QfqX5WebViewActivity.this.webView.showLoadError(QfqX5WebViewActivity.this.context, error.getErrorCode());
                }

            }

            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    QfqX5WebViewActivity.this.webView.showLoadError(QfqX5WebViewActivity.this.context, errorCode);
                }

            }

            //记录请求中的 Referer
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // Only records the last Referer header seen on an intercepted request; the request
                // itself is left to the default handling.
                Map<String, String> headers = webResourceRequest.getRequestHeaders();
                if (headers.containsKey("Referer")) {
                    mReffer = headers.get("Referer");
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            //非 http/https 链接及其他网站交给外部应用打开，其余带上 Referer 加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Non-http schemes and links to a different host than the current page leave the
                // WebView, for example a tel: link. They are opened through ACTION_VIEW, or a
                // toast is shown when no app can handle them. Both branches return true, so the
                // WebView never navigates on its own; same-host links are loaded here explicitly
                // so a header map can be attached.
                if ((!url.startsWith("http") && !url.startsWith("https")) || !WebJsBridge.isSameHost(url, webView.getUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        ToastUtils.showShortToast(QfqX5WebViewActivity.this, "应用未安装");
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                    return true;
                } else {
                    // The header is sent with the lower-case name "referer"; when no Referer has
                    // been recorded the map stays empty and the load carries no extra header.
                    Map<String, String> header = new HashMap<>();
                    if (!TextUtils.isEmpty(mReffer)) {
                        header.put("referer", mReffer);
                        webView.loadUrl(url, header);
                    } else {
                        webView.loadUrl(url, header);
                    }
                    return true;
                }
            }
        });


        this.webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            /**
             *  选择文件
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true takes over the callback, so it must later receive a value, even
                // null, in onActivityResult. The field is cleared there so the next chooser
                // request starts fresh.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Legacy single-file path, stored in its own field so onActivityResult can tell
                // which callback type to answer.
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }
        });

        // jsBridge and event were created in onCreate before initLayout, so they are non-null
        // here.
        this.initJsEvent();
    }

    /**
     * 自定义退出
     */
    private View.OnClickListener backBtnAction() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // When button info is present, WebView history is tried first, then the page's
                // onBack() if the config intercepts back, and only then the page closes. Without
                // button info the intercept step is skipped. onKeyDown checks the intercept flag
                // before history, so the on-screen button and the hardware key can behave
                // differently.
                if (model != null && model.getButtonInfo() != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else if (model.getButtonInfo().isHasInterceptBackBtn()) {
                        webView.loadUrl("javascript:onBack()");
                    } else {
                        finishAction();
                        initExitAnim();
                    }
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishAction();
                    initExitAnim();
                }

            }
        };
    }

    /**
     * 关闭页面
     */
    private View.OnClickListener closeBtnAction() {
        return new View.OnClickListener() {
            public void onClick(View view) {
                finishAction();
                initExitAnim();
            }
        };
    }

    //刷新
    private View.OnClickListener rightBtnAction() {
        return new View.OnClickListener() {
            public void onClick(View view) {
                // The rotation plays on the tapped refresh icon while the page reloads.
                Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                view.startAnimation(rotateAnimation);
                webView.reload();
            }
        };
    }

    //请求网络错误刷新
    private View.OnClickListener netErrorReloadAction() {
        return new View.OnClickListener() {
            public void onClick(View view) {
                webView.reload();
            }
        };
    }

    //结束activity
    private void finishAction() {
        // The guard makes JavaScript shutdown and listener removal happen once, even when
        // finishAction is reached from several buttons. onDestroy checks the same flag, so it
        // removes listeners only when this path did not.
        if (!hasFinished) {

            hasFinished = true;
            // Turning JavaScript off first stops page scripts from running while the activity is
            // finishing.
            webView.getSettings().setJavaScriptEnabled(false);
            removeListener();
        }
        finish();
    }

    /**
     * Reached only when onKeyDown did not consume the back key, which happens when the config has
     * no button info; the page then closes without trying history.
     */
    @Override
    public void onBackPressed() {
        finishAction();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys as the launch intent, so initModel reads either source the
        // same way. The config is re-serialised with Gson from the current model, including any
        // change made through updatePageState(String).
        outState.putString("ext_webView_from_url", fromUrl);
        outState.putString("ext_webView_pageconfig", model == null ? null : new Gson().toJson(model));
    }

    /**
     * Last Referer seen in shouldInterceptRequest; sent with same-host navigations in
     * shouldOverrideUrlLoading.
     */
    private String mReffer;

    /**
     * 下拉刷新布局
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.swipeRefreshLayout;
    }

    public WebView getWebView() {
        return this.webView;
    }

    private void initModel(@Nullable Bundle bundle) {
        String pageConfigData;
        // A saved bundle takes precedence over the intent, so a restored activity keeps the URL
        // and the latest config rather than the launch values.
        if (bundle != null) {
            pageConfigData = bundle.getString("ext_webView_pageconfig");
            this.fromUrl = bundle.getString("ext_webView_from_url");
        } else {
            pageConfigData = this.getIntent().getStringExtra("ext_webView_pageconfig");
            this.fromUrl = this.getIntent().getStringExtra("ext_webView_from_url");
        }

        // An empty string leaves model null. Malformed JSON is not caught here, so the Gson
        // exception propagates out of onCreate.
        if (!DeviceInfo.isEmpty(pageConfigData)) {
            this.model = new Gson().fromJson(pageConfigData, QfqPageConfig.class);
        }

    }
    //初始化广播接收
    private void initReceiver() {
        // Needs webView and event to exist, so it runs after initLayout in onCreate. All three
        // receivers are inner instances sharing this CallbackReceive. They are registered with
        // LocalBroadcastManager, so only broadcasts sent through it within this app reach them,
        // and onDestroy unregisters each one.
        CallbackReceive callbackReceive = new CallbackReceive(this.webView, this.event);
        this.downloadReceiver = callbackReceive.new DownloadReceiver();
        IntentFilter downloadIntentFilter = new IntentFilter();
        downloadIntentFilter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.downloadReceiver, downloadIntentFilter);
        this.wxShareResultReceiver = callbackReceive.new WxShareResultReceiver();
        IntentFilter wxShareIntentFilter = new IntentFilter();
        wxShareIntentFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.wxShareResultReceiver, wxShareIntentFilter);
        this.wallpaperReceiver = callbackReceive.new WallpaperReceiver();
        IntentFilter wallpaperIntentFilter = new IntentFilter();
        wallpaperIntentFilter.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.wallpaperReceiver, wallpaperIntentFilter);
    }

    private void loadUrl() {
        // fromUrl was checked to be non-empty in onCreate before this is reached.
        this.webView.loadUrl(this.fromUrl);
    }

    //注册通知监听
    private void registerMessageListener() {
        if (!DeviceInfo.isEmpty(this.fromUrl)) {
            // Keying by the URL's MD5 lets other code address this page by its URL; the background
            // listener uses the same hash behind a fixed prefix.
            this.mNotificationName = SignUtils.md5(this.fromUrl);
            CallbackHub.getInstance().addListener(this.mNotificationName, new CallbackHub.ResultCallback() {
                public void onResult(String parameter) {
                    // The hub parameter and fromUrl are inserted between single quotes, e.g.
                    // parameter ok and fromUrl u give
                    // javascript:QFQ.onDialogButtonClick('ok','u').
                    QfqX5WebViewActivity.this.webView.loadUrl("javascript:QFQ.onDialogButtonClick(\'" + parameter + "\',\'" + QfqX5WebViewActivity.this.fromUrl + "\')");
                }
            });
            CallbackHub.getInstance().addListener("NOTIFICATION_QFQ_IN_BACKGROUND" + this.mNotificationName, new CallbackHub.ResultCallback() {
                public void onResult(String parameter) {
                    QfqX5WebViewActivity.this.webView.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
    }

    //移除通知监听
    private void removeListener() {
        // The finish notification is sent before the listeners are removed, using the same
        // prefix-plus-hash key pattern.
        CallbackHub.getInstance().notifyListenerDelayed("notification_popwindow_finish" + this.mNotificationName, null);
        // Mirrors the condition in registerMessageListener, so removal is attempted only when
        // listeners were added.
        if (this.mNotificationName != null && !DeviceInfo.isEmpty(this.fromUrl)) {
            CallbackHub.getInstance().removeListener(this.mNotificationName);
            CallbackHub.getInstance().removeListener("NOTIFICATION_QFQ_IN_BACKGROUND" + this.mNotificationName);
        }

    }

    //更新页面数据
    public void updatePageState(QfqPageConfig pageConfig) {
        // A null config changes nothing. Configs without a toolbar drive the status bar, and
        // hidden buttons use GONE. Configs with a toolbar set colours and title, and hidden
        // buttons use INVISIBLE, which keeps their space. Any exception, such as Color.parseColor
        // rejecting a malformed colour string, is printed and leaves the earlier steps applied.
        if (pageConfig != null) {
            try {
                if (pageConfig.getToolbar() == null) {
                    if (pageConfig.getStatusbar() != null) {
                        // With a penetrable status bar the toolbar gets a top margin: the status
                        // bar height on notch screens, otherwise the value of getNavBarHeight. The
                        // cast requires toolbarRl's parent to use FrameLayout params.
                        if (pageConfig.getStatusbar().isPenetrable()) {
                            DeviceInfo.setStatusBarStyle(this, true, null, pageConfig.getStatusbar().isDark());
                            FrameLayout.LayoutParams layoutparams  = (FrameLayout.LayoutParams) this.toolbarRl.getLayoutParams();
                            layoutparams.topMargin = AdUtils.isNotchScreen(this) ? AdUtils.getWindowStatus(this) : AdUtils.getNavBarHeight(this);
                            this.toolbarRl.setLayoutParams(layoutparams);
                        } else {
                            // An empty colour leaves the status bar style untouched, but the
                            // margin is still reset to zero in case an earlier config set it.
                            if (!DeviceInfo.isEmpty(pageConfig.getStatusbar().getStatusbarColor())) {
                                DeviceInfo.setStatusBarStyle(this, false, pageConfig.getStatusbar().getStatusbarColor(), false);
                            }

                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.toolbarRl.getLayoutParams();
                            layoutParams.topMargin = 0;
                            toolbarRl.setLayoutParams(layoutParams);
                        }
                    }

                    if (pageConfig.getButtonInfo() != null) {
                        if (pageConfig.getButtonInfo().isHasBack()) {
                            this.backIv.setVisibility(View.VISIBLE);
                        } else {
                            this.backIv.setVisibility(View.GONE);
                        }
                        if (pageConfig.getButtonInfo().isHasClose()) {
                            closeIv.setVisibility(View.VISIBLE);
                        } else {
                            closeIv.setVisibility(View.GONE);
                        }
                        if (pageConfig.getButtonInfo().isHasRefresh()) {
                            refreshIv.setVisibility(View.VISIBLE);
                        } else {
                            refreshIv.setVisibility(View.GONE);
                        }
                        if (swipeRefreshLayout != null) {
                            // Pull-to-refresh is offered only in this branch. A swipe asks the
                            // page to refresh through JavaScript, and onPageFinished clears the
                            // indicator when a load ends.
                            if (pageConfig.getButtonInfo().hasPullToRefresh()) {
                                webView.setSwipeRefreshLayout(this.swipeRefreshLayout, true);
                                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                                    }
                                });
                            } else {
                                webView.setSwipeRefreshLayout(this.swipeRefreshLayout, false);
                            }
                        }

                    }
                } else {
                    // With no toolbar colour, the background uses a colour resource while the
                    // status bar gets a fixed colour string. A given colour is applied to both.
                    if (DeviceInfo.isEmpty(pageConfig.getToolbar().getToolbarBgColor())) {
                        toolbarRl.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                    } else {
                        toolbarRl.setBackgroundColor(Color.parseColor(pageConfig.getToolbar().getToolbarBgColor()));
                    }
                    if (!DeviceInfo.isEmpty(pageConfig.getToolbar().getTitle())) {
                        titleTv.setText(pageConfig.getToolbar().getTitle());
                        titleTv.setVisibility(View.VISIBLE);
                    } else {
                        titleTv.setVisibility(View.GONE);
                    }
                    if (DeviceInfo.isEmpty(pageConfig.getToolbar().getToolbarBgColor())) {
                        DeviceInfo.setStatusBarStyle(this, false, "#ee4235", false);
                    } else {
                        DeviceInfo.setStatusBarStyle(this, false, pageConfig.getToolbar().getToolbarBgColor(), false);
                    }
                    if (pageConfig.getButtonInfo() != null) {
                        if (pageConfig.getButtonInfo().isHasBack()) {
                            backIv.setVisibility(View.VISIBLE);
                        } else {
                            backIv.setVisibility(View.INVISIBLE);
                        }
                        if (pageConfig.getButtonInfo().isHasClose()) {
                            closeIv.setVisibility(View.VISIBLE);
                        } else {
                            closeIv.setVisibility(View.INVISIBLE);
                        }
                        if (pageConfig.getButtonInfo().isHasRefresh()) {
                            refreshIv.setVisibility(View.VISIBLE);
                        } else {
                            refreshIv.setVisibility(View.INVISIBLE);
                        }
                        if (swipeRefreshLayout != null) {
                            // Pull-to-refresh is always disabled for toolbar pages, even when the
                            // button info asks for it.
                            webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void setLoadingDisplay(int visibility) {
        // Showing starts the frame animation and schedules a hide after 5000 ms, so the spinner
        // disappears even if onPageFinished never arrives. The drawable is created once and
        // reused. Hiding stops it, and any exception is caught and printed.
        try {
            this.loadingIv.setVisibility(visibility);
            // Visibility is read back from the view, and only VISIBLE starts the animation;
            // INVISIBLE and GONE both stop it.
            if (this.loadingIv.getVisibility() == View.VISIBLE) {
                if (this.animationDrawable == null) {
                    this.animationDrawable = new FrameAnimDrawable(this.getResources(), R.drawable.qfq_loading);
                }

                this.loadingIv.setImageDrawable(this.animationDrawable);
                this.animationDrawable.start();

                this.handler.postDelayed(new Runnable() {
                    public void run() {
                        QfqX5WebViewActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                QfqX5WebViewActivity.this.setLoadingDisplay(View.GONE);
                            }
                        });
                    }
                }, 5000L);
            } else {
                this.animationDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 注册js交互对象
     */
    public void initJsEvent() {
        // These two names are the global objects page scripts use to call into jsBridge and event.
        this.webView.addJavascriptInterface(this.jsBridge, "QFQ");
        this.webView.addJavascriptInterface(this.event, "QFQ2019");
    }

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Request code that matches the chooser result in onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    private void openImageChooserActivity() {
        // Only images are offered, and the system chooser wrapper lets the user pick the app that
        // supplies them.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * 5.0以上处理选择返回的资源
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Returns without answering when the code differs or no array callback is waiting.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        // Cancelling or returning no data leaves results null, which is still passed to the
        // callback to release it.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multi-select results arrive as clip data with one Uri per item. A data string,
                // when present, replaces that array with a single Uri.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Clearing the field lets the next chooser request register a new callback.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 打开视频弹窗，并延时播放视频广告
     */
    @Override
    public void pullVideoWithDialog(int type, String data) {
        // Types 1 and 2 differ only in model class, extra key and dialog activity; other types are
        // ignored. The dialog opens at once, and the ad is posted after adConfig.time seconds
        // (time 3 gives 3000 ms). Any exception in the block, such as bad JSON, calls
        // onVideoAdError instead of scheduling the ad.
        if (type == 1) {
            if (!DeviceInfo.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    final QfqPullVideoDialogModel dialogModel = new QfqPullVideoDialogModel();
                    dialogModel.jsonToObject(jsonObject);
                    if (!DeviceInfo.isEmpty(data)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_model", dialogModel);
                        intent.setClass(this, QfqVideoDialog1Activity.class);
                        startActivity(intent);
                    }

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            jsBridge.showVideoAdWithType(dialogModel.adConfig.adType, dialogModel.adConfig.adCode, null);
                        }
                    }, dialogModel.adConfig.time * 1000);
                } catch (Exception e) {
                    onVideoAdError();
                }
            }

        } else if (type == 2) {
            if (!DeviceInfo.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    final QfqPullVideoDialog2Model dialogModel = new QfqPullVideoDialog2Model();
                    dialogModel.jsonToObject(jsonObject);
                    if (!DeviceInfo.isEmpty(data)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", dialogModel);
                        intent.setClass(this, QfqVideoDialog2Activity.class);
                        startActivity(intent);
                    }

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            jsBridge.showVideoAdWithType(dialogModel.adConfig.adType, dialogModel.adConfig.adCode, null);
                        }
                    }, dialogModel.adConfig.time * 1000);

                } catch (Exception e) {
                    onVideoAdError();
                }
            }
        }

    }

    /**
     * Set by finishAction; onDestroy reads it to avoid removing the hub listeners a second time.
     */
    private boolean hasFinished = false;

    @Override
    public void callbackAction(String callbackFuncName, int status) {
        // The status is sent as a quoted string, e.g. callback onPay with status 1 gives
        // javascript:onPay('1'). The load is posted to the UI thread because the WebView must be
        // driven from that thread.
        final String callJS = "javascript:" + callbackFuncName + "('" + status + "')";
        runOnUiThread(new Runnable() {
            public void run() {
                getWebView().loadUrl(callJS);
            }
        });
    }

    @Override
    public void updatePageState(String pageConfigJson) {
        if (DeviceInfo.isEmpty(pageConfigJson)) {
            return;
        }
        // The model is replaced on the calling thread and applied to the views on the UI thread;
        // onSaveInstanceState later serialises this new model.
        model = new Gson().fromJson(pageConfigJson, QfqPageConfig.class);
        runOnUiThread(new Runnable() {
            public void run() {
                QfqX5WebViewActivity.this.updatePageState(QfqX5WebViewActivity.this.model);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only one of the two callbacks is expected to be waiting; the array form is checked
        // first.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage && null == uploadMessageAboveL)
                return;
            // Computed for the legacy callback; null when the chooser was cancelled or returned no
            // intent.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == UsageAccessHelper.REQUEST_CODE) {
            // Returning from the usage-access request re-runs the check with the info stored by
            // the last checkIsAppRunning call.
            this.checkIsAppRunning(this.runningInfo);
        }
    }

    public void checkIsAppRunning(QfqRunningInfo runningInfo) {
        // Stored before checking, so onActivityResult can repeat the check with the same info.
        this.runningInfo = runningInfo;
        UsageAccessHelper.checkUsageAccess(runningInfo, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridges and handler are created before initLayout registers the bridges with the
        // WebView.
        this.context = this;
        this.event = new JsEventBridge(this);
        this.jsBridge = new WebJsBridge(this);
        this.handler = new MainHandlerQueue();

        this.initModel(savedInstanceState);
        // Without a URL nothing else is set up, and the activity finishes immediately.
        if (DeviceInfo.isEmpty(this.fromUrl)) {
            this.finish();
        } else {
            this.initEnterAnim();
            this.initContentView();
            this.initLayout();
            // Applied after initLayout because it changes the views found there.
            this.updatePageState(this.model);
            // A restored instance finishes when the ad SDK holds no token.
            if (savedInstanceState != null && AdSdkManager.getInstance().getToken() == null) {
                this.finish();
            }


            // Receivers and hub listeners are registered before loadUrl, so both are in place when
            // the page starts loading.
            this.initReceiver();
            this.registerMessageListener();
            this.loadUrl();
        }
    }

    /* 当前 Activity */
    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    /* 当前 Fragment */
    @Override
    public Fragment getCurrentFragment() {
        // The page is hosted directly in this activity, so there is no fragment to report.
        return null;
    }

    @Override
    public Activity getWebViewModuleActivity() {
        return this;
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent, stopped, stripped of JavaScript, cleared and
        // then destroyed. The null check covers an activity that finished in onCreate before
        // initLayout ran.
        if (this.webView != null) {
            ViewParent localViewParent = this.webView.getParent();
            if (localViewParent != null) {
                ((ViewGroup) localViewParent).removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            this.webView.destroy();
        }
        if (this.downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.downloadReceiver);
        }
        if (this.wxShareResultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.wxShareResultReceiver);
        }
        if (this.wallpaperReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.wallpaperReceiver);
        }
        // Listeners are removed here only when finishAction did not already do it, e.g. when the
        // system destroys the activity without a button or back press.
        if (!this.hasFinished) {
            this.removeListener();
        }
        // Delayed ad calls posted by the page must not run against the destroyed page.
        this.handler.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When button info is present the back key is always consumed: the page's onBack() first
        // if the config intercepts it, then history, then closing. Without button info the key
        // falls to the default handling.
        if (model != null && model.getButtonInfo() != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK && model.getButtonInfo().isHasInterceptBackBtn()) {
                this.webView.loadUrl("javascript:onBack()");
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.finishAction();
                this.initExitAnim();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
            // onShow is sent on every resume after the page has reported ready, so the page is
            // told each time it comes back into view.
            if (this.pageReady) {
                this.webView.loadUrl("javascript:onShow()");
            }
        }

    }

    @Override
    public void onQfqReady() {
        // Only the first call sets the flag and sends onShow; later calls do nothing. The load is
        // posted to the UI thread because the call can arrive from a bridge thread.
        if (!this.pageReady) {
            this.pageReady = true;
            this.runOnUiThread(new Runnable() {
                public void run() {
                    QfqX5WebViewActivity.this.webView.loadUrl("javascript:onShow()");
                }
            });
        }

    }

    @Override
    public void rewardVideoCloseCallback() {
        // Reward and video ad events are forwarded to the page through RewardVideoBridge with this
        // WebView.
        RewardVideoBridge.notifyRewardClose(this.webView);
    }

    @Override
    public void onVideoAdError() {
        RewardVideoBridge.notifyVideoAdError(this.webView);
    }

    @Override
    public void onVideoAdClose(String adCode) {
        RewardVideoBridge.notifyVideoAdClose(this.webView, adCode);
    }
}
