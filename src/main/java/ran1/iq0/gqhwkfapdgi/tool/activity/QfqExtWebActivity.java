/*
 * Shows an outside web page in a WebView under a toolbar with back, close and refresh buttons.
 * onCreate takes a JSON page config and a start URL from the saved state or the launching intent,
 * applies the config to the status bar, toolbar and buttons, then loads the URL.
 * onSaveInstanceState writes both back under the same keys, so a recreated activity reopens the
 * same page. The WebViewClient remembers the last Referer header it sees and sends it again on
 * later navigations, hands non-http links to other apps, and shows the web view's error view when
 * the main page fails.
 */
package ran1.iq0.gqhwkfapdgi.tool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import ran1.iq0.gqhwkfapdgi.R;
import ran1.iq0.gqhwkfapdgi.tool.activity.base.QfqBaseActivity;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqPageConfig;
import ran1.iq0.gqhwkfapdgi.tool.view.QfqBaseWebView;

import ad.select.StatusBarUtil;
import ad.select.DeviceInfo;

/**
 * 外跳网页展示
 * 操作：右上角：刷新/关闭/左上角返回
 */
public class QfqExtWebActivity extends QfqBaseActivity {
    private ImageView backIv;
    private ImageView closeIv;
    private TextView titleTv;
    private ImageView refreshIv;
    private RelativeLayout toolbarRl;
    private ProgressBar tbsPgrs;

    /**
     * Its netErrorView field is set in initLayout, which runs before any page is loaded.
     */
    private QfqBaseWebView tbsWb;
    /**
     * Stays null when no config string was supplied; updatePageState and onSaveInstanceState both
     * accept null.
     */
    private QfqPageConfig model;
    private String fromUrl;
    /**
     * Last Referer value seen by shouldInterceptRequest; it stays null until some request carries
     * that header.
     */
    private String mReffer;
    /**
     * Holds this activity; used to load the refresh animation and passed to showErrorView.
     */
    private Context context;

    public QfqExtWebActivity() {
        context = this;
    }

