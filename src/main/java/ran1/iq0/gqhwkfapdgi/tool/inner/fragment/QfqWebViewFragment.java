/*
 * Hosts an X5 web page inside a Fragment and connects it to the ad and JS bridge layer. Arguments
 * or saved state supply the page config and start URL, and the URL is also persisted to MMKV.
 * onCreateView then builds the views and the two JS interfaces, registers local broadcast and
 * CallbackHub listeners, and loads the page once user info is available. Native events are pushed
 * back into the page as javascript: URLs. onShow is delayed until the page reports ready through
 * onQfqReady. onDestroy undoes the receivers, the listeners and the posted delayed work.
 */
package ran1.iq0.gqhwkfapdgi.tool.inner.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.web.sdk.R;
import app.web.sdk.tool.activity.dialog.QfqVideoDialog1Activity;
import app.web.sdk.tool.activity.dialog.QfqVideoDialog2Activity;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqPageConfig;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqUserInfo;
import app.web.sdk.tool.model.deliver.QfqPullVideoDialog2Model;
import app.web.sdk.tool.model.deliver.QfqPullVideoDialogModel;
import app.web.sdk.tool.model.deliver.QfqRunningInfo;
import app.web.sdk.tool.receive.callback.CallbackReceive;
import ran1.iq0.gqhwkfapdgi.tool.view.QfqBaseX5WebView;

import ad.AdManager;
import ad.UserInfoContract;
import app.sdk.ad.core.web.host.JsCallbackHost;
import ad.loader.CallbackHub;
import ad.loader.MainHandlerQueue;
import ad.loader.RewardVideoBridge;
import app.ad.callback.AdUtils;
import app.jsbridge.JsEventBridge;
import app.jsbridge.WebJsBridge;
import sdk.web.common.base.module.WebModuleCallback;
import app.ads.init.AdSdkManager;
import ad.select.DeviceInfo;
import ad.select.SignUtils;
import app.ui.ToastUtils;
import ad.select.UrlConfig;
import ad.select.UsageAccessHelper;

import anim.widget.drawable.FrameAnimDrawable;

/**
 * Implements both JsCallbackHost and WebModuleCallback, so the bridges created in onCreateView
 * call back into this fragment for page state, video ad results and dialogs.
 */
@SensorsDataFragmentTitle(title = "QfqWebViewFragment")
public class QfqWebViewFragment extends Fragment implements JsCallbackHost, WebModuleCallback
{
    /**
     * MMKV key under which the start URL is persisted; getDefaultUrl reads it back with the
     * highest priority.
     */
    private static final String FROM_URL = "FROM_URL";
    /**
     * The show counter starts at zero and readiness at false, so onShow is never sent before the
     * page has reported ready.
     */
    public QfqWebViewFragment()
    {
        this.onShowCount = 0;
        this.pageReady = false;
    }

