/*
 * Shows a small dialog-style screen with a title and a once-a-second countdown, then closes
 * itself. bind reads the model from the intent and passes it to show, and tick counts down on the
 * main thread until it calls finish.
 */
package app.web.sdk.tool.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.web.sdk.tool.model.deliver.QfqPullVideoDialogModel;

/**
 * 视频弹窗：倒计时 adConfig.time 秒后关闭，广告由打开它的页面按同样的时间播放
 */
public class QfqVideoDialog1Activity extends Activity {
    /**
     * Runs on the main looper so tick can update the views. onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView countdownTv;
    /**
     * Seconds still to show. tick decrements it after each display.
     */
    private int remaining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind();
    }

    /**
     * Subclasses override this to read a different extra. Without a model, the screen closes
     * before any layout is set.
     */
    protected void bind() {
        QfqPullVideoDialogModel model = (QfqPullVideoDialogModel) getIntent().getSerializableExtra("ext_pull_video_dialog_model");
        if (model == null) {
            finish();
            return;
        }
        show(model.title, model.adConfig.time);
    }

    protected void show(String title, int time) {
        // Touching outside the window does not close the screen early.
        setFinishOnTouchOutside(false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 24 dp in pixels, for example 72 px at density 3.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView titleTv = new TextView(this);
        titleTv.setText(title == null || title.length() == 0 ? "即将播放视频" : title);
        titleTv.setTextSize(18);
        titleTv.setGravity(Gravity.CENTER);
        countdownTv = new TextView(this);
        countdownTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);
        root.addView(countdownTv);
        setContentView(root);
        remaining = time;
        tick();
    }

    /**
     * With time 3 the screen shows 3, 2 and 1 one second apart and finishes about a second later.
     * A time of 0 or less finishes at once.
     */
    private void tick() {
        if (remaining <= 0) {
            finish();
            return;
        }
        countdownTv.setText(remaining + " 秒后播放视频");
        remaining--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so it does not touch views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
