/*
 * Runs the main screen, which reacts to splash and interstitial ad events from its base class.
 * Once an ad finishes, it refreshes the floating packet view, sets up the pendant and picks a
 * floating entrance from the A/B config. A process lifecycle observer hands the splash manager one
 * lazily built callback each time the app returns to the foreground after the first resume. That
 * callback preloads and then loads the after-splash interstitial, but only when two MMKV flags are
 * set. The floating entrance either waits for pendant withdraw data or opens a web page, and both
 * use the iv_wallet image.
 */
package vip.qqf.walk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.tencent.mmkv.MMKV;

import happy.cat.healthyexercisewalknext.R;

import java.util.Arrays;
import java.util.List;

import ran3.gmjkb2.cgwipqpqyvtmo.QfqBaseMainActivity;
import vallalin.base.application.ab.ABTestConfig;
import qfqbase.sdk.component.ad.QfqAdLoaderUtil;
import vallalin.base.application.splash.QfqSplashManager;
import androidx.lifecycle.ProcessLifecycleOwner;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqWithdrawListModel;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqWithdrawModel;

import ad.AdManager;
import app.ad.callback.AdUtils;
import app.ad.callback.ServiceLocator;

import walkmodule.app.ui.pendant.PendantManager;
import walkmodule.app.state.AppStateHolder;

import qfqsdk.base.core.splash.AdSplashCallback;
import qfqsdk.base.core.abtest.AbTestCallback;
import qfqsdk.base.core.abtest.AbTestManager;
import app.mine.ApiUrls;
import app.ui.KeyboardHeightWatcher;
import app.ui.WebNavigator;
import app.lib.core.page.config.WebPageConfig;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqImageUtil;
import vip.qqf.common_library.view.QfqFloatPacketView;

public class MainActivity extends QfqBaseMainActivity {
    /**
     * Stays true until the first onResume; while it is true, foreground events add no splash
     * callback.
     */
    private boolean firstOnResume = true;
    private QfqFloatPacketView floatPacketView;
    private KeyboardHeightWatcher softKeyboardFixerForFullscreen;
    /**
     * Built once by getAfterSplashCallback and reused, so repeated foreground events give the
     * splash manager the same instance.
     */
    private AdSplashCallback afterSplashCallback;
    /**
     * Kept so that onDestroy can remove it from the process lifecycle, which outlives this
     * activity.
     */
    private LifecycleObserver foregroundObserver;

    @Override
    public void onAdFinished(int reason) {
        super.onAdFinished(reason);
        // Nothing below runs when the service client is disabled, including the pendant and the
        // floating entrance.
        if (!ServiceLocator.getClient().isEnabled()) {
            return;
        }
        // floatPacketView is assigned in onMainActivityCreate, so that method must have run before
        // an ad finishes.
        floatPacketView.fetchConfigAndCheck();

        // 悬浮挂件
        PendantManager.setupPendant(this, AppStateHolder.appReady && (AdUtils.isAdEnabled() || TextUtils.equals("0", AdUtils.getChannel())));

        // The entrance is chosen asynchronously, once the A/B config arrives.
        setFloatEntranceView();
    }


