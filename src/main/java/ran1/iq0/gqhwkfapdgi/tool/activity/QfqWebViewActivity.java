/*
 * Hosts one web page whose URL and page configuration JSON come from the launching Intent or,
 * after recreation, from the saved state, and finishes at once when no URL is present. onCreate
 * parses the configuration, picks a layout and binds its views, applies the toolbar, status bar
 * and button settings through updatePageState, registers three local broadcast receivers and two
 * CallbackHub listeners keyed by the MD5 of the URL, and only then loads the page. The page talks
 * back through two JavaScript interfaces and the JsCallbackHost and WebModuleCallback methods,
 * which the activity answers by evaluating javascript: URLs such as onShow(), onBack() or a named
 * callback. finishAction and onDestroy share the hasFinished flag so listener removal runs once,
 * and onDestroy tears down the WebView, the receivers and any delayed runnables still queued on
 * the handler.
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
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.web.sdk.R;
import ran1.iq0.gqhwkfapdgi.tool.activity.base.QfqBaseActivity;
import app.web.sdk.tool.activity.dialog.QfqVideoDialog1Activity;
import app.web.sdk.tool.activity.dialog.QfqVideoDialog2Activity;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqPageConfig;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqWebViewConfig;
import app.web.sdk.tool.model.deliver.QfqPullVideoDialog2Model;
import app.web.sdk.tool.model.deliver.QfqPullVideoDialogModel;
import app.web.sdk.tool.model.deliver.QfqRunningInfo;
import app.web.sdk.tool.receive.callback.CallbackReceive;
import ran1.iq0.gqhwkfapdgi.tool.view.QfqBaseWebView;

import ad.select.UsageAccessHelper;
import app.ui.ToastUtils;
import ad.select.JsonUtil;
import ad.select.SignUtils;
import ad.select.DeviceInfo;
import sdk.web.common.base.module.WebModuleCallback;
import app.sdk.ad.core.web.host.JsCallbackHost;
import app.jsbridge.JsEventBridge;
import app.jsbridge.WebJsBridge;
import app.ad.callback.AdUtils;
import ad.loader.RewardVideoBridge;
import ad.loader.CallbackHub;
import ad.loader.MainHandlerQueue;
import app.ads.init.AdSdkManager;

import anim.widget.drawable.FrameAnimDrawable;

/**
 * 可配置的显示网页
 */
public class QfqWebViewActivity extends QfqBaseActivity implements JsCallbackHost, WebModuleCallback {
    
    /**
     * Request code that lets onActivityResult tell a file-chooser result apart from the
     * UsageAccessHelper.REQUEST_CODE result.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private QfqBaseWebView webView;
    private ImageView backIv;
    private ImageView closeIv;
    private ImageView refreshIv;
    private RelativeLayout toolbarRl;
    private TextView titleTv;
    private CallbackReceive.DownloadReceiver downloadReceiver;
    private CallbackReceive.WxShareResultReceiver wxShareResultReceiver;
    private CallbackReceive.WallpaperReceiver wallpaperReceiver;
    /**
     * Pending file-chooser callback from the openFileChooser overloads; onActivityResult invokes
     * it once and then clears it, so the page is not left waiting.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending array-form file-chooser callback from onShowFileChooser; onActivityResultAboveL
     * invokes it once and then clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private SwipeRefreshLayout swipeRefreshLayout;
    private JsEventBridge event;
    private WebJsBridge jsBridge;
    private Context context;
    private ImageView loadingIv;
    /**
     * Address of the page; besides being loaded, it is hashed into mNotificationName and passed
     * back to the page in onDialogButtonClick.
     */
    private String fromUrl;
    
    /**
     * Queue for delayed work (loader auto-hide, delayed video ads); onDestroy empties its handler
     * so nothing runs after the page is gone.
     */
    private MainHandlerQueue handler;
    /**
     * Kept so that, when the usage-access screen returns, onActivityResult can repeat
     * checkIsAppRunning with the same info.
     */
    private QfqRunningInfo runningInfo;
    /**
     * Set only by onQfqReady; onResume sends onShow() only once this is true, so the page is never
     * called before it has declared itself ready.
     */
    private boolean pageReady = false;  //页面可以交互了
    /**
     * Stays null when no configuration string was supplied; most branches then fall back to plain
     * history-back-or-finish behaviour.
     */
    private QfqPageConfig model;
    private FrameAnimDrawable animationDrawable;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        event = new JsEventBridge(this);
        jsBridge = new WebJsBridge(this);
        handler = new MainHandlerQueue();
        
