/*
 * Subclasses supply getLayoutId, whose layout must contain views with the ids qfq_main_tabs and
 * qfq_main_container. They can also hook onMainActivityCreate, onAdShow and onAdFinished.
 * buildTabs runs in onCreate and again when QfqManager reports success, and it builds the tabs at
 * most once. modules, tabViews and curModule are shared state: a tab's index is its position in
 * both lists and in its fragment tag. selectTab keeps the current module, fragment visibility and
 * tab colors in step. The home-settings load waits for sdkReady, which is set only by that success
 * callback.
 */
package ran3.gmjkb2.cgwipqpqyvtmo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qfq.app.core.R;
import qfqcore.sdk.base.module.ModuleManager;
import qfqsdk.base.core.splash.AdSplashCallback;
import ran1.iq0.gqhwkfapdgi.tool.inner.fragment.QfqWebViewFragment;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqTemplate;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;
import ran3.gmjkb2.cgwipqpqyvtmo.user.QfqUserCenterFragment;
import vallalin.base.application.splash.QfqPrivacyActivity;
import vallalin.base.application.splash.QfqSplashManager;

import app.mine.UserCenterRepository;
import biz.core.main.template.TemplateRepository;

import vip.qqf.common.bottom_tab.BottomTabManager;
import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqStringUtil;
import vip.qqf.common_library.web.MyCommonWebFragment;

/**
 * The main screen: the subclass's layout, the privacy screen on first run, the cold-start splash
 * (this activity hears it) and the bottom tabs of the template's navigation. A tab with a url is a
 * web page, one without is the user centre; the app's module creator may supply either. Once the
 * SDK has started, the home settings (newcomer and check-in dialogs) load.
 */
public abstract class QfqBaseMainActivity extends AppCompatActivity implements AdSplashCallback {

    /**
     * REQUEST_PRIVACY gates the splash in onActivityResult. REQUEST_HOME_SETTING is only handed to
     * loadHomeSetting; its result is not handled in this class.
     */
    public static final int REQUEST_PRIVACY = 2001;
    public static final int REQUEST_HOME_SETTING = 2002;

