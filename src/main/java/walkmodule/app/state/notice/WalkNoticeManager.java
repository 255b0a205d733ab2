/*
 * Schedules walk reminders on the main looper. start fetches the AB config, then schedule reposts
 * itself every pullUpInterval seconds. Each run asks remind to launch the reminder screen by alarm
 * unless today's count in MMKV has reached pullUpNumber. The count resets when the stored day
 * differs from today.
 */
package walkmodule.app.state.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ui.ActivityUtils;
import qfqsdk.base.core.abtest.AbTestManager;
import vallalin.base.application.ab.ABTestConfig;
import vip.qqf.walk.ex.ExWalkCountNoticeActivity;

/**
 * Walk reminder: every AB pullUpInterval seconds pops {@link ExWalkCountNoticeActivity}, at most
 * pullUpNumber times a day. Started once per process, after the SDK start-up.
 */
public class WalkNoticeManager {
    static final String KEY_DAY = "WALK_NOTICE_DAY";
    static final String KEY_TIMES = "WALK_NOTICE_TIMES";

    private static final WalkNoticeManager INSTANCE = new WalkNoticeManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static WalkNoticeManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        Context app = context.getApplicationContext();
        // Each call of start begins another repeating chain of reminders.
        AbTestManager.getConfig(config -> schedule(app, config));
    }

    private void schedule(Context context, ABTestConfig config) {
        handler.postDelayed(() -> {
            remind(context, config.getPullUpNumber());
            // Reposts with the same config object, so later AB changes do not apply until start
            // runs again.
            schedule(context, config);
        }, config.getPullUpInterval() * 1000L);
    }

    void remind(Context context, int maxTimes) {
        MMKV mmkv = MMKV.defaultMMKV();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // With maxTimes 3, a stored count of 2 today launches a reminder and stores 3, and the
        // next run returns early.
        int times = today.equals(mmkv.decodeString(KEY_DAY)) ? mmkv.decodeInt(KEY_TIMES) : 0;
        if (times >= maxTimes) {
            return;
        }
        mmkv.encode(KEY_DAY, today);
        mmkv.encode(KEY_TIMES, times + 1);
        Intent intent = new Intent(context, ExWalkCountNoticeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.scheduleActivityAlarm(context, intent);
    }
}