    /**
     * Observes the whole-process lifecycle, so ON_START fires when the app as a whole comes to the
     * foreground, not when this activity alone starts.
     */
    private void observeSplashAdFinish() {
        Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();

        foregroundObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                // Starts seen before the first onResume are skipped; later ones, such as a return
                // from the background, register the splash callback.
                if (!firstOnResume) {
                    QfqSplashManager.getInstance().addCallback(getAfterSplashCallback());
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
            }
        };
        lifecycle.addObserver(foregroundObserver);
    }

    /**
     * Runs when the splash ends. Both MMKV flags must be true, and each counts as false when
     * missing, before the A/B config is fetched at all.
     */
    private void showSplashInteraction() {
        MMKV mmKv = MMKV.defaultMMKV();
        if (mmKv.decodeBool("REQUEST_IS_FIRST_AWARD", false) && mmKv.decodeBool("IS_FIRST_AWARD", false)) {
            AbTestManager.getConfig(config -> {
                showInteractionAfterSplash(config);
            });
        }
    }


    /**
     * 显示插屏广告
     */
    private void showInteractionAfterSplash(ABTestConfig config) {
        if (config != null && config.isShowInteractionAfterSplash()) {
            // The last argument is true here, unlike the false used by the preload in
            // cacheInteractionAfterSplash, for the same space name.
            QfqAdLoaderUtil.loadAd(this, 0, "after_splash_interaction", true);
        }
    }

    private void showInteractionOnAdShow(ABTestConfig config) {
        if (config != null && config.isShowInteractionAfterSplash()) {
            // Shows the after-splash space through AdManager with a null listener, gated by the
            // same A/B flag as the splash path.
            AdManager.getInstance().getInteraction(this).show("after_splash_interaction", null);
        }
    }

    /**
     * Uses the same two-flag gate as showSplashInteraction, but runs when the splash ad appears,
     * so the ad is loaded before the splash ends.
     */
    private void cacheSplashInteraction() {
        MMKV mmKv = MMKV.defaultMMKV();
        if (mmKv.decodeBool("REQUEST_IS_FIRST_AWARD", false) && mmKv.decodeBool("IS_FIRST_AWARD", false)) {
            AbTestManager.getConfig(abTestConfig -> {
                cacheInteractionAfterSplash(abTestConfig);
            });
        }
    }

    /**
     * 缓存启动插屏广告
     */
    private void cacheInteractionAfterSplash(ABTestConfig config) {
        if (config != null && config.isShowInteractionAfterSplash()) {
            // Only preloads it, while the splash runs; showSplashInteraction shows it afterwards.
            QfqAdLoaderUtil.loadAd(this, 0, "after_splash_interaction", false);
        }
    }

    @Override
    public void onAdShow(String spaceName) {
        // After the base behaviour runs, the A/B config decides whether to show the after-splash
        // interstitial.
        super.onAdShow(spaceName);
        AbTestManager.getConfig(config -> {
            showInteractionOnAdShow(config);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The statistics event goes out before super.onCreate, and only for intents whose
        // LAUNCH_APP extra is true.
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.getBooleanExtra("LAUNCH_APP", false)) {
                QfqStatistics.create("resNotice").params("res_notice_event", "进入app").send();
            }
        }
        super.onCreate(savedInstanceState);
        // 适用于系统全屏状态
        softKeyboardFixerForFullscreen = KeyboardHeightWatcher.attach(this);
        // Called from onCreate, so each new instance of this activity adds its own process
        // lifecycle observer, which onDestroy removes.
        observeSplashAdFinish();
    }

    @Override
    public void onDestroy() {
        // Releases the keyboard watcher and the process observer. The observer holds this
        // activity, and the process lifecycle would keep calling it after destruction.
        if (null != softKeyboardFixerForFullscreen) {
            softKeyboardFixerForFullscreen.detach();
        }
        if (null != foregroundObserver) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(foregroundObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onMainActivityCreate(@Nullable Bundle savedInstanceState) {
        super.onMainActivityCreate(savedInstanceState);
        setAutoRefreshSettings(false);

        // Must be set before onAdFinished runs, because that method dereferences this view without
        // a null check.
        floatPacketView = findViewById(R.id.float_packet_view);

        floatPacketView.bindLifecycle(getLifecycle());
    }

    /**
     * Waits for the first pendant data that has a non-empty list, then shows the wallet icon. Null
     * or empty updates are ignored and leave the observer attached.
     */
    private void loadPendantData() {
        LiveData<QfqWithdrawListModel> pendantLiveData = PendantManager.getPendantData();
        pendantLiveData.observe(this, new Observer<QfqWithdrawListModel>() {

            @Override
            public void onChanged(QfqWithdrawListModel qfqWithdrawListModel) {
                if (qfqWithdrawListModel == null) {
                    return;
                }
                List<QfqWithdrawModel> list = qfqWithdrawListModel.list;
                if (list == null || list.isEmpty()) {
                    return;
                }


                ImageView ivWallet = findViewById(R.id.iv_wallet);
                ivWallet.setVisibility(View.VISIBLE);
                QfqImageUtil.load(ivWallet, R.mipmap.pendant_icon);

                QfqFunctionUtil.setClickEvent(ivWallet, this::onPendantClick);

                // Removing the observer here stops later updates from setting the icon and click
                // handler again.
                pendantLiveData.removeObserver(this);
            }

            private void onPendantClick() {
                PendantManager.showPendant(MainActivity.this, "挂件");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (firstOnResume) {
            firstOnResume = false;
        }
    }

    /**
     * Lazily builds one callback: when the splash appears it preloads the interstitial, and when
     * the splash finishes it loads the interstitial for showing.
     */
    public AdSplashCallback getAfterSplashCallback() {
        if (afterSplashCallback == null) {
            afterSplashCallback = new AdSplashCallback() {
                @Override
                public void onAdFinished(int reason) {
                    showSplashInteraction();
                }

                @Override
                public void onAdShow(String slotId) {
                    cacheSplashInteraction();
                }
            };
        }
        return afterSplashCallback;
    }

    private void setFloatEntranceView() {
        // 悬浮入口
        AbTestManager.getConfig(new AbTestCallback() {
            @Override
            public void onConfigLoaded(ABTestConfig config) {
                // Any value other than these two leaves iv_wallet hidden and without a click
                // handler.
                if ("receivecash".equals(config.getFloatEntrance())) {
                    loadPendantData();
                } else if ("collectdebris".equals(config.getFloatEntrance())) {
                    collectDebris();
                }
            }
        });
    }

    @Override
    public boolean shouldCheckRisk() {
        // Returns true only for the two listed packages; for example, an application package of
        // vip.qqf.walk gives false.
        String[] targetArray = {"happy.animal.stepassistantsecond", "fish.cat.duoduowalkingsecond"};
        String appPackageName = getApplication().getPackageName();
        return Arrays.asList(targetArray).contains(appPackageName);
    }

    /**
     * Unlike loadPendantData, this shows the icon at once without waiting for any data.
     */
    private void collectDebris() {
        ImageView ivWallet = findViewById(R.id.iv_wallet);
        ivWallet.setVisibility(View.VISIBLE);
        QfqImageUtil.load(ivWallet, R.mipmap.collect_debris_icon);

        QfqFunctionUtil.setClickEvent(ivWallet, this::openRaiseWebPage);
    }

    private void openRaiseWebPage() {
        // 抽卡
        QfqStatistics.create("setfragment")
                .params("setfragment_enter", "2")
                .send();

        WebPageConfig config = new WebPageConfig();
        config.setTitle("抽碎片");
        // The page URL is the web base followed by raise/home.
        config.setUrl(ApiUrls.getWeb3Base() + "raise/home");
        WebNavigator.openPage(this, config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
