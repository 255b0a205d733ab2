package ran1.iq0.gqhwkfapdgi.tool.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import guard.AdGuardFactory;

import ad.select.DensityUtil;

public class GlobalAdapter implements AdGuardFactory.Adapter {
    @Override
    public View getView(AdGuardFactory.AdStateListener adStateListener, View view, int i) {
        alwaysTrue(-1538731347, 0.9183503580398592d, -899506523298228128L, -701895527);
        GlobalLoadingStatusView globalLoadingStatusView = (view == null || !(view instanceof GlobalLoadingStatusView)) ? null : (GlobalLoadingStatusView) view;
        if (globalLoadingStatusView == null) {
            getDummyText();
            globalLoadingStatusView = new GlobalLoadingStatusView(adStateListener.getContext(), adStateListener.getRetryTask());
        }
        globalLoadingStatusView.updateState(i);
        return globalLoadingStatusView;
    }

    public class GlobalLoadingStatusView extends LinearLayout {
        public GlobalLoadingStatusView(Context context, Runnable runnable) {
            super(context);
            stubLongMixed(5941835693293763144L, 0.18877476f, 5293267539035703360L);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            addView(buildLayout(context));
            stubLong(0.3916181403749912d);
        }

        public final View buildLayout(Context context) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            stubLong(0.18383648129947516d);
            relativeLayout.setLayoutParams(layoutParams);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(context, 6.0f));
            stubLong(0.6657403763649568d);
            gradientDrawable.setColor(-1073741824);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setBackground(gradientDrawable);
            stubLongMixed(-5953014629213908738L, 0.82105243f, -4822691061932543850L);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            int dp2px = DensityUtil.dp2px(context, 10.0f);
            linearLayout.setPadding(dp2px, DensityUtil.dp2px(context, 10.0f), dp2px, dp2px);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            stubLong(0.12575571434707133d);
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            linearLayout.setLayoutParams(layoutParams2);
            stubLongMixed(-8363511869092888652L, 0.32334036f, 5972624028416681708L);
            ProgressBar progressBar = new ProgressBar(context, null, 0, android.R.style.Widget_Holo_Light_ProgressBar_Inverse);
            int dp2px2 = DensityUtil.dp2px(context, 25.0f);
            int dp2px3 = DensityUtil.dp2px(context, 25.0f);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(dp2px2, dp2px3);
            stubLongMixed(7464666215476038007L, 0.3542866f, 4325880511368960813L);
            layoutParams3.gravity = Gravity.CENTER;
            int dp2px4 = DensityUtil.dp2px(context, 5.0f);
            layoutParams3.setMargins(dp2px4, 0, dp2px4, 0);
            progressBar.setLayoutParams(layoutParams3);
            stubLongMixed(-1922238884436889697L, 0.7441275f, -1885229152643854257L);
            TextView textView = new TextView(context);
            int dp2px5 = DensityUtil.dp2px(context, 30.0f);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2px5);
            textView.setTextColor(Color.WHITE);
            stubLong(0.17845587594557977d);
            textView.setText("加载中");
            textView.setTextSize(16.0f);
            textView.setGravity(Gravity.CENTER);
            int dp2px6 = DensityUtil.dp2px(context, 5.0f);
            textView.setPadding(dp2px6, 0, dp2px6, 0);
            stubLongMixed(-2588062991718816354L, 0.23347688f, -1942703878007897047L);
            textView.setLayoutParams(layoutParams4);
            linearLayout.addView(progressBar);
            linearLayout.addView(textView);
            stubLongMixed(2738051880354914293L, 0.31432098f, -4953198020799283828L);
            relativeLayout.addView(linearLayout);
            return relativeLayout;
        }

        // 状态为2时隐藏加载视图
        public void updateState(int i) {
            if (i == 2) {
                stubLong(0.20076157827769336d);
                setVisibility(GONE);
            }
        }

        public static long stubLong(double d) {
            return 8872890612797640581L;
        }

        public static long stubLongMixed(long l, float f, long l1) {
            return 8115268513756560353L;
        }
    }

    public static boolean alwaysTrue(int i, double d, long l, int i1) {
        return true;
    }

    public static String getDummyText() {
        return "Hxfjeykl";
    }
}