    private View.OnClickListener backBtnAction()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //左侧返回键不做处理
            }
        };
    }

    /**
     * Finishes the whole host Activity, not just this fragment.
     */
    private View.OnClickListener closeBtnAction()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                context.finish();
            }
        };
    }

    @Override
    public Activity getCurrentActivity()
    {
        return null;
    }

    @Override
    public Fragment getCurrentFragment()
    {
        return null;
    }

    /**
     * Resolves the URL used when no page config exists: a persisted FROM_URL wins, then the test
     * reload URL when SDK params report debug, otherwise UrlConfig.reloadUrl. A null sdkParams
     * counts as not debug.
     */
    private String getDefaultUrl()
    {
        String fromUrl = MMKV.defaultMMKV().decodeString(FROM_URL); //上层设置的优先级 最高
        if (!DeviceInfo.isEmpty(fromUrl))
            return fromUrl;

        String defaultUrl = UrlConfig.reloadUrl; //默认url
        if (AdSdkManager.getInstance().sdkParams != null && AdSdkManager.getInstance().sdkParams.isDebug())
            defaultUrl = UrlConfig.reloadTestUrl;   //调试环境修改为调试环境url

        return defaultUrl;
    }

    private View initContentView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.qfq_fragment_broswer, null);
    }

    /**
     * Binds every view from the inflated layout and wires the click handlers, the WebView client,
     * the chrome client and the JS interfaces. It must run after event and jsBridge exist, because
     * initJsEvent registers them.
     */
    private void initLayout(View view)
    {
        toolbarRl = view.findViewById(R.id.toolbar_rl);
        webView = view.findViewById(R.id.tbsWebview);
        backIv = view.findViewById(R.id.back_iv);
        closeIv = view.findViewById(R.id.close_iv);
        titleTv = view.findViewById(R.id.title_tv);
        refreshIv = view.findViewById(R.id.refresh_iv);
        loadingIv = view.findViewById(R.id.loadingIv);
        this.swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        // Pull-to-refresh starts disabled; updatePageState turns it on only when the page config
        // asks for it.
        this.webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
        webView.errorView = view.findViewById(R.id.netErrorView);
        webView.errorView.reloadButton = view.findViewById(R.id.reloadPageBtn);
        backIv.setOnClickListener(backBtnAction());
        closeIv.setOnClickListener(closeBtnAction());
        refreshIv.setOnClickListener(rightBtnAction());
        webView.errorView.reloadButton.setOnClickListener(netErrorReloadAction());
        // On API 25 and below, except on devices DeviceInfo.isVivoOs reports as Vivo, a plain
        // android.webkit client is installed by reflection. Any other device gets an X5 client.
        if (DeviceInfo.getSdkVersion() <= Build.VERSION_CODES.N_MR1 && !DeviceInfo.isVivoOs()) {
            try
            {
                // The value of the declared field is cast to android.webkit.WebView and given its
                // own client. Any reflection or cast exception is swallowed, and then this
                // fragment installs no WebView client at all.
                Field declaredField = webView.getClass().getDeclaredField("g");
                declaredField.setAccessible(true);
                ((WebView) declaredField.get(webView)).setWebViewClient(new WebViewClient()
                {
                    @Override
                    public void onPageFinished(WebView view, String url)
                    {
                        setLoadingDisplay(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        if ((url.startsWith("http") || url.startsWith("https")) && WebJsBridge.isSameHost(url, view.getUrl()))
                        {
                            HashMap<String, String> extraHeaders = new HashMap<String, String>();

                            if (!TextUtils.isEmpty(mReffer))
                            {
                                extraHeaders.put("referer", mReffer);
                                webView.loadUrl(url, extraHeaders);
                            }
                            else
                                webView.loadUrl(url, extraHeaders);
                            return true;
                        }
                        else
                        {
                            //调用系统Intent.ACTION_VIEW;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            if (intent.resolveActivity(context.getPackageManager()) == null)
                                ToastUtils.showShortToast(context, "应用未安装");//判断手机是否安装要打开的app
                            else
                            {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                startActivity(intent);
                            }
                            return true;
                        }
                    }
                });
            } catch (Exception e)
            {
                //反射失败则忽略
            }
        } else {
            // The X5 client drives the loading spinner, the error view, the capture of the Referer
            // header and the routing of navigation. Its callbacks reach fragment fields directly,
            // so it depends on initLayout having set loadingIv, swipeRefreshLayout and
            // webView.errorView.
            webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient()
            {
                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url)
                {
                    setLoadingDisplay(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon)
                {
                    // A new navigation shows the spinner and hides any earlier error view, so a
                    // successful reload clears the error screen.
                    setLoadingDisplay(View.VISIBLE);
                    webView.errorView.setVisibility(View.GONE);
                    super.onPageStarted(view, url, favicon);
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onReceivedHttpError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse)
                {
                    super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                }

                @Override
                public void onReceivedError(com.tencent.smtt.sdk.WebView view, WebResourceRequest request, WebResourceError error)
                {
                    super.onReceivedError(view, request, error);
                    // Two onReceivedError overloads exist. On API 23 and above only this one
                    // reports, and only for main-frame failures, so a failed image or script does
                    // not replace the page. On API 22, for example, the branch below handles it
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame())
                        webView.showLoadError(context, error.getErrorCode());
                }

                @Override
                public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl)
                {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // On API 23 and above this overload does nothing extra, so each load failure
                    // shows the error view only once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        webView.showLoadError(context, errorCode);
                }

                @Override
                public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, SslErrorHandler handler, SslError error)
                {
                    if (AdSdkManager.getInstance().sdkParams != null && AdSdkManager.getInstance().sdkParams.isDebug())
                        handler.proceed();
                    else
                        super.onReceivedSslError(view, handler, error);
                }

                // Returns true on both branches, so the WebView never follows a link by itself.
                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url)
                {
                    // A same-host http(s) URL reloads in this WebView and carries the last
                    // captured Referer when there is one. Any other URL, such as a different host
                    // or a custom scheme, goes to an ACTION_VIEW intent.
                    if ((url.startsWith("http") || url.startsWith("https")) && WebJsBridge.isSameHost(url, view.getUrl()))
                    {
                        HashMap<String, String> extraHeaders = new HashMap<String, String>();

                        if (!TextUtils.isEmpty(mReffer))
                        {
                            extraHeaders.put("referer", mReffer);
                            view.loadUrl(url, extraHeaders);
                        }
                        else
                            view.loadUrl(url, extraHeaders);
                        return true;
                    }
                    else
                    {
                        //调用系统Intent.ACTION_VIEW;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // When no Activity resolves the intent, a short toast is shown and no
                        // navigation happens.
                        if (intent.resolveActivity(context.getPackageManager()) == null)
                            ToastUtils.showShortToast(context, "应用未安装");//判断手机是否安装要打开的app
                        else
                        {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(intent);
                        }
                        return true;
                    }
                }

                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, WebResourceRequest request)
                {
                    // Records the Referer of every intercepted request, so the header added on the
                    // next same-host navigation is the most recent one seen. super decides the
                    // response, so no request is changed.
                    Map<String, String> requestHeaders = request.getRequestHeaders();   //获取 header

                    if (requestHeaders.containsKey("Referer"))
                        mReffer = requestHeaders.get("Referer");

                    return super.shouldInterceptRequest(view, request);
                }
            });
        }

        // The two file-chooser entry points store their callback in different fields.
        // onActivityResult checks which one is pending to decide between a single Uri and an
        // array.
        webView.setWebChromeClient(new WebChromeClient()
        {

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i)
            {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1)
            {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            // Returning true tells the WebView that filePathCallback will be answered later, from
            // onActivityResultAboveL.
            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
            {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

        });

        initJsEvent();
    }

    /**
     * Restored state takes precedence over fragment arguments. A non-empty from URL is also
     * written to MMKV, so getDefaultUrl returns it in later sessions as well. The model stays null
     * when the config string is empty.
     */
    private void initModel(@Nullable Bundle savedInstanceState)
    {
        Bundle bundle = getArguments();
        if (savedInstanceState != null)
        {
            String pageconfig = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
            if (!DeviceInfo.isEmpty(fromUrl)){

                MMKV.defaultMMKV().encode(FROM_URL,fromUrl);
            }

            if (!DeviceInfo.isEmpty(pageconfig))
            {
                model = new Gson().fromJson(pageconfig, QfqPageConfig.class);
            }

        }
        else
        {
            String pageconfig = bundle.getString("ext_webView_pageconfig");
            fromUrl = bundle.getString("ext_webView_from_url");
            if (!DeviceInfo.isEmpty(fromUrl)) //设置到 永久缓存
                MMKV.defaultMMKV().encode(FROM_URL,fromUrl);
            if (!DeviceInfo.isEmpty(pageconfig))
            {
                model = new Gson().fromJson(pageconfig, QfqPageConfig.class);
            }
        }
    }

    /**
     * Registers three local broadcast receivers, each built by a CallbackReceive bound to this
     * webView and event. That is why it runs after initLayout and after event is created.
     * onDestroy unregisters each receiver that is non-null.
     */
    private void initReceiver()
    {
        CallbackReceive receive = new CallbackReceive(webView, event);

        downloadReceiver = receive.new DownloadReceiver();          //下载广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(context).registerReceiver(downloadReceiver, filter);

        wxShareResultReceiver = receive.new WxShareResultReceiver(); //微信分享结果-广播
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(context).registerReceiver(wxShareResultReceiver, filter1);

        wallpaperReceiver = receive.new WallpaperReceiver(); //壁纸打开成功-广播
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(context).registerReceiver(wallpaperReceiver, filter2);
    }

    /**
     * Loads at most once until reloadPage clears hasLoadPage. With no page config it loads
     * getDefaultUrl(); with a config it loads fromUrl.
     */
    private void loadPage()
    {
        if(hasLoadPage)
            return;
        if (model == null)
            webView.loadUrl(getDefaultUrl());
        else
            webView.loadUrl(fromUrl);
        hasLoadPage = true;

    }

    /**
     * When user info is not yet loaded, the page loads from the success callback. In onError
     * nothing is loaded.
     */
    private void loadUrl()
    {
        if (AdManager.getInstance().getUserInfo() == null)
        {
            AdManager.getInstance().loadUserInfo(new UserInfoContract.UserInfoCallback()
            {
                @Override
                public void onSuccess(QfqUserInfo userInfo, String token)
                {
                    loadPage();
                }

                @Override
                public void onError(String token)
                {

                }
            });
        }
        else
            loadPage();
    }

    /**
     * Removes the same two keys registerMessageListener added. Both guards mirror its condition,
     * since mNotificationName is only set when fromUrl was non-empty.
     */
    private void removeListener()
    {
        if (mNotificationName == null)
            return;
        if(DeviceInfo.isEmpty(fromUrl))
            return;
        CallbackHub.getInstance().removeListener(mNotificationName);
        CallbackHub.getInstance().removeListener("NOTIFICATION_QFQ_IN_BACKGROUND"+mNotificationName);
    }

    /**
     * Each call that makes the spinner visible also posts a hide 5000 ms later, so the spinner
     * goes away even if onPageFinished never fires. One FrameAnimDrawable is created lazily and
     * reused. Exceptions are only printed.
     */
    private void setLoadingDisplay(int visibility)
    {
        try
        {
            loadingIv.setVisibility(visibility);
            if (loadingIv.getVisibility() == View.VISIBLE)
            {
                if (animationDrawable == null)
                    animationDrawable = new FrameAnimDrawable(getResources(),R.drawable.qfq_loading);

                loadingIv.setImageDrawable(animationDrawable);
                animationDrawable.start();

                // Scheduled on the MainHandlerQueue, which onDestroy clears. The hide itself is
                // marshalled onto the UI thread through the Activity.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        context.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                setLoadingDisplay(View.GONE);
                            }
                        });
                    }
                }, 5000);
            }
            else if (animationDrawable != null)
                animationDrawable.stop();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called from the JS bridge with a JSON page config. The field is replaced first, then the
     * view update runs on the UI thread. An empty state is ignored and keeps the current config.
     */
    @Override
    public void updatePageState(String state)
    {
        if (DeviceInfo.isEmpty(state))
            return;
        model = new Gson().fromJson(state, QfqPageConfig.class);
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                updatePageState(model);
            }
        });
    }

    @Override
    public void onVideoAdError()
    {
        RewardVideoBridge.notifyVideoAdError(webView);
    }

    @Override
    public void onVideoAdClose(String result)
    {
        RewardVideoBridge.notifyVideoAdClose(webView, result);
    }

    private View.OnClickListener netErrorReloadAction()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                webView.reload();
            }
        };
    }


    private View.OnClickListener rightBtnAction()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                v.startAnimation(anim);

                webView.reload();
            }
        };
    }

    /**
     * Handles the multi-file callback. A cancel or missing intent answers null, so the page's
     * pending request still gets a reply, and the callback is cleared afterwards. When both
     * ClipData and a data string are present, the data string wins: three clip items plus a data
     * string yields a one-element array.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null)
        {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null)
            {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++)
                {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Uses FILE_CHOOSER_RESULT_CODE, so the chosen image returns through onActivityResult to
     * whichever upload callback is pending.
     */
    private void openImageChooserActivity()
    {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * The listener key is the MD5 of fromUrl, and the background key is the same hash with a fixed
     * prefix. Both are routed back into the page as script calls. Nothing is registered when
     * fromUrl is empty.
     */
    private void registerMessageListener()
    {
        if(!DeviceInfo.isEmpty(fromUrl)){
            mNotificationName = SignUtils.md5(fromUrl);
            CallbackHub.getInstance().addListener(mNotificationName, new CallbackHub.ResultCallback()
            {
                @Override
                public void onResult(String action)
                {
                    // The action and fromUrl are spliced between single quotes. For action "ok"
                    // and URL u this yields javascript:QFQ.onDialogButtonClick('ok','u').
                    webView.loadUrl("javascript:QFQ.onDialogButtonClick('" + action + "','" + fromUrl + "')");
                }
            });
            CallbackHub.getInstance().addListener("NOTIFICATION_QFQ_IN_BACKGROUND"+mNotificationName , new CallbackHub.ResultCallback()
            {
                @Override
                public void onResult(String result)
                {
                    webView.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
    }

    /**
     * Builds a call to the JS function named by action with the amount passed as a quoted string.
     * Action "onReward" with amount 5 becomes javascript:onReward('5'). The load is posted to the
     * UI thread through the Activity.
     */
    @Override
    public void callbackAction(String action, int amount)
    {
        final String script = "javascript:" + action + "('" + amount + "')";
        context.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                getWebView().loadUrl(script);
            }
        });
    }

    /**
     * Stores info so that when the usage-access screen returns with
     * UsageAccessHelper.REQUEST_CODE, onActivityResult can run the same check again.
     */
    public void checkIsAppRunning(QfqRunningInfo info)
    {
        this.runningInfo = info;
        UsageAccessHelper.checkUsageAccess(info, this);
    }

    /**
     * Returns null until initLayout has bound the layout.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout()
    {
        if(swipeRefreshLayout != null)//有可能还没绑定
            return swipeRefreshLayout;
        return null;
    }

    public com.tencent.smtt.sdk.WebView getWebView()
    {
        return webView;
    }

    @Override
    public Activity getWebViewModuleActivity()
    {
        return context;
    }

    /**
     * The names "QFQ" and "QFQ2019" are the objects that the javascript: calls in this class
     * address.
     */
    public void initJsEvent()
    {
        webView.addJavascriptInterface(jsBridge, "QFQ");
        webView.addJavascriptInterface(event, "QFQ2019");
    }

    /**
     * Routes file-chooser results to whichever callback is pending. The array callback takes
     * priority. With no pending callback the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE)
        {
            if (null == uploadMessage && null == uploadMessageAboveL)
                return;
            // Only used for the single-Uri callback. It is null when the user cancels or no intent
            // comes back.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null)
                onActivityResultAboveL(requestCode, resultCode, intent);
            else if (uploadMessage != null)
            {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
        else if (requestCode == UsageAccessHelper.REQUEST_CODE)
        {
            checkIsAppRunning(runningInfo);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Stored as an Activity because finish, runOnUiThread and the broadcast manager are all
        // reached through it.
        this.context = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initModel(savedInstanceState);
    }

    /**
     * The order matters. The bridges and the handler must exist before initLayout and the first
     * load, updatePageState needs the bound views, and initReceiver needs event. A restored
     * fragment without an SDK token finishes its Activity, but setup still runs to the end.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        this.event = new JsEventBridge(this);
        this.jsBridge = new WebJsBridge(this);
        this.jsBridge.setFragment(this);
        this.handler = new MainHandlerQueue();
        View view = initContentView(inflater);
        initLayout(view);
        // Applies the config that initModel restored. It does nothing when there is none.
        updatePageState(model);
        if (savedInstanceState != null && AdSdkManager.getInstance().getToken() == null)
            context.finish();
        initReceiver();
        registerMessageListener();
        loadUrl();

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("ext_webView_from_url", fromUrl);
        outState.putString("ext_webView_pageconfig", model == null ? null : new Gson().toJson(model));
    }

    /**
     * Each receiver is unregistered only if initReceiver created it, so a fragment destroyed
     * before onCreateView skips that step.
     */
    @Override
    public void onDestroy()
    {
        removeListener();
        if (downloadReceiver != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
        if (wxShareResultReceiver != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(wxShareResultReceiver);
        if (wallpaperReceiver != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(wallpaperReceiver);
        // Delayed ad calls posted by the page must not run against the destroyed page.
        if (handler != null)
            handler.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The WebView pause and resume calls are forwarded only after the page has reported ready.
        if(this.pageReady){
            if ( this.webView != null)
                this.webView.onPause();
        }
    }

    /**
     * Marks the page ready once. When webOnShow was already called before readiness, the deferred
     * onShow is sent a single time, whatever the count. Two early shows still produce one onShow
     * call.
     */
    @Override
    public void onQfqReady()
    {
        if(!this.pageReady) {
            this.pageReady = true;
            if(this.onShowCount > 0){
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        webView.loadUrl("javascript:onShow()");
                    }
                });
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(this.pageReady) {
            if ( this.webView != null)
                this.webView.onResume();
        }
    }

    /**
     * Types 1 and 2 differ only in the model class, the extra key and the dialog Activity; other
     * types and empty strings are ignored. After the dialog starts, the ad is requested once
     * adConfig.time seconds have passed, so time 3 posts it at 3000 ms. Any parse or launch
     * exception reports a video ad error to the page.
     */
    @Override
    public void pullVideoWithDialog(int dialogType, String pullVideoDialogModelString)
    {
        if(dialogType == 1)
        {
            if (!DeviceInfo.isEmpty(pullVideoDialogModelString))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(pullVideoDialogModelString);
                    final QfqPullVideoDialogModel dialogModel = new QfqPullVideoDialogModel();
                    dialogModel.jsonToObject(jsonObject);
                    if (!DeviceInfo.isEmpty(pullVideoDialogModelString))
                    {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_model", dialogModel);
                        intent.setClass(getActivity(), QfqVideoDialog1Activity.class);
                        startActivity(intent);
                    }

                    // Posted on the fragment's handler queue, so onDestroy cancels a pending ad
                    // request.
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            jsBridge.showVideoAdWithType(dialogModel.adConfig.adType, dialogModel.adConfig.adCode, null);
                        }
                    }, dialogModel.adConfig.time * 1000);
                } catch (Exception e)
                {
                    onVideoAdError();
                }
            }

        }
        else if(dialogType == 2)
        {
            if (!DeviceInfo.isEmpty(pullVideoDialogModelString))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(pullVideoDialogModelString);
                    final QfqPullVideoDialog2Model dialogModel = new QfqPullVideoDialog2Model();
                    dialogModel.jsonToObject(jsonObject);
                    if (!DeviceInfo.isEmpty(pullVideoDialogModelString))
                    {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", dialogModel);
                        intent.setClass(getActivity(), QfqVideoDialog2Activity.class);
						startActivity(intent);
                    }
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            jsBridge.showVideoAdWithType(dialogModel.adConfig.adType, dialogModel.adConfig.adCode, null);
                        }
                    }, dialogModel.adConfig.time * 1000);
                } catch (Exception e)
                {
                    onVideoAdError();
                }
            }
        }
    }

    @Override
    public void rewardVideoCloseCallback()
    {
        RewardVideoBridge.notifyRewardClose(webView);
    }

    /**
     * Both arguments must be non-empty and the JSON must parse to a config, otherwise a toast is
     * shown and the current page stays. On success the show count is reset, the URL is persisted
     * to MMKV and the one-time load guard is cleared before loading.
     */
    public void reloadPage(String originUrl,String jsonString){
        if(TextUtils.isEmpty(originUrl)||TextUtils.isEmpty(jsonString)){
            Toast.makeText(getContext(),"数据已丢失，无法重新加载",Toast.LENGTH_SHORT).show();
            return;
        }
        model = new Gson().fromJson(jsonString, QfqPageConfig.class);
        if(model==null){//转换失败则弹窗说明
            Toast.makeText(getContext(),"数据已丢失，无法重新加载",Toast.LENGTH_SHORT).show();
            return;
        }
        onShowCount = 0;
        fromUrl = originUrl;
        //重置数据 加载页面
        MMKV.defaultMMKV().encode(FROM_URL,fromUrl); //设置到 永久 缓存
        hasLoadPage = false;
        loadPage();
    }

    public void setCusStatusBar()
    {
        if (model != null && model.getStatusbar() != null)
            DeviceInfo.setStatusBarStyle(getActivity(), true, null, model.getStatusbar().isDark());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The parameter shadows the field, while setCusStatusBar reads the field. Only calls made
     * after the field is set apply a matching status bar. Exceptions are printed, for example when
     * this runs before initLayout has bound toolbarRl.
     */
    public void updatePageState(QfqPageConfig model)
    {
        if (model == null)
            return;
        try {
            setCusStatusBar();

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbarRl.getLayoutParams();
            // The toolbar's top margin comes from AdUtils.getWindowStatus on notch screens and
            // from AdUtils.getNavBarHeight otherwise.
            layoutParams.topMargin = AdUtils.isNotchScreen(context) ? AdUtils.getWindowStatus(context) : AdUtils.getNavBarHeight(context);
            toolbarRl.setLayoutParams(layoutParams);

            if (model.getButtonInfo() != null)
            {
                if (model.getButtonInfo().isHasRefresh())
                    refreshIv.setVisibility(View.VISIBLE);
                else
                    refreshIv.setVisibility(View.GONE);

                // Without a refresh layout, the pull-to-refresh setting is skipped, but the
                // refresh button visibility above is already applied.
                if (swipeRefreshLayout == null)
                    return;
                //根据js的配置，决定webView是否可以上拉刷新
                if(model.getButtonInfo().hasPullToRefresh()){
                    webView.setSwipeRefreshLayout(swipeRefreshLayout, true);
                    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                        }
                    });
                }else{
                    webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    public void webOnHide(){
        if ( this.webView != null)
        {
            this.webView.loadUrl("javascript:QFQ.onHide()");
        }
    }

    /**
     * The count goes up even before the page is ready. This lets onQfqReady send the deferred
     * onShow, while calls made after readiness send it immediately.
     */
    public void webOnShow(){
        this.onShowCount +=1;
        if ( this.webView != null) {
            if(this.pageReady && this.onShowCount > 0){
                this.webView.loadUrl("javascript:onShow()");
            }
        }
    }

    /**
     * Request code shared by openImageChooserActivity and onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Pending single-Uri chooser callback, set by openFileChooser and cleared once answered.
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * Pending multi-Uri chooser callback, set by onShowFileChooser and cleared in
     * onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Page config parsed from JSON. A null value makes loadPage use getDefaultUrl and makes
     * updatePageState a no-op.
     */
    private QfqPageConfig model;

    private JsEventBridge event;
    private WebJsBridge jsBridge;

    private Activity context;
    private QfqBaseX5WebView webView;

    private TextView titleTv;
    private ImageView loadingIv;
    private ImageView closeIv;
    private ImageView backIv;
    private ImageView refreshIv;

    private FrameAnimDrawable animationDrawable;
    private QfqRunningInfo runningInfo;

    private String fromUrl;//指定加载的url
    /**
     * The CallbackHub key derived from fromUrl. It stays null when fromUrl was empty at
     * registration.
     */
    private String mNotificationName;

    /**
     * Queue for delayed work such as the spinner hide and the video ad requests. It is cleared in
     * onDestroy.
     */
    private MainHandlerQueue handler;

    private CallbackReceive.DownloadReceiver downloadReceiver;
    private CallbackReceive.WxShareResultReceiver wxShareResultReceiver;    //wx分享回调广播
    private CallbackReceive.WallpaperReceiver wallpaperReceiver;

    /**
     * Written by the X5 request interception and read during navigation. volatile makes each write
     * visible to whichever thread reads it next.
     */
    private volatile String mReffer;

    private RelativeLayout toolbarRl;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-time load guard used by loadPage and cleared only by reloadPage.
     */
    private boolean hasLoadPage;
    /**
     * Number of webOnShow calls since creation or the last reloadPage. onQfqReady treats any
     * positive value as a pending onShow.
     */
    private int onShowCount;
    /**
     * Set by onQfqReady. It gates onShow, onPause and onResume forwarding.
     */
    private boolean pageReady;

}
