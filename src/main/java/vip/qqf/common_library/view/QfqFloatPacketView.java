/*
 * A floating red-packet button decides whether to show itself, opens a reward dialog when it is
 * tapped or the device is shaken, and plays a closing animation after a successful reward.
 * fetchConfigAndCheck starts the check: it fetches the A/B config, takes the withdraw list from
 * PendantManager's cached value or requests it, then showIfEligible tests config, client and list
 * and asks the server whether to show. The opened flag stops a second dialog from opening and is
 * cleared only once the dialog result has been handled. Shake detection runs only while the
 * lifecycle passed to bindLifecycle is resumed.
 */
package vip.qqf.common_library.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

import vallalin.base.application.ab.ABTestConfig;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.QfqWithdrawListModel;
import qfq.app.core.util.QfqHttpUtil;

import app.ad.callback.AdUtils;
import app.ad.callback.ServiceLocator;
import ad.select.DensityUtil;

import walkmodule.app.ui.pendant.PendantManager;

import qfqsdk.base.core.abtest.AbTestManager;
import app.ui.AccessibilityHelper;
import base.lib.lib.util.TimeUtils;

import vip.qqf.common_library.R;
import vip.qqf.common_library.reward.QfqFloatPackageDialog;

/**
 * 悬浮红包
 */
public class QfqFloatPacketView extends FrameLayout implements SensorEventListener {
    /**
     * Created by showShakePacket on first use and reused after that; it stays null until then,
     * which is why showStaticIcon checks it.
     */
    public LottieAnimationView shakeAnimView;
    /**
     * Set in showIfEligible together with the choice between the shake animation and the static
     * icon; onSensorChanged ignores every reading while this is false.
     */
    public boolean shakeEnabled;
    public final QfqFloatLayout floatView;
    public LottieAnimationView packetAnimView;
    /**
     * True from the moment the reward dialog opens until its result has been handled, so repeated
     * taps or shake readings in between open nothing.
     */
    public boolean opened;
    public LifecycleObserver lifecycleObserver;
    /**
     * Boxed so it stays null until a server response is parsed; onFinished reads whatever value is
     * held, including one parsed by an earlier request.
     */
    public Boolean showFloatPacket;
    public SensorManager sensorManager;
    public Sensor accelerometer;

    public QfqFloatPacketView(@NonNull Context context) {
        this(context, null);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with this as root attaches the layout, so findViewById below can reach
        // float_view and iv_float_view directly.
        LayoutInflater.from(context).inflate(R.layout.view_qfq_float_packet, this);

        // Added after the inflated layout, so the closing animation is drawn above the button.
        initPacketAnimView();

        // Stays hidden until showIfEligible gets a positive answer from the server.
        setVisibility(GONE);
        setTranslationZ(10);

        floatView = findViewById(R.id.float_view);
        floatView.setOnClickListener(this::onFloatViewClicked);

        // 获取传感器管理器
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // 获取加速度传感器
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        AccessibilityHelper.setupAccessibility(findViewById(R.id.iv_float_view));
    }

    private void onFloatViewClicked(View view) {
        openRewardDialog();
    }

    public final void initPacketAnimView() {
        packetAnimView = new LottieAnimationView(getContext());
        packetAnimView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(packetAnimView);
    }

    public final void showStaticIcon() {
        if (shakeAnimView != null) {
            shakeAnimView.pauseAnimation();
        }
        findViewById(R.id.iv_float_view).setVisibility(VISIBLE);
    }

    public final void openRewardDialog() {
        if (opened) {
            return;
        }
        opened = true;

        // The button disappears while the dialog is open; a later positive check in showIfEligible
        // makes it visible again.
        floatView.setVisibility(GONE);
        QfqFloatPackageDialog.open(getContext(), this::onRewardDialogResult);
    }

    /**
     * On success the re-check waits for the closing animation; on failure it starts at once and
     * opened is cleared straight away.
     */
    private void onRewardDialogResult(boolean success) {
        if (success) {
            playCloseAnimation();
        } else {
            fetchConfigAndCheck();
            opened = false;
        }
    }

