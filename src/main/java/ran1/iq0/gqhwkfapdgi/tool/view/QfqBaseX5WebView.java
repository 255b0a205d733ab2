/*
 * Extends the Tencent X5 WebView. Construction adjusts the context on some vivo devices, applies
 * fixed web settings and installs a download listener that hands every page-started download to
 * the APK download service. While the page scrolls, it enables an attached pull-to-refresh
 * container only at the top of the page. After a load failure it fills an error overlay, choosing
 * the image and text from network state and error code. The owner must assign errorView before
 * showLoadError runs and call setSwipeRefreshLayout before scrolling can gate refresh.
 */
package ran1.iq0.gqhwkfapdgi.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.sdk.core.R;
import app.main.client.tool.model.deliver.QfqDownloadModel;
import ran1.iq0.gqhwkfapdgi.tool.service.QfqDownloadApkService;

import app.ui.ToastUtils;
import ad.select.NetworkUtil;
import sdk.base.core.common.webview.UrlLoader;

/**
 * webView基类
 */
public class QfqBaseX5WebView extends WebView implements UrlLoader {

    /**
     * 监听X5webView滑动手势
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Assigned by the owner, not here; showLoadError dereferences it without a null check.
     */
    public QfqNetErrorView errorView;
    /**
     * 是否允许手势刷新
     */
    public boolean swipeEnabled;
    /**
     * 上下文
     */
    public Activity activity;

    /**
     * Only the superclass gets the wrapped context; activity keeps the caller's original context
     * cast to Activity, so any non-Activity context throws ClassCastException here.
     */
    public QfqBaseX5WebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        activity = (Activity) context;
        initSettings();
    }

    /**
     * 判断是否vivo设备
     */
    public static boolean isVivoDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.length() > 0) {
            // The match is exact after lowercasing, so "VIVO" or "Vivo" pass but a value like
            // "vivo-x" does not.
            if (manufacturer.toLowerCase().equals("vivo")) {
                return true;
            }
        }
        return false;
    }

    /**
     * vivo设备在Android 5.0/5.1上使用新的Configuration创建Context，需在WebView创建之前调用
     */
    public static Context wrapContext(Context ctx) {
        Context result = ctx;
        if (isVivoDevice()) {
            int sysVersion = Build.VERSION.SDK_INT;
            // Only API 21 and 22 (Android 5.0 and 5.1) are affected; the context is rebuilt from
            // an empty Configuration before the WebView uses it.
            if (sysVersion == 21 || sysVersion == 22) {
                Configuration newConfig = new Configuration();
                result = ctx.createConfigurationContext(newConfig);
            }
        }
        return result;
    }

    /**
     * Lets the anonymous download listener read the field.
     */
    public static Activity activityOf(QfqBaseX5WebView view) {
        return view.activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (swipeRefreshLayout == null) {
            return;
        }
        //当到达顶部数据顶部刷新可用,否则不可用
        if (getScrollY() == 0 && swipeEnabled) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 为X5WEbView设置下拉刷新控件
     *
     * @param swipeRefreshLayout 刷新控件
     * @param swipeEnabled       是否启用刷新
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, boolean swipeEnabled) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.swipeEnabled = swipeEnabled;
        // Sets the state now so it is right before the first scroll callback; swipeRefreshLayout
        // must be non-null.
        if (!swipeEnabled) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 显示网络异常页面
     */
    public void showLoadError(Context context, int errorCode) {
        // Lost connectivity wins over any error code and shows the offline message.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_error));
            errorView.errorTitle.setText("您的手机网络不太顺畅哦~");
            return;
        }
        // Only these four codes show the load-failed state; any other code leaves errorView as it
        // was.
        if ((errorCode == WebViewClient.ERROR_AUTHENTICATION || errorCode == WebViewClient.ERROR_TIMEOUT
                || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_IO)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_404));
            errorView.errorTitle.setText("数据加载失败了~");
        }
    }

    public final void initSettings() {
        WebSettings webSettings = getSettings();
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        // 设置此属性，可任意比例缩放,大视图模式
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // 设置缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The test is strictly greater than 21, so API 21 keeps the default mixed content mode.
        if (Build.VERSION.SDK_INT > 21) {
            // 不允许混合内容
            webSettings.setMixedContentMode(1);
        }
        webSettings.setBlockNetworkImage(false);
        //设置网页下载东西的.
        setupDownloadListener();
    }

    @Override
    public void openUrl(final String url) {
        // Posting queues loadUrl on the view's UI thread, so openUrl can be called from any
        // thread.
        post(new Runnable() {

            @Override
            public void run() {
                QfqBaseX5WebView.this.loadUrl(url);
            }
        });
    }

    /**
     * 设置下载监听
     */
    public final void setupDownloadListener() {
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // The name is the text after the last slash, minus any extension: ".../dl/app.apk"
                // gives "app", and ".../dl/app" gives "app" because the host's dot sits before the
                // slash.
                int lastIndex = url.lastIndexOf("/");
                int dotIndex = url.lastIndexOf(".");
                // 链接最后一段没有扩展名时取整段作为名称
                String apkName = dotIndex > lastIndex ? url.substring(lastIndex + 1, dotIndex) : url.substring(lastIndex + 1);
                // The listener ignores all callback arguments except the URL.
                QfqDownloadModel model = new QfqDownloadModel(url, apkName, url, null, 0);
                QfqDownloadApkService.startDownload(activityOf(QfqBaseX5WebView.this), model);
                ToastUtils.showShortToast(activityOf(QfqBaseX5WebView.this), "已开始下载");
            }
        });
    }

    /**
     * Same setup as the two-argument constructor, including the Activity cast.
     */
    public QfqBaseX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
        activity = (Activity) context;
        initSettings();
    }
}
