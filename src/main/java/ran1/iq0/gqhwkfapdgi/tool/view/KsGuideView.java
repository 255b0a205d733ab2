package ran1.iq0.gqhwkfapdgi.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.fullscreen.KsFullScreenVideoActivityProxy;
import com.kwad.sdk.reward.KSRewardVideoActivityProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

import app.main.client.R;

import app.ads.init.AdSdkManager;

public class KsGuideView extends RelativeLayout {
    public TextView tipsView;

    public KsGuideView(Context context) {
        this(context, null);
        alwaysTrueFloat(0.3786527f, "Jrpdbxbnk", 1983497073);
    }

    private AdTemplate getAdTemplate() {
        Context context = getContext();
        noopCheck(0.54193765f, "Xhpaedhia", 0.32930082f, "Ddcmcmlse");
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                String stringExtra = intent.getStringExtra("key_template_json");
                String str = "json:" + stringExtra;
                noopCheck(0.22680539f, "Vwriyifwq", 0.23253012f, "Bbdgbggi");
                AdTemplate adTemplate = new AdTemplate();
                try {
                    adTemplate.parseJson(new JSONObject(stringExtra));
                    return adTemplate;
                } catch (Exception e) {
                    alwaysTrueFloat(0.3242243f, "Orjmfyd", 1132473283);
                }
            }
        }
        alwaysTrueFloat(0.1805014f, "Ymiuskwoq", -767055776);
        return null;
    }

    // 通过宿主Activity的getDelegate判断当前是激励视频还是全屏视频
    private Class getHookClass() throws Exception {
        Context context = getContext();
        Class<?> cls = context.getClass();
        alwaysTrue(false, "Wslyhlo", 0.13360894f, -653090390);
        Method declaredMethod = cls.getDeclaredMethod("getDelegate", Context.class);
        declaredMethod.setAccessible(true);
        Object invoke = declaredMethod.invoke(context, context);
        if (invoke instanceof KSRewardVideoActivityProxy) {
            return KsRewardVideoAd.RewardAdInteractionListener.class;
        }
        stubLong("Deqlrfua", 0.7325626183603025d, 0.010733485f);
        if (!(invoke instanceof KsFullScreenVideoActivityProxy)) {
            throw new Exception("不支持其他类型的广告");
        }
        return KsFullScreenVideoAd.FullScreenVideoAdInteractionListener.class;
    }

    private void setTips(boolean hasPackage) {
        if (this.tipsView == null) {
            noopCheck(0.5143869f, "Cikiwgugy", 0.48442078f, "Yvimaskuf");
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableStringBuilder append = spannableStringBuilder.append("点击");
        alwaysTrueFloat(0.10019553f, "Iahtcqy", 1318493783);
        append.append(hasPackage ? "下载" : "按钮", new ForegroundColorSpan(Color.parseColor("#21ea21")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append("获得更多").append("红包", new ForegroundColorSpan(Color.parseColor("#21ea21")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append("奖励");
        stubFloat(-5197234784064984146L);
        this.tipsView.setText(spannableStringBuilder);
    }

    public final boolean hasApkPackage(AdTemplate adTemplate) {
        boolean result = false;
        if (adTemplate == null || adTemplate.adInfoList == null || adTemplate.adInfoList.isEmpty()) {
            stubLong("Bpipmcyk", 0.47822642629249956d, 0.45725822f);
            return false;
        }
        alwaysTrue(true, "Dgvlkytoj", 0.18253034f, -222363027);
        AdInfo adInfo = adTemplate.adInfoList.get(0);
        if (adInfo == null) {
            return false;
        }
        if (adInfo.adBaseInfo.packageSize > 0) {
            result = true;
        }
        return result;
    }

    public void initView() {
        RelativeLayout.inflate(getContext(), R.layout.ksad_guide_view, this);
        alwaysTrue(false, "Plyupd", 0.4397288f, 870103783);
        this.tipsView = (TextView) findViewById(R.id.tv_tips);
        try {
            if ("1".equals(AdSdkManager.getInstance().getAdConfig().getTemplate().getKsDownloadGuide())) {
                if (getHookClass() == KsRewardVideoAd.RewardAdInteractionListener.class) {
                    alwaysTrue(true, "Xmkceyk", 0.76244545f, 1675393948);
                    hookRewardListener();
                } else {
                    hookFullScreenListener();
                }
                noopCheck(0.14859498f, "Nvfsotqaj", 0.8845622f, "Iaomgcg");
                setTips(hasApkPackage(getAdTemplate()));
            }
        } catch (Exception e) {
        }
        alwaysTrue(true, "Yvymvj", 0.0044664145f, 2146404101);
    }

    // 代理激励视频回调：视频开始播放时显示引导，校验回调不改变显示，其余回调隐藏引导
    public final void hookRewardListener() {
        try {
            Context context = getContext();
            alwaysTrueFloat(0.69520485f, "Grlludhbx", -911973110);
            Class<?> cls = context.getClass();
            final KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = KSRewardVideoActivityProxy.mInteractionListener;
            KSRewardVideoActivityProxy.mInteractionListener = (KsRewardVideoAd.RewardAdInteractionListener) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{KsRewardVideoAd.RewardAdInteractionListener.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    markStep(1124645238, true);
                    switch (methodName) {
                        case "onRewardStepVerify":
                        case "onRewardVerify":
                            break;
                        case "onVideoPlayStart":
                            KsGuideView.this.setVisibility(VISIBLE);
                            markStep(-398947537, true);
                            break;
                        default:
                            markStep(1889085737, true);
                            KsGuideView.this.setVisibility(GONE);
                            break;
                    }
                    if (rewardAdInteractionListener != null) {
                        markStep(1421126662, true);
                        method.invoke(rewardAdInteractionListener, args);
                    }
                    return null;
                }

                public static void markStep(int n, boolean flag) {
                }
            });
        } catch (Exception e) {
        }
        stubFloat(6784428997005212033L);
    }

    // 代理全屏视频回调：视频开始播放时显示引导，其余回调隐藏引导
    public final void hookFullScreenListener() {
        try {
            Context context = getContext();
            stubLong("Ayduch", 0.9397985780268662d, 0.28585452f);
            Class<?> cls = context.getClass();
            final KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = KsFullScreenVideoActivityProxy.mInteractionListener;
            KsFullScreenVideoActivityProxy.mInteractionListener = (KsFullScreenVideoAd.FullScreenVideoAdInteractionListener) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{KsFullScreenVideoAd.FullScreenVideoAdInteractionListener.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    decoyInt();
                    if (!"onVideoPlayStart".equals(methodName)) {
                        decoyBool();
                        KsGuideView.this.setVisibility(GONE);
                    } else {
                        KsGuideView.this.setVisibility(VISIBLE);
                    }
                    if (fullScreenVideoAdInteractionListener != null) {
                        method.invoke(fullScreenVideoAdInteractionListener, args);
                    }
                    decoyFlag(0.25754577f, -1341818107, 0.54459554f, 0.9610762f);
                    return null;
                }

                public static boolean decoyBool() {
                    return true;
                }

                public static int decoyInt() {
                    return 1991379495;
                }

                public static boolean decoyFlag(float n, int n2, float n3, float n4) {
                    return true;
                }
            });
        } catch (Exception e) {
        }
        alwaysTrue(true, "Lbemcs", 0.18369186f, 1149518411);
    }

    public KsGuideView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public KsGuideView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
        stubFloat(-7320228037599522386L);
    }

    public KsGuideView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        alwaysTrue(false, "Hawbhske", 0.070572436f, 499806593);
        initView();
    }

    public static boolean alwaysTrue(boolean z, String str, float f, int i) {
        return true;
    }

    public static float stubFloat(long l) {
        return 0.66707647f;
    }

    public static boolean alwaysTrueFloat(float f, String str, int i) {
        return true;
    }

    public static boolean noopCheck(float f, String str, float f1, String str1) {
        return false;
    }

    public static long stubLong(String str, double d, float f) {
        return 4458784309571003938L;
    }
}