    /**
     * Index i holds tab i's module, and tabViews holds its label at the same index. Both lists are
     * filled only in buildTabs.
     */
    private final List<IQfqModule> modules = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * The last selected tab's module, null until the first selectTab.
     */
    private IQfqModule curModule;
    /**
     * On by default. setAutoRefreshSettings(false) stops the reload in onResume.
     */
    private boolean autoRefreshSettings = true;
    /**
     * Set only by the QfqManager success callback, so onResume never loads home settings before
     * the SDK has started.
     */
    private boolean sdkReady;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before buildTabs, which looks up qfq_main_tabs. Without a
        // template yet, buildTabs returns and waits for the SDK callback.
        setContentView(getLayoutId());
        buildTabs();
        // Runs after the first attempt at tabs, so a subclass already sees them if the template
        // was available.
        onMainActivityCreate(savedInstanceState);
        // Only a fresh start: a re-creation (rotation, configuration change) shows neither again, and
        // after consent goes on as after a splash with no ad.
        if (savedInstanceState == null) {
            if (!QfqPrivacyActivity.hasShow(this)) {
                // The splash waits for consent and is shown only from onActivityResult with
                // RESULT_OK. Any other result shows no splash.
                startActivityForResult(new Intent(this, QfqPrivacyActivity.class), REQUEST_PRIVACY);
            } else {
                QfqSplashManager.getInstance().showSplash(this, this);
            }
        } else if (QfqPrivacyActivity.hasShow(this)) {
            // Called directly, so a subclass override receives it during onCreate.
            onAdFinished(QfqSplashManager.FINISH_NO_AD);
        }
        // Registered on each onCreate. isDestroyed skips a callback that arrives after this
        // instance is gone, and a failure leaves sdkReady false.
        QfqManager.getInstance().addCallback(success -> {
            if (success && !isDestroyed()) {
                sdkReady = true;
                // Tries the tabs again in case the template arrived together with the SDK; it does
                // nothing if they already exist.
                buildTabs();
                UserCenterRepository.getInstance().loadHomeSetting(this, REQUEST_HOME_SETTING);
            }
        });
    }

    public void onMainActivityCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result is ignored here.
        if (requestCode == REQUEST_PRIVACY && resultCode == RESULT_OK) {
            QfqSplashManager.getInstance().showSplash(this, this);
        }
    }

    /** With auto refresh on, the home settings load again each time this screen returns. */
    @Override
    public void onResume() {
        super.onResume();
        // Before the SDK is ready nothing loads here; the success callback makes the first load.
        if (autoRefreshSettings && sdkReady) {
            UserCenterRepository.getInstance().loadHomeSetting(this, REQUEST_HOME_SETTING);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAdShow(String slotId) {
    }

    @Override
    public void onAdFinished(int reason) {
    }

    public boolean shouldCheckRisk() {
        return false;
    }

    public abstract int getLayoutId();

    public void setAutoRefreshSettings(boolean autoRefreshSettings) {
        this.autoRefreshSettings = autoRefreshSettings;
    }

    public IQfqModule getCurModule() {
        return curModule;
    }

    /** Selects the tab of that module name; an unknown name changes nothing. */
    public void switchTab(String name) {
        // Names are compared with TextUtils.equals and the first match wins. Unlike a click, this
        // does not record the name in BottomTabManager.
        for (int i = 0; i < modules.size(); i++) {
            if (TextUtils.equals(name, modules.get(i).getConfig().getName())) {
                selectTab(i);
                return;
            }
        }
    }

    /** Builds the tabs once, when the template is there. */
    private void buildTabs() {
        QfqTemplate template = TemplateRepository.getInstance().getTemplate();
        // Returns when tabs already exist or when the template or its list is missing, so calling
        // it again is harmless.
        if (!modules.isEmpty() || template == null || template.getBottomNavigationList() == null
                || template.getBottomNavigationList().getList() == null) {
            return;
        }
        QfqTemplate.BottomNavigationList navigation = template.getBottomNavigationList();
        LinearLayout tabBar = findViewById(R.id.qfq_main_tabs);
        for (Map<String, Object> item : navigation.getList()) {
            // Taken before the add, so it equals the module's position in modules and in tabViews.
            final int index = modules.size();
            // Each navigation map is turned into JSON and parsed into QfqModuleConfig, so the
            // map's keys must match the names Gson expects.
            QfqModuleConfig config = QfqStringUtil.fromJson(QfqStringUtil.toJson(item), QfqModuleConfig.class);
            config.setTmpPos(index);
            modules.add(createModule(config, index));
            TextView tab = new TextView(this);
            tab.setText(config.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(v -> {
                BottomTabManager.getInstance().putValue(config.getName());
                selectTab(index);
            });
            // A width of 0 with weight 1 gives each tab an equal share, so three tabs each take a
            // third.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        int start = navigation.getDefaultIndex();
        // An out-of-range default, such as 5 with three tabs or -1, falls back to the first tab.
        selectTab(start >= 0 && start < modules.size() ? start : 0);
    }

    private IQfqModule createModule(QfqModuleConfig config, int index) {
        boolean web = !TextUtils.isEmpty(config.getUrl());
        // The creator is asked with the page class the tab would use: MyCommonWebFragment when
        // there is a url, otherwise QfqUserCenterFragment. A non-null module from it replaces the
        // built-in one.
        IQfqModule module = ModuleManager.getInstance().create(web ? MyCommonWebFragment.class : QfqUserCenterFragment.class);
        if (module != null) {
            return module;
        }
        // After re-creation the fragment manager has restored this tab's fragment under its tag.
        // Reusing it keeps its state and avoids adding a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTag(index));
        if (fragment == null && web) {
            Bundle args = new Bundle();
            // Keys the web fragment reads: the page url and, when the tab has ext, that ext as
            // JSON for the page config.
            args.putString("ext_webView_from_url", config.getUrl());
            if (config.getExt() != null) {
                args.putString("ext_webView_pageconfig", QfqStringUtil.toJson(config.getExt()));
            }
            fragment = new MyCommonWebFragment();
            fragment.setArguments(args);
        } else if (fragment == null) {
            fragment = new QfqUserCenterFragment();
        }
        return new TabModule(config, fragment);
    }

    private void selectTab(int index) {
        if (modules.isEmpty()) {
            return;
        }
        // index must lie within modules; buildTabs clamps its start value and switchTab passes
        // only found positions.
        IQfqModule module = modules.get(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After a re-creation the restored tab pages keep their shown state: every other one is hidden.
        for (IQfqModule other : modules) {
            if (other != module && other.getFragment().isAdded()) {
                transaction.hide(other.getFragment());
            }
        }
        // Web pages are told when they leave and enter view. Selecting the current tab again sends
        // neither call.
        if (curModule != null && curModule != module && curModule.getFragment() instanceof QfqWebViewFragment) {
            ((QfqWebViewFragment) curModule.getFragment()).webOnHide();
        }
        if (curModule != module && module.getFragment() instanceof QfqWebViewFragment) {
            ((QfqWebViewFragment) module.getFragment()).webOnShow();
        }
        Fragment fragment = module.getFragment();
        // The first selection adds the fragment under its tab tag, and later selections only show
        // it, so each page is created once and kept.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.qfq_main_container, fragment, tabTag(index));
        }
        // commitAllowingStateLoss lets a selection made after the state is saved go through. The
        // change can then be missing if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Updated only after the hide and show calls, which compare the old module with the new
        // one.
        curModule = module;
        for (int i = 0; i < tabViews.size(); i++) {
            QfqModuleConfig config = modules.get(i).getConfig();
            String color = i == index ? config.getSelectedColor() : config.getNormalColor();
            // An empty color falls back to dark gray. Color.parseColor throws
            // IllegalArgumentException on a value it cannot parse.
            tabViews.get(i).setTextColor(TextUtils.isEmpty(color) ? Color.DKGRAY : Color.parseColor(color));
        }
    }

    private static String tabTag(int index) {
        // For example, index 2 gives "qfq_tab_2". createModule looks up the same tag to find a
        // restored fragment.
        return "qfq_tab_" + index;
    }

    /** A tab as the template gives it with the fragment that shows it. */
    private static class TabModule implements IQfqModule {
        private final QfqModuleConfig config;
        private final Fragment fragment;

        TabModule(QfqModuleConfig config, Fragment fragment) {
            this.config = config;
            this.fragment = fragment;
        }

        @Override
        public QfqModuleConfig getConfig() {
            return config;
        }

        @Override
        public Fragment getFragment() {
            return fragment;
        }
    }
}