    /**
     * 播放关闭动画，结束后重新检查是否展示
     */
    public final void playCloseAnimation() {
        packetAnimView.setAnimation("close_float_packet.json");
        packetAnimView.playAnimation();
        // The listener is added on every call but removes itself when the animation ends, so
        // listeners do not pile up across plays.
        packetAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                packetAnimView.removeAnimatorListener(this);
                packetAnimView.cancelAnimation();
                // Clearing the drawable leaves the animation view blank, so the last frame of the
                // closing animation does not stay on screen.
                packetAnimView.setImageDrawable(null);

                // 重新拉取配置并拉取提现，看看是否要隐藏按钮
                fetchConfigAndCheck();

                // Cleared only after the animation ends, so a tap or shake during it cannot open
                // another dialog.
                opened = false;
            }
        });
    }

    /**
     * Uses the cached LiveData value when present; only when nothing is cached yet does it request
     * the list and continue in onWithdrawListLoaded.
     */
    private void checkWithdrawList(ABTestConfig config) {
        QfqWithdrawListModel value = PendantManager.getWithdrawListLiveData().getValue();
        if (value == null) {
            PendantManager.requestWithdrawList(wml -> onWithdrawListLoaded(config, wml));
        } else {
            showIfEligible(config, value);
        }
    }

    private void onWithdrawListLoaded(ABTestConfig config, QfqWithdrawListModel wml) {
        showIfEligible(config, wml);
    }

    /**
     * Any failed condition falls through to hiding the view at the end; when all pass, the early
     * return leaves visibility to the HTTP callback, or unchanged if the time gate skips the
     * request. For example, a list with entries but todayVideoTime of 0 hides the view.
     */
    public final void showIfEligible(ABTestConfig config, QfqWithdrawListModel wml) {
        if (config != null && config.isShowFloatPacket()) {
            if (ServiceLocator.getClient().isEnabled()) {
                if (wml != null && wml.list != null && !wml.list.isEmpty() && wml.todayVideoTime > 0) {
                    // decodeLong returns 0 when the key has never been written, so the first check
                    // always passes the time gate.
                    long refreshTime = MMKV.defaultMMKV().decodeLong("REQUEST_SHOW_FLOAT_PACKET_TIME");
                    // 超过记录的时间后才请求接口，判断是否展示浮标
                    if (System.currentTimeMillis() > refreshTime) {

                        QfqHttpUtil.create(getBaseUrl(), "api/hong-bao-withdraw/is-show-float-hong-bao")
                                .execute(new QfqHttpUtil.HttpCallback<JSONObject>(JSONObject.class) {
                                    @Override
                                    public void onSuccess(JSONObject body) {
                                        super.onSuccess(body);
                                        if (body != null) {
                                            try {
                                                showFloatPacket = body.getBoolean("isShowFloatHongBao");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFinished(boolean isSuccess) {
                                        super.onFinished(isSuccess);
                                        // Both a null value and false fall to the hiding branch.
                                        if (showFloatPacket != null && showFloatPacket) {
                                            setVisibility(VISIBLE);
                                            floatView.setVisibility(VISIBLE);
                                            ImageView imageView = findViewById(R.id.iv_float_view);
                                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                            // Either of these two conditions shows the static icon
                                            // with shaking off; otherwise the looping shake
                                            // animation plays and shaking can open the dialog.
                                            if (AdUtils.isAdEnabled() || TextUtils.equals("0", AdUtils.getChannel())) {
                                                showStaticIcon();
                                                shakeEnabled = false;
                                            } else {
                                                showShakePacket();
                                                shakeEnabled = true;
                                            }
                                            imageView.setLayoutParams(layoutParams);
                                        } else {
                                            setVisibility(GONE);
                                            if (isSuccess) {
                                                // Only a successful request with a negative or
                                                // missing answer stores the end of today, so the
                                                // server is not asked again until that time passes;
                                                // a failed request leaves the stored time alone and
                                                // the next check retries.
                                                MMKV.defaultMMKV().encode("REQUEST_SHOW_FLOAT_PACKET_TIME", TimeUtils.getTodayEndTime());
                                            }
                                        }
                                    }
                                });
                    }
                    return;
                }
            }
        }
        setVisibility(GONE);
    }

    /**
     * Registering on ON_RESUME and unregistering on ON_PAUSE means accelerometer events arrive
     * only while the lifecycle owner is resumed.
     */
    private void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        // 监听摇摆
        if (Lifecycle.Event.ON_RESUME == event) {
            // 注册传感器监听器
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            // 注销传感器监听器
            sensorManager.unregisterListener(this, accelerometer);
        }
    }

    /**
     * The entry point that starts the visibility check; it is also called again after each dialog
     * result.
     */
    public void fetchConfigAndCheck() {
        AbTestManager.getConfig(QfqFloatPacketView.this::checkWithdrawList);
    }

    /**
     * floatView gets the lifecycle even when it is null; the sensor observer is only replaced when
     * a lifecycle is given, and the previous one is removed from it first.
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        if (floatView != null) {
            floatView.bindLifecycle(lifecycle);
            if (lifecycle != null) {
                if (lifecycleObserver != null) {
                    lifecycle.removeObserver(lifecycleObserver);
                    lifecycleObserver = null;
                }
                lifecycleObserver = (LifecycleEventObserver) this::onLifecycleEvent;
                lifecycle.addObserver(lifecycleObserver);
            }
        }
    }


    /**
     * 摇一摇打开红包弹窗
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The axis check below only runs while this view is visible and shaking is enabled.
        if (getVisibility() == VISIBLE && shakeEnabled) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // 获取加速度传感器的X、Y、Z轴加速度值
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // 检测是否发生了摇晃动作
                if (Math.abs(x) > 8f && Math.abs(y) > 8f && Math.abs(z) > 8f) {
                    // 摇晃动作触发
                    // 处理摇晃动作
                    openRewardDialog();

                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 根据是否测试环境选择接口地址
     */
    private String getBaseUrl() {
        // Test mode selects one base host and normal mode the other; the chosen host is passed
        // through ApiUrls.host before use.
        return app.mine.ApiUrls.host(QfqManager.getInstance().getConfig().isTestMode()
                ? "http://test-host.example/"
                : "https://main-host.example/");
    }


    /**
     * The shake view is 92 by 112 dp, loops without end and loads its images from the given assets
     * folder; it is added to floatView only once, and later calls just restart playback and hide
     * the static icon in its place.
     */
    public final void showShakePacket() {
        if (shakeAnimView == null) {
            shakeAnimView = new LottieAnimationView(getContext());
            shakeAnimView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(getContext(), 92), DensityUtil.dp2px(getContext(), 112)));
            shakeAnimView.setRepeatCount(ValueAnimator.INFINITE);
            shakeAnimView.setAnimation("shake_packet.json");
            shakeAnimView.setImageAssetsFolder("lottie/images_shake_packet/");
            floatView.addView(shakeAnimView);
        }
        shakeAnimView.playAnimation();
        findViewById(R.id.iv_float_view).setVisibility(GONE);
    }
}