    /**
     * 退出按钮
     */
    private View.OnClickListener closeBtnAction(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Finishes straight away, without the exit animation the back button uses.
               QfqExtWebActivity.this.finish();
            }
        };
    }

    /**
     * 错误页重新加载按钮事件
     */
    private View.OnClickListener netErrorReloadAction(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbsWb.reload();
            }
        };
    }

    /**
     * 返回按钮，点击以后,判断是否能够返回，决定finish还是goback
     */
    private View.OnClickListener backBtnAction(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first walks the page history; only when there is none does it leave the
                // activity.
                if (tbsWb.canGoBack()) {//前进后退
                    tbsWb.goBack();
                } else {
                    QfqExtWebActivity.this.finish();
                    // The exit animation plays only when leaving the activity, not on in-page back
                    // steps.
                    initExitAnim();
                }
            }
        };
    }

    /**
     * 右上角刷新图标点击刷新
     */
    private View.OnClickListener rightBtnAction(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin is only visual; the reload on the next lines starts at once without
                // waiting for it.
                Animation rotate = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                v.startAnimation(rotate);
                tbsWb.reload();
            }
        };
    }

    //系统web组件初始化
    private void initLayout(){
        //统一webView
        tbsWb = findViewById(R.id.tbsWebview);
        backIv = findViewById(R.id.back_iv);
        closeIv = findViewById(R.id.close_iv);
        titleTv = findViewById(R.id.title_tv);
        tbsPgrs = findViewById(R.id.tbsProgress);
        refreshIv = findViewById(R.id.refresh_iv);
        toolbarRl = findViewById(R.id.toolbar_rl);
        // netErrorView must be assigned before its reloadButton gets a listener and before any
        // load can call showErrorView.
        tbsWb.netErrorView = findViewById(R.id.netErrorView);
        tbsWb.netErrorView.reloadButton.setOnClickListener(netErrorReloadAction());
        refreshIv.setOnClickListener(rightBtnAction());
        backIv.setOnClickListener(backBtnAction());
        closeIv.setOnClickListener(closeBtnAction());

        //统一webview页面开始加载，加载完毕监听回调
        tbsWb.setWebViewClient(new WebViewClient() {
            //开始页面加载
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // The error view is hidden at each page start, so a reload after a failure clears
                // it before the new content shows.
                tbsPgrs.setVisibility(View.VISIBLE);
                tbsWb.netErrorView.setVisibility(View.GONE);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                tbsPgrs.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
            }

            /**
             * 记录请求头中的Referer
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Called for every resource the page requests, so mReffer follows the latest
                // request that carried a Referer.
                Map<String, String> maps = request.getRequestHeaders();
                if(maps.containsKey("Referer")){
                    mReffer = maps.get("Referer");
                }
                // Delegates to the default handler, which returns null, so the WebView fetches the
                // resource itself.
                return super.shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重新加载时携带上referer字段
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    // Any URL not starting with "http" becomes a view intent; for example
                    // "mailto:a@b" opens a mail app if one is installed. Clearing component and
                    // selector leaves only the URI and the browsable category to choose the
                    // target.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (intent.resolveActivity(getPackageManager()) != null) {//可以跳转
                        // 设置 FLAG_ACTIVITY_NEW_TASK
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                    // Returns true even when no app can handle the link, so the WebView never
                    // tries to load the scheme itself.
                    return true;
                }
                // For http(s) links the view loads the URL itself, adding a "referer" header when
                // one was recorded. Returning true tells the WebView the app has handled the
                // navigation.
                Map<String, String> maps = new HashMap<>();
                if (!TextUtils.isEmpty(mReffer)) {
                    maps.put("referer", mReffer);//为该链接加入请求头，并继续请求
                    view.loadUrl(url, maps);
                } else {
                    view.loadUrl(url, maps);
                }
                return true;
            }

            /**
             * 网络请求错误
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError error) {
                // On M and later the default implementation of this callback also calls the
                // deprecated one for main-frame errors. The SDK checks in both overloads make sure
                // the error view is shown only once per failure, and only when the page itself
                // failed, not one of its images or scripts.
                super.onReceivedError(view, webResourceRequest, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && webResourceRequest.isForMainFrame()) {
                    //1、根据接口默认加载失败页
                    tbsWb.showErrorView(context,error.getErrorCode());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    //2、根据接口默认加载失败页
                    tbsWb.showErrorView(context,errorCode);
                }
            }
        });

        //进度监听器
        tbsWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The WebView reports progress from 0 to 100, which feeds the bar directly.
                tbsPgrs.setProgress(i);
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The page's own title replaces any title set from the config, since the config is
                // applied before the URL loads.
                titleTv.setText(s);
            }
        });
    }

    private void initEnterAnim(){
        // The new screen slides in from the right while the previous one fades out.
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
    }

    //初始化webview和标题
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEnterAnim();
        setContentView(R.layout.qfq_activity_ext_web);
        // Sets the default status bar color first; updatePageState may replace it with the
        // configured one.
        StatusBarUtil.setTranslucentStatusBar(this, getResources().getColor(R.color.qfq_colorSdkBg),0);
        initLayout();
        String config;
        //不为空的情况下，说明是系统默认启动销毁的，这样需要获取到pageconfig信息和展示的url
        if (savedInstanceState != null) {
            // Saved state comes first, so a recreated activity shows its last URL rather than the
            // one in the old intent.
            config = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            config = getIntent().getStringExtra("ext_webView_pageconfig");
            fromUrl = getIntent().getStringExtra("ext_webView_from_url");
        }
        if(!DeviceInfo.isEmpty(config)){
            // Parsed only when the string is non-empty; a malformed string makes fromJson throw
            // out of onCreate.
            model = new Gson().fromJson(config, QfqPageConfig.class);
        }
        updatePageState(model);
        tbsWb.loadUrl(fromUrl);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ext_webView_from_url", fromUrl);
        // A null model is saved as null, so after recreation the empty-check skips parsing and
        // model stays null.
        outState.putString("ext_webView_pageconfig", model == null ? null : new Gson().toJson(model));
    }

    /**
     * A null model changes nothing, and the views keep their layout defaults. Each color parse has
     * its own try block, so one bad color skips only that setting. The outer catch stops any other
     * exception before it reaches onCreate.
     */
    public void updatePageState(QfqPageConfig model) {
        // Color.parseColor throws on a color string it cannot parse; that color alone is skipped.
        try{
            if(model != null){
                if(model.getStatusbar()!=null){//状态栏设置
                    if(!DeviceInfo.isEmpty(model.getStatusbar().getStatusbarColor())){
                        try{
                            // For example "#FF0000" parses, but a string like "abc" throws
                            // IllegalArgumentException and the status bar keeps the default color
                            // set in onCreate.
                            StatusBarUtil.setTranslucentStatusBar(this, Color.parseColor(model.getStatusbar().getStatusbarColor()),0);
                        }catch(IllegalArgumentException e){
                            e.printStackTrace();
                        }
                    }
                }

                if(model.getToolbar()!=null){//工具栏设置
                    if(DeviceInfo.isEmpty(model.getToolbar().getToolbarBgColor())){
                        // An empty toolbar color resets the toolbar to the SDK background color
                        // instead of keeping the layout color.
                        toolbarRl.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                    }else{
                        try{
                            toolbarRl.setBackgroundColor(Color.parseColor(model.getToolbar().getToolbarBgColor()));
                        }catch(IllegalArgumentException e){
                            e.printStackTrace();
                        }
                    }
                    // An empty configured title leaves the title view's visibility as it was.
                    if(!DeviceInfo.isEmpty(model.getToolbar().getTitle())){
                        titleTv.setText(model.getToolbar().getTitle());
                        titleTv.setVisibility(View.VISIBLE);
                    }
                }

                if(model.getButtonInfo() != null){//按钮信息设置
                    if(model.getButtonInfo().isHasBack()){
                        backIv.setVisibility(View.VISIBLE);
                    }else{
                        // INVISIBLE rather than GONE keeps each hidden button's space in the
                        // toolbar.
                        backIv.setVisibility(View.INVISIBLE);
                    }

                    if(model.getButtonInfo().isHasClose()){
                        closeIv.setVisibility(View.VISIBLE);
                    }else{
                        closeIv.setVisibility(View.INVISIBLE);
                    }

                    if(model.getButtonInfo().isHasRefresh()){
                        refreshIv.setVisibility(View.VISIBLE);
                    }else{
                        refreshIv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
