/*
 * Lets page JavaScript open app web pages, reload the current module and switch main-screen tabs.
 * Each exported method hands its work to runOnActivity, which looks up the weakly held activity
 * and runs the action on the UI thread while that activity is not finishing. reloadModule also
 * needs the weakly held fragment to be a QfqWebViewFragment.
 */
package app.web.js;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import ran1.iq0.gqhwkfapdgi.tool.inner.fragment.QfqWebViewFragment;

import ran3.gmjkb2.cgwipqpqyvtmo.QfqBaseMainActivity;
import vip.qqf.common_library.web.MyCommonWebActivity;

import app.ui.ActivityUtils;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * 供js调用桥接类
 */
public class JsWebBridge {

    /**
     * These are held weakly so the bridge does not keep the screen reachable; once the activity is
     * collected, calls do nothing.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;


    public JsWebBridge(Activity activity) {
        this(activity, null);
    }

    public JsWebBridge(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public interface ActivityAction {
        void onActivity(@NonNull Activity activity);
    }

    /**
     * 在内部web页面中打开url
     */
    @JavascriptInterface
    public void openInnerWeb(final String url, final String pageConfig) {
        runOnActivity(activity -> {
            // Builds the same Intent as openWebModuleWithType does for type 0: the URL, the page
            // config only when it is non-empty, and the fromweb flag.
            Intent intent = new Intent(activity, MyCommonWebActivity.class);
            intent.putExtra("ext_webView_from_url", url);
            if (!TextUtils.isEmpty(pageConfig)) {
                intent.putExtra("ext_webView_pageconfig", pageConfig);
            }
            intent.putExtra("fromweb", true);
            ActivityUtils.startActivity(activity, intent);
        });
    }

    @JavascriptInterface
    public void openWebModuleWithType(final int type, final String url, final String pageConfig) {
        runOnActivity(activity -> {
            // Only type 0 is handled; any other type is ignored without feedback.
            if (type == 0) {
                Intent intent = new Intent(activity, MyCommonWebActivity.class);
                intent.putExtra("ext_webView_from_url", url);
                if (!TextUtils.isEmpty(pageConfig)) {
                    intent.putExtra("ext_webView_pageconfig", pageConfig);
                }
                intent.putExtra("fromweb", true);
                ActivityUtils.startActivity(activity, intent);
            }
        });
    }

    // 重新加载webview
    @JavascriptInterface
    public void reloadPage() {
        runOnActivity(activity -> {
            reloadModule(activity);
        });
    }

    /**
     * 供js调用切换tab
     */
    @JavascriptInterface
    public void switchTab(final String tab) {
        runOnActivity(activity -> {
            // Tabs exist only on QfqBaseMainActivity; from any other activity the call does
            // nothing.
            if (activity instanceof QfqBaseMainActivity) {
                ((QfqBaseMainActivity) activity).switchTab(tab);
            }
        });
    }

    private void reloadModule(Activity activity) {
        // 主界面重新加载页面
        if (activity instanceof QfqBaseMainActivity) {
            // Reloading needs the current module's URL and its ext data as JSON, both non-empty,
            // plus a QfqWebViewFragment to receive them.
            QfqModuleConfig moduleConfig = ((QfqBaseMainActivity) activity).getCurModule().getConfig();
            if (moduleConfig != null) {
                String url = moduleConfig.getUrl();
                String json = QfqStringUtil.toJson(moduleConfig.getExt());
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(json)) {
                    Fragment fragment = fragmentRef.get();
                    if (fragment instanceof QfqWebViewFragment) {
                        ((QfqWebViewFragment) fragment).reloadPage(url, json);
                        return;
                    }
                }
            }
        }
        // Reached whenever a check above fails, for example when the bridge was built without a
        // fragment, so the user is told the data is lost.
        Toast.makeText(activity.getApplicationContext(), "数据已丢失，无法重新加载", Toast.LENGTH_SHORT).show();
    }

    public void runOnActivity(ActivityAction action) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // JavaScript interface methods are called off the main thread, so the UI work is posted
        // here; isFinishing is checked when the posted task runs, because the activity may have
        // begun finishing in between.
        activity.runOnUiThread(() -> {
            if (null != action && !activity.isFinishing()) {
                action.onActivity(activity);
            }
        });
    }
}
