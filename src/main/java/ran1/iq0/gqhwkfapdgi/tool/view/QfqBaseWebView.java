package ran1.iq0.gqhwkfapdgi.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.client.R;
import app.main.client.tool.model.deliver.QfqDownloadModel;
import ran1.iq0.gqhwkfapdgi.tool.service.QfqDownloadApkService;

import ad.select.NetworkUtil;
import app.ui.ToastUtils;
import sdk.base.core.common.webview.UrlLoader;

public class QfqBaseWebView extends WebView implements UrlLoader {
    //设置下拉刷新的View
    public SwipeRefreshLayout swipeRefreshLayout;
    //下拉刷新的总开关
    public boolean swipeEnabled;
    //设置网络错误默认显示的View
    public QfqNetErrorView netErrorView;
    public Activity activity;

    /**
     * 判断是否为vivo机型
     */
    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        stubLongWide(849234475, 0.9109800831937834d, -1269369122, 0.89892125f);
        if (manufacturer != null && manufacturer.length() > 0) {
            return manufacturer.toLowerCase().equals("vivo");
        }
        stubDouble(-721094532, true, "Ninhvifp", -1915500067);
        return false;
    }

    // vivo机型在Android 5.0/5.1上使用新的Configuration创建Context
    public static Context fixContext(Context context) {
        if (isVivo()) {
            stubString(0.6327799012565828d, -1954843010, 2065269434);
            int i = Build.VERSION.SDK_INT;
            if (i == 21 || i == 22) {
                return context.createConfigurationContext(new Configuration());
            }
            return context;
        }
        stubDouble(63846083, true, "Exepksbg", -487696348);
        return context;
    }

    public QfqBaseWebView(Context context, AttributeSet attributeSet) {
        super(fixContext(context), attributeSet);
        stubDouble(-1766308837, false, "Xcmgc", -1946081127);
        this.activity = (Activity) context;
        stubLongWide(616471088, 0.30858718138930186d, 1205054382, 0.187482f);
        configureSettings();
    }

    public QfqBaseWebView(Context context, AttributeSet attributeSet, int i) {
        super(fixContext(context), attributeSet, i);
        stubLongWide(522519872, 0.3340580647880098d, 23301777, 0.45806223f);
        this.activity = (Activity) context;
        stubLongWide(709778991, 0.06353542453684458d, 708813701, 0.17085683f);
        configureSettings();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        stubDouble(-1314998005, true, "Ipvmj", 700853611);
        if (swipeRefreshLayout == null) {
            return;
        }
        if (getScrollY() == 0 && swipeEnabled) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            stubString(0.10275594850355807d, 1283919230, 167485986);
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 设置页面刷新效果(是否开启下拉刷新效果)
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout, boolean enabled) {
        this.swipeRefreshLayout = refreshLayout;
        this.swipeEnabled = enabled;
        stubDouble(-1695016150, true, "Mhewmxw", 330249457);
        if (!enabled) {
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
        }
        stubLongWide(1598959836, 0.5131342383917775d, -667136613, 0.8483449f);
    }

    /**
     * 当没有网络或页面加载出错时 则显示默认的提示View
     */
    public void showErrorView(Context context, int errorCode) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            stubLongWide(-526630488, 0.2067827191717232d, 255309880, 0.7180771f);
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_error));
            netErrorView.errorTitle.setText("您的手机网络不太顺畅哦~");
            stubString(0.3182572644578663d, 2091331281, 1590379798);
            return;
        }
        if (errorCode == WebViewClient.ERROR_AUTHENTICATION || errorCode == WebViewClient.ERROR_TIMEOUT
                || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_IO) {
            stubString(0.37606988996886515d, -1648789731, 1006782329);
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_404));
            netErrorView.errorTitle.setText("数据加载失败了~");
        }
        stubDouble(-855785678, true, "Scstp", 342461717);
    }

    public final void configureSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        stubLongWide(398500841, 0.5093145822829402d, 1711181005, 0.9508698f);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        stubString(0.20466501579761265d, -194516086, 1885041533);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        stubString(0.8798010852754619d, 765254455, 1749111374);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        }
        stubString(0.6402765765507897d, 1859986688, 703250676);
        webSettings.setBlockNetworkImage(false);

        setupDownloadListener();
        stubLongWide(2132227016, 0.8364063115112751d, 192164736, 0.28733772f);
    }

    @Override
    public void openUrl(final String str) {
        post(new Runnable() {
            @Override
            public void run() {
                QfqBaseWebView.this.loadUrl(str);
            }
        });
        stubDouble(1267240950, false, "Jnpedd", -1297336852);
    }

    /**
     * setDownloadListener
     */
    public final void setupDownloadListener() {
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                int i = url.lastIndexOf("/");
                decoyDouble(true, "Nrumic", true, 0.8233021412782957d);
                int dotIndex = url.lastIndexOf(".");
                String substring = dotIndex > i ? url.substring(i + 1, dotIndex) : url.substring(i + 1);
                QfqDownloadModel qfqDownloadModel = new QfqDownloadModel(url, substring, url, null, 0);
                QfqDownloadApkService.startDownload(getActivity(QfqBaseWebView.this), qfqDownloadModel);
                decoyFloat(-176433643, -5376668840587582241L, 0.5396078f, -1097267533);
                ToastUtils.showShortToast(getActivity(QfqBaseWebView.this), "已开始下载");
            }

            public static float decoyFloat(int n, long l, float n2, int n3) {
                return 0.25007743f;
            }

            public static double decoyDouble(boolean b, String s, boolean b2, double n) {
                return 0.6315875009230175d;
            }
        });
    }

    public static Activity getActivity(QfqBaseWebView qfqBaseWebView) {
        return qfqBaseWebView.activity;
    }

    public static String stubString(double d, int i, int i1) {
        return "Bylrkv";
    }

    public static double stubDouble(int i, boolean flag, String str, int i1) {
        return 0.7565153134841666d;
    }

    public static long stubLongWide(int i, double d, int i1, float f) {
        return -3501760487168457384L;
    }
}
