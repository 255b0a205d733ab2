/*
 * Runs the walk app's features end to end: AgreedApp skips the privacy flow, and each server comes
 * from stubs/server/data.json with adTurn set to 0 plus a per-test change. Tests can repoint
 * "walk.server" at a new server in the middle of a run. The @After settle step waits for any AB
 * fetch still in flight, restores the class server and resets start-up state. The @Before step
 * clears static wallet state. Package-visible static helpers such as serve, settle, launchMain and
 * nextStarted let other classes share the same start-up sequence.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.LaunchTest.reset;
import static vip.qqf.walk.LaunchTest.waitFor;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Consumer;

import ad.api.ApiClient;
import base.lib.lib.util.TimeUtils;
import qfqsdk.base.core.abtest.AbTestManager;
import ran1.iq0.gqhwkfapdgi.tool.activity.QfqWebViewActivity;
import server.StubServer;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common_library.view.QfqFloatPacketView;
import vip.qqf.walk.core.WalkingService;
import vip.qqf.walk.ex.ExWalkCountNoticeActivity;
import walkmodule.app.ui.pendant.PendantManager;
import app.mine.UserCenterRepository;

/**
 * The walk features as the app reaches them, against the backend stand-in with ads off and the
 * wallet as float entrance; the user watched one reward video today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WalkFeaturesTest.AgreedApp.class)
public class WalkFeaturesTest {
    /**
     * This keeps the class server's address so that settle can point "walk.server" back at it
     * after a test switched servers.
     */
    private static String server;

    /** WalkApplication on a launch after the user agreed to the privacy terms on an earlier run. */
    public static class AgreedApp extends WalkApplication {
        @Override
        public void onCreate() {
            // The flags are written before super.onCreate so that the app's own start-up already
            // finds them.
            QfqPreferencesUtil.putBoolean(this, "qfq_privacy_has_show", true);
            QfqPreferencesUtil.putBoolean(this, "hasRequestPermission", true);
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // The consumer is empty, so this server sends data.json unchanged apart from adTurn 0.
        server = serve(data -> {
        });
        System.setProperty("walk.server", server);
        reset();
    }

    @Before
    public void forgetTheLastWallet() {
        // Both values are static and outlive a test in the same process, so a test could otherwise
        // see the previous test's wallet list.
        forgetWallet();
    }

    @After
    public void tearDown() throws Exception {
        // This runs even after a failed test, so the next test always starts from the class
        // server.
        settle(server);
    }

    static void forgetWallet() {
        PendantManager.withdrawList = null;
        UserCenterRepository.getInstance().withdrawLiveData.setValue(null);
    }

    /** Lets an AB fetch in flight end, then resets the start-up state for the next test. */
    static void settle(String server) throws Exception {
        // This polls for up to 10000 ms until AbTestManager.waiting is cleared.
        waitFor(() -> AbTestManager.waiting == null, 10000);
        System.setProperty("walk.server", server);
        reset();
    }

    /** A stand-in with ads off, the wallet entrance and the changes given. */
    static String serve(Consumer<JsonObject> change) throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // adTurn is set before change runs, so a test's change can still override it.
        data.getAsJsonObject("adConfig").addProperty("adTurn", 0);
        change.accept(data);
        Path file = Files.createTempFile("walk-data", ".json");
        // Every call writes a fresh temp file and starts a separate StubServer on it; the files
        // are deleted when the JVM exits.
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return StubServer.start(file);
    }

    /** Waits for the start-up (user bound, AB config), records a reward video, opens the main screen. */
    static MainActivity launchMain() throws Exception {
        // This waits up to 60000 ms, and the assertion turns a timeout into a failure with a
        // message.
        waitFor(() -> AbTestManager.config != null, 60000);
        assertNotNull("no start-up", AbTestManager.config);
        // A one-element array lets the lambdas write the flag. Both the success and the error
        // callback set it, so the wait only ensures the request has ended, not that it succeeded.
        boolean[] reported = {false};
        ApiClient.getInstance().postRequest(null, "v1/adevent", new JSONObject().put("methodName", "onRewardVerify"),
                response -> reported[0] = true, error -> reported[0] = true);
        waitFor(() -> reported[0]);
        // The main screen is built only after the reward-video report has ended.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent nextStarted(Context context) {
        // Started activities are recorded on the application's shadow and this pops the next one;
        // it returns null when nothing was started.
        return shadowOf((Application) context.getApplicationContext()).getNextStartedActivity();
    }

    @Test
    public void walletEntranceShowsWithTheWalletDataAndOpensTheCashOutPage() throws Exception {
        MainActivity main = launchMain();
        View wallet = main.findViewById(R.id.iv_wallet);
        waitFor(() -> wallet.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, wallet.getVisibility());
        // These expected values are what the unchanged data.json serves.
        assertEquals(3, PendantManager.getPendantData().getValue().list.size());
        assertTrue(PendantManager.getPendantData().getValue().todayVideoTime > 0);
        assertEquals("coin from \"blank\"", 100, UserCenterRepository.getInstance().getCoin());

        wallet.performClick();
        Intent page = nextStarted(main);
        assertEquals(QfqWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the server base followed by page/account/cashout and a query string.
        assertTrue(page.getStringExtra("ext_webView_from_url").startsWith(server + "page/account/cashout?"));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void mineTabShowsTheVersionWhichTheUpdateCheckFindsUpToDate() throws Exception {
        MainActivity main = launchMain();
        main.switchTab("mine");
        // Idling the main looper for one second runs the work the tab switch posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView version = (TextView) LaunchTest.findText(main.getWindow().getDecorView(), "V");
        assertEquals("V1.0.0", version.getText().toString());
        // The click's update check goes to a new server whose versions array lacks the entry at
        // index 1, and the expected toast then reports 1.0.0 as current.
        System.setProperty("walk.server", serve(data -> data.getAsJsonArray("versions").remove(1)));
        ((View) version.getParent()).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本1.0.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEntranceIconAndTheServedTaskIconsAreDrawn() throws Exception {
        MainActivity main = launchMain();
        ImageView wallet = main.findViewById(R.id.iv_wallet);
        waitFor(() -> wallet.getDrawable() != null);
        assertNotNull("entrance icon", wallet.getDrawable());
        // A second MainActivity is destroyed and created again by recreate(), so this checks that
        // the entrance icon loads again on a new instance.
        ImageView again = Robolectric.buildActivity(MainActivity.class).setup().recreate().get().findViewById(R.id.iv_wallet);
        waitFor(() -> again.getDrawable() != null);
        assertNotNull("entrance icon after a re-creation", again.getDrawable());
        main.switchTab("mine");
        ImageView[] task = new ImageView[1];
        // The assignment inside the lambda looks the view up again on each poll, because the mine
        // tab's task list can appear after the switch.
        waitFor(() -> (task[0] = main.findViewById(app.main.component.R.id.imageIv)) != null && task[0].getDrawable() != null);
        assertNotNull("task icon from " + server + "img/", task[0].getDrawable());
    }

    @Test
    public void shardEntranceOpensTheRaisePage() throws Exception {
        // The start-up fetch against the class server must end before config is cleared and
        // walk.server is pointed at a server whose abTest.floatEntrance is collectdebris.
        waitFor(() -> AbTestManager.config != null);
        AbTestManager.config = null;
        String shardServer = serve(data -> data.getAsJsonObject("abTest").addProperty("floatEntrance", "collectdebris"));
        System.setProperty("walk.server", shardServer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View shard = main.findViewById(R.id.iv_wallet);
        waitFor(() -> shard.getVisibility() == View.VISIBLE);

        shard.performClick();
        Intent page = nextStarted(main);
        assertNotNull("no page opened", page);
        // The expected URL is exactly the server base plus raise/home, with no query.
        assertEquals(shardServer + "raise/home", page.getStringExtra("ext_webView_from_url"));
    }

    /** The main screen once its red packet shows; the device has an accelerometer. */
    private static QfqFloatPacketView shownPacket() throws Exception {
        // The accelerometer is added before the screen is built; shake() later looks it up with
        // getDefaultSensor.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        QfqFloatPacketView packet = launchMain().findViewById(R.id.float_packet_view);
        waitFor(() -> packet.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, packet.getVisibility());
        return packet;
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private static void shake(float x, float y, float z) {
        // The timestamp is fixed at 1, so only the three axis values differ between shakes.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, y, z}).setTimestamp(1).build());
    }

    private static void refuse(Dialog dialog) {
        assertTrue("no red-packet dialog", dialog != null && dialog.isShowing());
        dialog.findViewById(vip.qqf.common_library.R.id.tv_float_package_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void floatRedPacketShowsWhenAllowedAndATapOrAShakeOpensTheDialog() throws Exception {
        QfqFloatPacketView packet = shownPacket();
        // The class server has adTurn 0, which the test expects to come with the shaking packet.
        assertTrue("ads off: the shaking packet", packet.shakeEnabled);
        packet.floatView.performClick();
        refuse(ShadowDialog.getLatestDialog());
        waitFor(() -> packet.floatView.getVisibility() == View.VISIBLE);
        assertEquals("shown again after a refusal", View.VISIBLE, packet.floatView.getVisibility());

        // Every axis here exceeds 8 in absolute value, so this shake is strong enough, as the next
        // test's cases require.
        shake(12f, -9f, 15f);
        refuse(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyAStrongShakeOnAllThreeAxesOpensTheDialog() throws Exception {
        shownPacket();
        // Each of these three shakes leaves at least one axis at or below 8 in absolute value: 0
        // on x, 8 on z, and -8 on x.
        shake(0f, 0f, 9.8f);
        shake(20f, 20f, 8f);
        shake(-8f, 9f, 9f);
        // Robolectric tracks dialogs per test, so null here means none of the three weak shakes
        // opened one.
        assertNull("no dialog below the threshold", ShadowDialog.getLatestDialog());
        // Each axis exceeds 8 in absolute value by 0.1, so the threshold lies between 8 and 8.1 on
        // every axis.
        shake(-8.1f, 8.1f, 8.1f);
        refuse(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNoFromTheServerHidesTheRedPacketUntilTheEndOfTheDay() throws Exception {
        QfqFloatPacketView packet = shownPacket();
        MainActivity main = (MainActivity) packet.getContext();
        System.setProperty("walk.server", serve(data -> data.getAsJsonObject("floatHongBao").addProperty("show", false)));
        // The check is re-run against a server whose floatHongBao.show is false.
        packet.fetchConfigAndCheck();
        waitFor(() -> packet.getVisibility() == View.GONE);
        assertEquals(View.GONE, packet.getVisibility());
        // The refusal is stored in MMKV as today's end time.
        assertEquals(TimeUtils.getTodayEndTime(), MMKV.defaultMMKV().decodeLong("REQUEST_SHOW_FLOAT_PACKET_TIME"));

        // The server would allow it again; today nothing is asked.
        System.setProperty("walk.server", server);
        // onAdFinished asks for the check again. The 2000 ms wait is expected to run out, and the
        // assertion confirms the packet stayed hidden.
        main.onAdFinished(0);
        waitFor(() -> packet.getVisibility() == View.VISIBLE, 2000);
        assertEquals(View.GONE, packet.getVisibility());

        // The next day (the stored end of day has passed) it is asked and shown again.
        MMKV.defaultMMKV().encode("REQUEST_SHOW_FLOAT_PACKET_TIME", System.currentTimeMillis() - 1);
        main.onAdFinished(0);
        waitFor(() -> packet.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, packet.getVisibility());
    }

    @Test
    public void stepNotificationShowsTodaysStepsAndOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> AbTestManager.config != null);
        // This is the service the app started during start-up, taken from the application's queue
        // of started services.
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("step service not started", start);
        assertEquals(WalkingService.class.getName(), start.getComponent().getClassName());

        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors()).addSensor(counter);
        // startCommand(0, 1) passes flags 0 and startId 1.
        ServiceController<WalkingService> service = Robolectric.buildService(WalkingService.class, start).create().startCommand(0, 1);
        // The first reading of 5000 becomes the day's baseline and the second is 321 above it,
        // which gives the expected "321 步".
        for (float total : new float[]{5000f, 5321f}) {
            shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(counter).setValues(new float[]{total}).setTimestamp(1).build());
        }
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(WalkingService.NOTIFICATION_ID);
        assertEquals("321 步", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("LAUNCH_APP", false));
        service.destroy();
    }

    @Test
    public void walkReminderPopsTheStepNoticeWhichLeadsIntoTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> AbTestManager.config != null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Advancing the main looper by 1800 seconds lets the reminder be scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1800));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("no reminder after the interval", alarm);
        Intent notice = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ExWalkCountNoticeActivity.class.getName(), notice.getComponent().getClassName());

        ExWalkCountNoticeActivity activity = Robolectric.buildActivity(ExWalkCountNoticeActivity.class, notice).setup().get();
        TextView steps = activity.findViewById(R.id.tv_walk_notice_steps);
        // No step event is sent in this test, so the notice shows 0 steps.
        assertTrue(steps.getText().toString().startsWith("今日已走 0 步"));
        activity.findViewById(R.id.tv_walk_notice_open).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
