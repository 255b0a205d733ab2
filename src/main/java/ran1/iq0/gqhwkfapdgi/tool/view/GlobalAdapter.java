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
        GlobalLoadingStatusView globalLoadingStatusView = (view == null || !(view instanceof GlobalLoadingStatusView)) ? null : (GlobalLoadingStatusView) view;
        if (globalLoadingStatusView == null) {
            globalLoadingStatusView = new GlobalLoadingStatusView(adStateListener.getContext(), adStateListener.getRetryTask());
        }
        globalLoadingStatusView.updateState(i);
        return globalLoadingStatusView;
    }

    public class GlobalLoadingStatusView extends LinearLayout {
        public GlobalLoadingStatusView(Context context, Runnable runnable) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            addView(buildLayout(context));
        }

        public final View buildLayout(Context context) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(layoutParams);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(context, 6.0f));
            gradientDrawable.setColor(-1073741824);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setBackground(gradientDrawable);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            int dp2px = DensityUtil.dp2px(context, 10.0f);
            linearLayout.setPadding(dp2px, DensityUtil.dp2px(context, 10.0f), dp2px, dp2px);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            linearLayout.setLayoutParams(layoutParams2);
            ProgressBar progressBar = new ProgressBar(context, null, 0, android.R.style.Widget_Holo_Light_ProgressBar_Inverse);
            int dp2px2 = DensityUtil.dp2px(context, 25.0f);
            int dp2px3 = DensityUtil.dp2px(context, 25.0f);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(dp2px2, dp2px3);
            layoutParams3.gravity = Gravity.CENTER;
            int dp2px4 = DensityUtil.dp2px(context, 5.0f);
            layoutParams3.setMargins(dp2px4, 0, dp2px4, 0);
            progressBar.setLayoutParams(layoutParams3);
            TextView textView = new TextView(context);
            int dp2px5 = DensityUtil.dp2px(context, 30.0f);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2px5);
            textView.setTextColor(Color.WHITE);
            textView.setText("加载中");
            textView.setTextSize(16.0f);
            textView.setGravity(Gravity.CENTER);
            int dp2px6 = DensityUtil.dp2px(context, 5.0f);
            textView.setPadding(dp2px6, 0, dp2px6, 0);
            textView.setLayoutParams(layoutParams4);
            linearLayout.addView(progressBar);
            linearLayout.addView(textView);
            relativeLayout.addView(linearLayout);
            return relativeLayout;
        }

        // 状态为2时隐藏加载视图
        public void updateState(int i) {
            if (i == 2) {
                setVisibility(GONE);
            }
        }
    }
}
