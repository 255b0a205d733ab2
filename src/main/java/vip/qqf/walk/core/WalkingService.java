/*
 * Runs as a foreground service that listens to the hardware step counter, which reports steps
 * since boot, and turns each reading into today's count stored in MMKV. countSteps keeps three
 * keys (the day, a baseline and today's steps), so a new day or a counter reset after reboot is
 * handled. getTodaySteps reads the stored count for other screens. Each reading refreshes the
 * ongoing notification, which opens MainActivity.
 */
package vip.qqf.walk.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vip.qqf.walk.MainActivity;
import vip.qqf.walk.R;

/**
 * Counts today's steps from the step counter (steps since boot) against a baseline kept per day,
 * and shows them in an ongoing notification that opens the app.
 */
public class WalkingService extends Service implements SensorEventListener {
    public static final int NOTIFICATION_ID = 20190;
    static final String CHANNEL_ID = "walk_steps";
    static final String KEY_DAY = "WALK_STEP_DAY";
    static final String KEY_BASE = "WALK_STEP_BASE";
    static final String KEY_TODAY = "WALK_STEP_TODAY";

    private SensorManager sensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Channels exist only from API 26, and the channel must exist before startForeground posts
        // on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "今日步数", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 startForeground takes a service type; data sync is passed here.
            startForeground(NOTIFICATION_ID, buildNotification(getTodaySteps()), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification(getTodaySteps()));
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Devices without a step counter register no listener, and the notification then keeps
        // showing the stored count.
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            long steps = countSteps((long) event.values[0], System.currentTimeMillis());
            getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, buildNotification(steps));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Today's steps for a counter reading taken at now. The first reading of a day becomes its
     * baseline; a reading below the baseline means the counter restarted with the device, so the
     * steps already counted today are kept.
     */
    static long countSteps(long total, long now) {
        MMKV mmkv = MMKV.defaultMMKV();
        String today = day(now);
        long base = mmkv.decodeLong(KEY_BASE);
        // A missing or different stored day starts a new day: the current total becomes the
        // baseline, so today counts from 0.
        if (!today.equals(mmkv.decodeString(KEY_DAY))) {
            base = total;
            mmkv.encode(KEY_DAY, today);
        } else if (total < base) {
            base = -mmkv.decodeLong(KEY_TODAY);
        }
        // On the normal path, base 10000 and a reading of 10500 give 500 steps today.
        mmkv.encode(KEY_BASE, base);
        mmkv.encode(KEY_TODAY, total - base);
        return total - base;
    }

    /** Steps counted today so far (0 before the first reading of the day). */
    public static long getTodaySteps() {
        MMKV mmkv = MMKV.defaultMMKV();
        // A count stored under an earlier day is not reported.
        return day(System.currentTimeMillis()).equals(mmkv.decodeString(KEY_DAY)) ? mmkv.decodeLong(KEY_TODAY) : 0;
    }

    static String day(long time) {
        // Builds the day key from year, month and day digits in the default time zone, so the day
        // boundary follows the device clock.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    private Notification buildNotification(long steps) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("LAUNCH_APP", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE exists from API 23; FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing PendingIntent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.walk_notice_icon)
                .setContentTitle("今日步数")
                .setContentText(steps + " 步")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, flags))
                .build();
    }
}