        //初始化数据,在重新激活的时候savedInstanceState会有数据
        initModel(savedInstanceState);
        // initModel has just filled fromUrl and model. Without a URL there is nothing to load, so
        // the activity finishes before any view is inflated, leaving webView null, which onDestroy
        // checks for.
        if (DeviceInfo.isEmpty(fromUrl)) {
            finish();
            return;
        }
        
        initEnterAnim();
        // The layout must be set before initLayout, because every findViewById there depends on
        // which layout was chosen; both layouts need all the IDs it looks up.
        initContentView();
        initLayout();
        
        // Applies the configuration parsed by initModel to the views just bound.
        updatePageState(model);
        // On a recreated activity with no token from AdSdkManager the activity is finished, but
        // finish() does not return, so receivers and listeners below are still registered and the
        // page still loads; onDestroy later undoes them.
        if (savedInstanceState != null) {
            if (AdSdkManager.getInstance().getToken() == null) {
                finish();
            }
        }
        initReceiver();
        
        //消息处理
        registerMessageListener();
        loadUrl();
    }
    
    private void loadUrl() {
        webView.loadUrl(fromUrl);
    }
    
    //自定义动画
    private void initEnterAnim() {
        // Replaces the system transition for this opening with the SDK's own enter animation for
        // this screen and exit animation for the previous one.
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
    }
    
    private void initContentView() {
        // A configuration with a toolbar section selects qfq_activity_broswer2; a null model or
        // one without a toolbar selects qfq_activity_broswer.
        if (model != null && model.getToolbar() != null) {
            setContentView(R.layout.qfq_activity_broswer2);
        } else {
            setContentView(R.layout.qfq_activity_broswer);
        }
    }
    
    /**
     * H5通知更新页面属性
     */
    @Override
    public void updatePageState(String jsonTemplate) {
        // An empty string leaves the current model in place. The JSON is parsed on the calling
        // thread, and the view changes are posted with runOnUiThread, so this can be called from
        // any thread.
        if (DeviceInfo.isEmpty(jsonTemplate)) {
            return;
        }
        model = new Gson().fromJson(jsonTemplate, QfqPageConfig.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePageState(model);
            }
        });
    }
    
    private void initLayout() {
        toolbarRl = findViewById(R.id.toolbar_rl);
        webView = findViewById(R.id.tbsWebview);
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        // The second argument starts false here; only updatePageState passes true, and only when
        // the configuration asks for pull-to-refresh.
        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
        backIv = findViewById(R.id.back_iv);
        closeIv = findViewById(R.id.close_iv);
        titleTv = findViewById(R.id.title_tv);
        refreshIv = findViewById(R.id.refresh_iv);
        loadingIv = findViewById(R.id.loadingIv);
        // The error view is stored in the WebView's public field before the reload listener on the
        // next lines reaches into it.
        webView.netErrorView = findViewById(R.id.netErrorView);
        backIv.setOnClickListener(backBtnAction());
        closeIv.setOnClickListener(closeBtnAction());
        refreshIv.setOnClickListener(rightBtnAction());
        webView.netErrorView.reloadButton.setOnClickListener(netErrorReloadAction());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Each finished page hides the loader and stops any swipe-refresh spinner,
                // including one started by the page's own pull-to-refresh.
                setLoadingDisplay(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                super.onPageFinished(webView, url);
            }
            
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                setLoadingDisplay(View.VISIBLE);
                // Starting a new load hides any error view from an earlier failure, so a reload
                // after an error clears it. The field is reached through QfqWebViewActivity.this
                // because the parameter shadows it.
                QfqWebViewActivity.this.webView.netErrorView.setVisibility(View.GONE);
                super.onPageStarted(webView, url, bitmap);
            }
            
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The two onReceivedError overloads are split by API level so only one of them
                // shows the error view; from M on, only main-frame failures count, so a failed
                // image or script does not cover a page that did load.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    QfqWebViewActivity.this.webView.showErrorView(context, error.getErrorCode());
                }
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Before M only this deprecated overload reports errors, so it handles them there;
                // from M on it is ignored here to avoid showing the error view twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    QfqWebViewActivity.this.webView.showErrorView(context, errorCode);
                }
            }
            
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels that load instead of proceeding.
                handler.cancel();
            }
            
            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Runs for each resource request on a WebView background thread; it remembers the
                // latest Referer header so same-host navigations in shouldOverrideUrlLoading can
                // resend it.
                Map<String, String> header = request.getRequestHeaders();
                if (header.containsKey("Referer")) {
                    mReffer = header.get("Referer");
                }
                return super.shouldInterceptRequest(view, request);
            }
    
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
    
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http(s) links whose host matches the current page's host stay in this
                // WebView; they are loaded here again so the remembered referer can be attached as
                // an extra header.
                if ((url.startsWith("http") || url.startsWith("https")) && WebJsBridge.isSameHost(url, view.getUrl())) {
                    HashMap<String, String> extraHeaders = new HashMap<>();
    
                    // Both branches load the same URL; the header map is simply empty when no
                    // referer has been seen yet.
                    if (!TextUtils.isEmpty(mReffer)) {
                        extraHeaders.put("referer", mReffer);
                        view.loadUrl(url, extraHeaders);
                    } else {
                        view.loadUrl(url, extraHeaders);
                    }
                    
                    // Returning true tells the WebView the navigation was handled here, so it does
                    // not also load the URL itself.
                    return true;
                }
                //非http链接及其他网站交给系统处理
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Any other scheme or host goes to the system through ACTION_VIEW; when no
                // activity resolves it a toast is shown instead of letting startActivity throw
                // ActivityNotFoundException. Either way the WebView is told the URL was handled.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    ToastUtils.showShortToast(QfqWebViewActivity.this, "应用未安装");
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
                return true;
            }
            
        });
        
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
            
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is held until onActivityResult; returning true promises the WebView
                // that it will be invoked, otherwise no further chooser can be opened.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
            
            // These openFileChooser overloads override nothing in the public WebChromeClient API;
            // older WebView versions look them up by these exact signatures, so renaming them or
            // changing their parameters disables uploads there.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }
            
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }
            
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }
            
            
        });
        // The bridges are registered here, before loadUrl in onCreate, so page scripts can see
        // them on the first load.
        initJsEvent();
    }
    
    /**
     * Latest Referer header captured by shouldInterceptRequest; written on a background thread and
     * read during navigation, and null until some request carries one.
     */
    private String mReffer;
    
    private void openImageChooserActivity() {
        // Only openable image content is requested; the pick comes back to onActivityResult under
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }
    
    /**
     * Saved state wins over the Intent, so a recreated activity restores the model as last saved,
     * including changes the page made through updatePageState, rather than the launch
     * configuration. The keys match those written by onSaveInstanceState and startActivity.
     */
    private void initModel(@Nullable Bundle savedInstanceState) {
        String config;
        if (savedInstanceState != null) {
            config = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            config = getIntent().getStringExtra("ext_webView_pageconfig");
            fromUrl = getIntent().getStringExtra("ext_webView_from_url");
        }
        // An empty configuration leaves model null, which selects the plain layout and the default
        // back-key handling.
        if (!DeviceInfo.isEmpty(config)) {
            model = new Gson().fromJson(config, QfqPageConfig.class);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a configuration with button info handles the back key here. With interception on,
        // onBack() is sent to the page and the page decides; otherwise history is walked first and
        // the activity finishes with the exit animation at its start. Without button info the key
        // goes to super, which leads to onBackPressed and finishAction without walking history.
        // Note the on-screen back button checks history before interception, the reverse of this
        // order.
        if (model != null) {
            if (model.getButtonInfo() != null) {
                if (keyCode == KeyEvent.KEYCODE_BACK && model.getButtonInfo().isHasInterceptBackBtn()) {
                    webView.loadUrl("javascript:onBack()");
                    return true;
                } else {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finishAction();
                        initExitAnim();
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // onShow() is sent on every return to the foreground, but only after onQfqReady; the first
        // onShow() comes from onQfqReady itself.
        if (webView != null) {
            webView.onResume();
            if (pageReady) {
                webView.loadUrl("javascript:onShow()");
            }
        }
        
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in initModel; the model is serialised again with Gson, so
        // page-made changes survive recreation.
        outState.putString("ext_webView_from_url", fromUrl);
        outState.putString("ext_webView_pageconfig", model == null ? null : new Gson().toJson(model));
    }
    
    /**
     * Guards the one-time teardown in finishAction and tells onDestroy whether the CallbackHub
     * listeners still need removing.
     */
    private boolean hasFinished = false;
    
    @Override
    public void onBackPressed() {
        // Closes the page outright, without walking WebView history and without the custom exit
        // animation.
        finishAction();
    }
    
    private void finishAction() {
        if (!hasFinished) {
            // JavaScript is switched off before finishing so the page stops running scripts while
            // the activity winds down; later calls skip this block but still call finish().
            webView.getSettings().setJavaScriptEnabled(false);
            hasFinished = true;
            removeListener();
        }
        finish();
    }
    
    private View.OnClickListener backBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With button info the order is: go back in history if possible, else send
                // onBack() to the page when interception is on, else finish; without button info
                // it is history, then finish.
                if (model != null && model.getButtonInfo() != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (model.getButtonInfo().isHasInterceptBackBtn()) {
                            webView.loadUrl("javascript:onBack()");
                        } else {
                            finishAction();
                            initExitAnim();
                        }
                    }
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishAction();
                        initExitAnim();
                    }
                }
            }
        };
    }
    
    private View.OnClickListener closeBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
                initExitAnim();
            }
        };
    }
    
    private View.OnClickListener rightBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates the tapped icon once as feedback while the page reloads.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                v.startAnimation(animation);
                webView.reload();
            }
        };
    }
    
    
    /**
     * Exposes the WebView to callers such as callbackAction.
     */
    public WebView getWebView() {
        return webView;
    }
    
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
    
    //设置允许访问的方法
    public void initJsEvent() {
        // The names QFQ and QFQ2019 are what page scripts use; the javascript: strings elsewhere
        // in this class that start with QFQ. or QFQ2019. must stay in step with them.
        webView.addJavascriptInterface(jsBridge, "QFQ");
        webView.addJavascriptInterface(event, "QFQ2019");
    }
    
    private void initReceiver() {
        // One CallbackReceive shared by all three receivers gives them the same WebView and event
        // bridge. Registration is through LocalBroadcastManager, so only broadcasts from this
        // process arrive, and onDestroy unregisters each receiver.
        CallbackReceive receive = new CallbackReceive(webView, event);
        downloadReceiver = receive.new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, intentFilter);
        
        wxShareResultReceiver = receive.new WxShareResultReceiver();
        IntentFilter wxShareResultFilter = new IntentFilter();
        wxShareResultFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this).registerReceiver(wxShareResultReceiver, wxShareResultFilter);
        
        wallpaperReceiver = receive.new WallpaperReceiver();
        IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(wallpaperReceiver, wallpaperFilter);
    }
    
    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent first because WebView.destroy expects the
            // view to have been removed from the view hierarchy.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            // 将WebView所有内容归零，回到初始状态
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
        if (wxShareResultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxShareResultReceiver);
        }
        if (wallpaperReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wallpaperReceiver);
        }
        // Covers exits that did not pass through finishAction, such as the early finish in
        // onCreate or the system destroying the activity.
        if (!hasFinished) {
            removeListener();
        }
        // Delayed ad calls posted by the page must not run against the destroyed page.
        handler.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both callback kinds share one request code. For a cancelled pick resultCode is not
        // RESULT_OK, so the single-Uri callback receives null, which the WebView treats as a
        // cancel; each callback is cleared once used.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no pending callback, for instance after the activity was recreated and lost its
            // fields, the result is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // When both callbacks are somehow set, the array form is answered and the single-Uri
            // one is left pending.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == UsageAccessHelper.REQUEST_CODE) {
            // Returning from the usage-access settings screen repeats the check with the
            // runningInfo stored by checkIsAppRunning.
            checkIsAppRunning(runningInfo);
        }
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Clip items fill the array one for one, but a non-null data string then replaces it, so a
        // result with three clip items and a data URI yields a one-element array.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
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
        // results stays null for a cancelled or empty pick, and the callback still gets invoked so
        // the page is not left waiting.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
    
    /**
     * MD5 of fromUrl, the name under which CallbackHub delivers results for this page; two
     * activities opened on the same URL compute the same name.
     */
    private String mNotificationName;
    
    private void registerMessageListener() {
        if (!DeviceInfo.isEmpty(fromUrl)) {
            mNotificationName = SignUtils.md5(fromUrl);
            CallbackHub.getInstance().addListener(mNotificationName, new CallbackHub.ResultCallback() {
                @Override
                public void onResult(final String result) {
                    // The result and fromUrl are placed between single quotes inside the script,
                    // so the page receives both as string arguments.
                    webView.loadUrl("javascript:QFQ.onDialogButtonClick('" + result + "','" + fromUrl + "')");
                }
            });
            
            // A second listener under a prefixed name forwards a background notification to the
            // page's QFQ2019 handler.
            CallbackHub.getInstance().addListener("NOTIFICATION_QFQ_IN_BACKGROUND" + mNotificationName, new CallbackHub.ResultCallback() {
                @Override
                public void onResult(String result) {
                    webView.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
    }
    
    private void removeListener() {
        // First announces that this page is closing under the prefixed name, then removes both
        // listeners registered in registerMessageListener.
        CallbackHub.getInstance().notifyListenerDelayed("notification_popwindow_finish" + mNotificationName, null);
        if (mNotificationName != null && !DeviceInfo.isEmpty(fromUrl)) {
            CallbackHub.getInstance().removeListener(mNotificationName);
            CallbackHub.getInstance().removeListener("NOTIFICATION_QFQ_IN_BACKGROUND" + mNotificationName);
        }
    }
    
    public void checkIsAppRunning(QfqRunningInfo runningInfo) {
        // Stored so onActivityResult can repeat the check after the usage-access screen returns.
        this.runningInfo = runningInfo;
        UsageAccessHelper.checkUsageAccess(runningInfo, this);
    }
    
    @Override
    public Fragment getCurrentFragment() {
        // No fragment hosts the page; the activity itself is returned from both activity getters.
        return null;
    }
    
    @Override
    public Activity getCurrentActivity() {
        return this;
    }
    
    @Override
    public Activity getWebViewModuleActivity() {
        return this;
    }
    
    /**
     * VISIBLE starts the frame animation, created once and reused, and schedules an automatic hide
     * after 5000 ms; GONE stops it. The catch also covers a GONE call arriving before any VISIBLE
     * one, while animationDrawable is still null.
     */
    private void setLoadingDisplay(final int visibleState) {
        try {
            loadingIv.setVisibility(visibleState);
            if (loadingIv.getVisibility() == View.VISIBLE) {
                if (animationDrawable == null) {
                    animationDrawable = new FrameAnimDrawable(this.getResources(), R.drawable.qfq_loading);
                }
                loadingIv.setImageDrawable(animationDrawable);
                animationDrawable.start();
                //延时5秒自动关闭动画
                handler.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        // The hide is posted back to the UI thread before touching the view. Each
                        // VISIBLE call schedules its own hide, so with loads started at 0 s and 3
                        // s the first timer hides the loader at 5 s while the second load may
                        // still run.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingDisplay(View.GONE);
                            }
                        });
                    }
                }, 5000);
            } else {
                animationDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private View.OnClickListener netErrorReloadAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads after a failure; onPageStarted then hides the error view.
                webView.reload();
            }
        };
    }
    
    /**
     * Builds a fixed page configuration: portrait, back button only, toolbar status 1 and a red
     * status bar, taking only the caller's title (blank becomes "") and URL from config. The extra
     * holds builder.build().toString(), which initModel later parses with Gson into QfqPageConfig.
     */
    public static void startActivity(Activity currentActivity, QfqWebViewConfig config) {
        Intent intent = new Intent();
        QfqWebViewConfig.Builder builder = new QfqWebViewConfig.Builder();
        builder.title((JsonUtil.isBlank(config.getTitle())) ? "" : config.getTitle())
                .url(config.getUrl())
                .orientation(Configuration.ORIENTATION_PORTRAIT)
                .hasRefresh(false)
                .hasBack(true)
                .hasClose(false)
                .toolbarStatus(1)
                .statusBarColor("#ee4235");//默认是红色的通知栏
        intent.putExtra("ext_webView_pageconfig", builder.build().toString());
        intent.putExtra("ext_webView_from_url", config.getUrl());
        intent.setClass(currentActivity, QfqWebViewActivity.class);
        currentActivity.startActivity(intent);
    }
    
    @Override
    public void onVideoAdClose(String adCode) {
        // Forwards the ad close to the page through RewardVideoBridge, together with the ad code.
        RewardVideoBridge.notifyVideoAdClose(webView, adCode);
    }
    
    @Override
    public void onVideoAdError() {
        // Also reached when the JSON given to pullVideoWithDialog cannot be parsed, so the page
        // always hears about a failed request.
        RewardVideoBridge.notifyVideoAdError(webView);
    }
    
    @Override
    public void pullVideoWithDialog(int type, String jsonData) {
        // Types 1 and 2 run the same flow with their own model class, dialog activity and extra
        // key; any other type or empty JSON does nothing. The dialog opens at once and the ad is
        // shown after adConfig.time seconds, so a time of 3 waits 3000 ms.
        if (type == 1) {
            if (!DeviceInfo.isEmpty(jsonData)) {
                try {
                    JSONObject jb = new JSONObject(jsonData);
                    // Any parse error or missing adConfig throws inside the try and is reported to
                    // the page through onVideoAdError instead of crashing.
                    final QfqPullVideoDialogModel dialogModel = new QfqPullVideoDialogModel();
                    dialogModel.jsonToObject(jb);
                    if (!DeviceInfo.isEmpty(jsonData)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_model", dialogModel);
                        intent.setClass(this, QfqVideoDialog1Activity.class);
                        startActivity(intent);
                    }
                    //要延时
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs from the handler queue, which onDestroy empties, so a pending
                            // ad does not start after the page is closed.
                            jsBridge.showVideoAdWithType(dialogModel.adConfig.adType, dialogModel.adConfig.adCode, null);
                        }
                    }, dialogModel.adConfig.time * 1000);
                } catch (Exception e) {
                    onVideoAdError();
                }
            }
        } else if (type == 2) {
            if (!DeviceInfo.isEmpty(jsonData)) {
                try {
                    JSONObject jb = new JSONObject(jsonData);
                    final QfqPullVideoDialog2Model dialogModel = new QfqPullVideoDialog2Model();
                    dialogModel.jsonToObject(jb);
                    if (!DeviceInfo.isEmpty(jsonData)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", dialogModel);
                        intent.setClass(this, QfqVideoDialog2Activity.class);
                        startActivity(intent);
                    }
                    //要延时
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same delayed ad start as type 1, using the type-2 model's ad
                            // settings.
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
     * 激励视频关闭时的回调
     */
    @Override
    public void rewardVideoCloseCallback() {
        // Forwards the reward-video close to the page through RewardVideoBridge.
        RewardVideoBridge.notifyRewardClose(webView);
    }
    
    /**
     * 在webview里面用的回调
     */
    @Override
    public void callbackAction(String callId, int i) {
        // Builds a call to the page function named callId with i as a quoted string; for callId cb
        // and i 2 the script is javascript:cb('2'). Loading is posted to the UI thread because
        // WebView calls must be made there.
        final String script = "javascript:" + callId + "('" + i + "')";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(script);
            }
        });
    }
    
    /**
     * 页面准备好了
     */
    @Override
    public void onQfqReady() {
        // Only the first call sends onShow(); later calls are ignored, and from then on onResume
        // sends onShow() on each return to the foreground.
        if (!pageReady) {
            pageReady = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:onShow()");
                }
            });
        }
    }
    
    /**
     * Touches views, so it must run on the UI thread; the String overload posts it there. With a
     * toolbar, hidden buttons become INVISIBLE and keep their space and pull-to-refresh stays off;
     * without one, they become GONE and pull-to-refresh follows the config. A malformed colour
     * makes Color.parseColor throw, and the catch stops the rest of the settings from being
     * applied.
     */
    public void updatePageState(QfqPageConfig model) {
        try {
            if (model != null) {
                if (model.getToolbar() != null) {
                    // An empty toolbar colour falls back to the SDK background colour resource,
                    // and the status bar below then falls back to #ee4235.
                    if (DeviceInfo.isEmpty(model.getToolbar().getToolbarBgColor())) {
                        toolbarRl.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                    } else {
                        toolbarRl.setBackgroundColor(Color.parseColor(model.getToolbar().getToolbarBgColor()));
                    }
                    
                    if (!DeviceInfo.isEmpty(model.getToolbar().getTitle())) {
                        titleTv.setText(model.getToolbar().getTitle());
                        titleTv.setVisibility(View.VISIBLE);
                    } else {
                        titleTv.setVisibility(View.GONE);
                    }
                    //通知栏的处理
                    if (DeviceInfo.isEmpty(model.getToolbar().getToolbarBgColor())) {
                        DeviceInfo.setStatusBarStyle(this, false, "#ee4235", false);//设置一个默认颜色
                    } else {
                        DeviceInfo.setStatusBarStyle(this, false, model.getToolbar().getToolbarBgColor(), false);
                    }
                    if (model.getButtonInfo() != null) {
                        if (model.getButtonInfo().isHasBack()) {
                            backIv.setVisibility(View.VISIBLE);
                        } else {
                            backIv.setVisibility(View.INVISIBLE);
                        }
                        if (model.getButtonInfo().isHasClose()) {
                            closeIv.setVisibility(View.VISIBLE);
                        } else {
                            closeIv.setVisibility(View.INVISIBLE);
                        }
                        if (model.getButtonInfo().isHasRefresh()) {
                            refreshIv.setVisibility(View.VISIBLE);
                        } else {
                            refreshIv.setVisibility(View.INVISIBLE);
                        }
                        //处理下拉刷新
                        if (swipeRefreshLayout != null) {
                            webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                        }
                    }
                } else {//无toolbar的处理
                    //通知栏的处理
                    if (model.getStatusbar() != null) {
                        // A penetrable status bar is made see-through, so the toolbar is pushed
                        // down by a top margin to keep it out of the status bar area.
                        if (model.getStatusbar().isPenetrable()) {//透传
                            DeviceInfo.setStatusBarStyle(this, true, null, model.getStatusbar().isDark());
                            //需要处理顶部到通知栏的间隔
                            FrameLayout.LayoutParams frameLayoutLayoutParams = (FrameLayout.LayoutParams) toolbarRl.getLayoutParams();
                            // The margin comes from AdUtils: getWindowStatus when isNotchScreen is
                            // true, otherwise getNavBarHeight.
                            int top = AdUtils.isNotchScreen(this) ? AdUtils.getWindowStatus(this) : AdUtils.getNavBarHeight(this);
                            frameLayoutLayoutParams.topMargin = top;
                            toolbarRl.setLayoutParams(frameLayoutLayoutParams);
                        } else {
                            if (!DeviceInfo.isEmpty(model.getStatusbar().getStatusbarColor())) {
                                DeviceInfo.setStatusBarStyle(this, false, model.getStatusbar().getStatusbarColor(), false);
                            }
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) toolbarRl.getLayoutParams();
                            // The margin is reset to 0 so a later update that turns penetration
                            // off removes an offset set by an earlier one.
                            lp.topMargin = 0;
                            toolbarRl.setLayoutParams(lp);
                        }
                    }
                    if (model.getButtonInfo() != null) {
                        if (model.getButtonInfo().isHasBack()) {
                            backIv.setVisibility(View.VISIBLE);
                        } else {
                            backIv.setVisibility(View.GONE);
                        }
                        if (model.getButtonInfo().isHasClose()) {
                            closeIv.setVisibility(View.VISIBLE);
                        } else {
                            closeIv.setVisibility(View.GONE);
                        }
                        
                        if (model.getButtonInfo().isHasRefresh()) {
                            refreshIv.setVisibility(View.VISIBLE);
                        } else {
                            refreshIv.setVisibility(View.GONE);
                        }
                        
                        //处理下拉刷新
                        if (swipeRefreshLayout != null) {
                            if (model.getButtonInfo().hasPullToRefresh()) {
                                webView.setSwipeRefreshLayout(swipeRefreshLayout, true);
                                // Pulling down asks the page to refresh itself through
                                // QFQ.pullToRefreshWeb() instead of reloading here; the spinner is
                                // stopped in onPageFinished.
                                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                                    }
                                });
                            } else {
                                webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception leaves the views as far as they were updated before it was thrown.
            e.printStackTrace();
        }
    }
}
