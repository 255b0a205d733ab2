/*
 * Drives the user-centre fragment inside a plain AppCompatActivity under Robolectric, after
 * Backend has started the test server and the SDK with neither WeChat login nor share-code
 * binding. Each test adds the fragment through show, then waits on views or started intents with
 * Backend.waitFor, because content comes from the server asynchronously. The helpers at the end
 * find ad views by the code ids they display, hide and show the page to trigger its visibility
 * handling, and read titles from the menu and task rows. setUp builds a new server, a new start-up
 * and a new host activity for each test.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ran3.gmjkb2.cgwipqpqyvtmo.Backend.waitFor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.main.client.tool.model.deliver.QfqDownloadModel;
import app.main.component.R;
import app.main.component.settings.QfqSettingsActivity;
import app.mine.HomeSettingRepository;
import app.mine.UserCenterRepository;
import app.qfq.host.info.lib.JsonRecyclerView;
import app.qfq.host.info.lib.view.JsonItemView;
import ran1.iq0.gqhwkfapdgi.tool.activity.QfqWebViewActivity;
import ran1.iq0.gqhwkfapdgi.tool.service.QfqDownloadApkService;
import ran3.gmjkb2.cgwipqpqyvtmo.Backend;
import ran3.gmjkb2.cgwipqpqyvtmo.info.QfqInfoActivity;
import vip.qqf.walk.core.WalkingService;

/** The "mine" tab and what it opens, with the SDK started against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCentreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<AppCompatActivity> hostController;
    private AppCompatActivity host;

    /**
     * Order matters: the server must be running before start-up, and start-up must have finished
     * before any fragment is added to the host.
     */
    @Before
    public void setUp() throws Exception {
        Backend.startServer();
        Backend.startApp(false, false);
        hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = hostController.get();
    }

    @Test
    public void mineTabShowsMenuTwoTasksAndBanner() throws Exception {
        View page = show(null);

        LinearLayout tasks = page.findViewById(R.id.taskPnl);
        // Task rows are added only after the server answers, so their count is awaited before any
        // titles are read.
        waitFor(() -> tasks.getChildCount() == 2);
        assertEquals(List.of("下载体验", "健步走攻略"), texts(tasks, R.id.titleTv));
        assertEquals(List.of("下载领取", "立即查看"), texts(tasks, R.id.moreTv));
        assertEquals(List.of("个人资料", "提现明细", "意见反馈", "隐私政策", "用户协议", "当前版本", "功能设置"), menu(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.advertIv).getVisibility());
        // advertIv is a container, and the banner counts as loaded once a child view has been
        // added to it.
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.advertIv)).getChildCount() > 0);

        // A page task opens its page (its click is also counted by the server).
        tasks.getChildAt(1).performClick();
        // The server also counts the click, but the only thing checked here is the web page intent
        // and its URL.
        Intent opened = waitForStarted();
        assertEquals(QfqWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("ext_webView_from_url").endsWith("page/walk/guide"));
    }

    /**
     * Installs vip.qqf.helper in the shadow package manager; the download task is then expected to
     * drop out, and the next task moves into the second slot.
     */
    @Test
    public void installedDownloadTaskIsHiddenByPackage() throws Exception {
        PackageInfo helper = new PackageInfo();
        helper.packageName = "vip.qqf.helper";
        shadowOf(app.getPackageManager()).installPackage(helper);

        LinearLayout tasks = show(null).findViewById(R.id.taskPnl);

        waitFor(() -> tasks.getChildCount() == 2);
        assertEquals(List.of("健步走攻略", "用户协议"), texts(tasks, R.id.titleTv));
    }

    @Test
    public void interstitialComesBackOnlyAfterItsGap() throws Exception {
        show(null);
        waitFor(() -> interstitials().size() == 1);

        // The close control is taken to be the second child of the ad view's parent.
        TextView close = (TextView) ((ViewGroup) interstitials().get(0).getParent()).getChildAt(1);
        close.performClick();
        waitFor(() -> interstitials().isEmpty());
        // Showing the page again requests the interstitial. Within its gap it must not appear,
        // which settle gives time to prove.
        hideAndShowPage();
        settle();
        assertTrue(interstitials().isEmpty());

        // Sixty seconds of looper time is expected to pass the gap, so the next show brings the
        // interstitial back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        hideAndShowPage();
        waitFor(() -> interstitials().size() == 1);
    }

    @Test
    public void adsComeBackWhenThePageMakesItsViewAgain() throws Exception {
        show(null);
        waitFor(() -> interstitials().size() == 1);
        TextView close = (TextView) ((ViewGroup) interstitials().get(0).getParent()).getChildAt(1);
        close.performClick();
        waitFor(() -> interstitials().isEmpty());

        // Detached and attached again inside the gaps, as on a return through the back stack.
        Fragment page = host.getSupportFragmentManager().getFragments().get(0);
        // Detaching destroys the fragment's view and attaching builds a new one, so the banner is
        // looked up again in the new view.
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        ViewGroup banner = page.getView().findViewById(R.id.advertIv);
        waitFor(() -> banner.getChildCount() > 0);
        // The ad gaps are still measured across the rebuilt view: after 60 s, a show must bring
        // the interstitial back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        hideAndShowPage();
        waitFor(() -> interstitials().size() == 1);
    }

    @Test
    public void interstitialTurnedOffStaysOffAfterRecreation() throws Exception {
        Bundle args = new Bundle();
        // A gap of -1 is expected to turn the interstitial off. The ad codes are set so that the
        // banner still loads and shows when the page is ready.
        args.putInt(BaseUserCenterFragment.DIALOG_AD_GAP_SECOND, -1);
        args.putString(BaseUserCenterFragment.FEED_AD_CODE, "usercenter_feed");
        args.putString(BaseUserCenterFragment.INTERACTION_AD_CODE, "usercenter_interaction");
        show(args);

        // recreate rebuilds the activity and restores the fragment from saved state, arguments
        // included. host is reassigned so interstitials searches the new window.
        host = hostController.recreate().get();
        ViewGroup banner = host.findViewById(R.id.advertIv);
        waitFor(() -> banner.getChildCount() > 0);
        settle();
        assertTrue(interstitials().isEmpty());
    }

    @Test
    public void versionOffersUpdateAndSevenTapsOpenDebugPage() throws Exception {
        View page = show(null);
        item(page, "当前版本").performClick();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本V1.1.0", shadowOf(dialog).getTitle().toString());
        // Accepting starts the download service with a model whose url points at the new apk.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(QfqDownloadApkService.class.getName(), download.getComponent().getClassName());
        assertTrue(((QfqDownloadModel) download.getSerializableExtra("ext_download_model")).url.endsWith("apk/walk-1.1.0.apk"));

        // Seven more taps after the one that opened the dialog; the debug page must be the first
        // activity started.
        for (int i = 0; i < 7; i++) {
            item(page, "当前版本").performClick();
        }
        Intent debug = shadowOf(app).getNextStartedActivity();
        assertEquals(QfqWebViewActivity.class.getName(), debug.getComponent().getClassName());
        assertTrue(debug.getStringExtra("ext_webView_from_url").contains("page/help/debug?"));
    }

    @Test
    public void infoScreenListsAppAndAdConfigAndCopiesAValue() {
        QfqInfoActivity info = Robolectric.buildActivity(QfqInfoActivity.class).setup().get();

        assertTrue(((TextView) info.findViewById(R.id.tv_app_info)).getText().toString().contains("packageName: vip.qqf.walk"));
        // A RecyclerView has no child rows until it has been measured and laid out.
        JsonRecyclerView adInfo = (JsonRecyclerView) layout(info.findViewById(R.id.rv_ad_info));
        assertTrue(adInfo.getAdapter().getItemCount() > 10);
        // Child 0 is skipped, and child 1 is taken as the first row that carries a value.
        View firstValue = adInfo.getChildAt(1);
        firstValue.performClick();
        CharSequence copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText();
        assertEquals(((JsonItemView) firstValue).getRightText().toString(), copied.toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSwitchTurnsStepNotificationOffAndOn() {
        item(show(null), "功能设置").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(QfqSettingsActivity.class.getName(), open.getComponent().getClassName());
        QfqSettingsActivity settings = Robolectric.buildActivity(QfqSettingsActivity.class, open).setup().get();
        CompoundButton notification = settings.findViewById(R.id.notificationSwitch);
        // The switch starts checked. Each click flips it, writes SHOW_NOTIFICATION to the default
        // MMKV, and stops or starts WalkingService.
        assertTrue(notification.isChecked());

        notification.performClick();
        assertFalse(MMKV.defaultMMKV().decodeBool("SHOW_NOTIFICATION", true));
        assertEquals(WalkingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        notification.performClick();
        assertTrue(MMKV.defaultMMKV().decodeBool("SHOW_NOTIFICATION", false));
        assertEquals(WalkingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void newcomerDialogAtMostOnceInTenMinutesElseCheckIn() throws Exception {
        HomeSettingRepository homeSetting = UserCenterRepository.getInstance().homeSetting;
        // A last popup time of 0 lies far in the past, so the ten-minute limit cannot block the
        // first dialog.
        homeSetting.lastPopupTime = 0;
        UserCenterRepository.getInstance().loadHomeSetting(host, 7);
        Intent newcomer = waitForStarted();
        assertEquals(QfqNewcomerRewardDialog.class.getName(), newcomer.getComponent().getClassName());
        QfqNewcomerRewardDialog dialog = Robolectric.buildActivity(QfqNewcomerRewardDialog.class, newcomer).setup().get();
        assertEquals("新人红包", ((TextView) dialog.findViewById(R.id.newcomerTitleTv)).getText().toString());
        assertEquals("500金币", ((TextView) dialog.findViewById(R.id.newcomerRewardTv)).getText().toString());

        // Claiming plays the full-screen video; after it the award is recorded.
        dialog.findViewById(R.id.newcomerClaimBtn).performClick();
        // The claim plays a full-screen video before the award; the dialog finishing marks the end
        // of that flow.
        waitFor(dialog::isFinishing);
        assertTrue(MMKV.defaultMMKV().decodeBool("IS_FIRST_AWARD", false));

        // Within ten minutes the newcomer dialog stays away and the check-in dialog opens itself.
        UserCenterRepository.getInstance().loadHomeSetting(host, 7);
        Intent checkIn = waitForStarted();
        assertEquals(QfqCheckInDialog.class.getName(), checkIn.getComponent().getClassName());
        assertTrue(checkIn.getBooleanExtra("isLatestData", false));

        // Moving the recorded popup time back by 600000 ms (ten minutes) puts it outside the
        // window, so the newcomer dialog is expected again.
        homeSetting.lastPopupTime -= 10 * 60 * 1000;
        UserCenterRepository.getInstance().loadHomeSetting(host, 7);
        assertEquals(QfqNewcomerRewardDialog.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void checkInDialogFetchesSettingAndChecksInOnce() throws Exception {
        QfqCheckInDialog dialog = Robolectric.buildActivity(QfqCheckInDialog.class, new Intent(app, QfqCheckInDialog.class)).setup().get();
        TextView button = dialog.findViewById(R.id.checkinBtn);
        // The button text is filled in only after the check-in setting arrives from the server.
        waitFor(() -> button.getText().toString().startsWith("签到领"));
        assertEquals("签到领10金币", button.getText().toString());
        assertEquals(5, ((ViewGroup) dialog.findViewById(R.id.checkinDaysLayout)).getChildCount());

        button.performClick();

        // Checked straight after the click with no looper idling, so the toast, button state and
        // shared home setting must already be updated.
        assertEquals("签到成功 +10金币", ShadowToast.getTextOfLatestToast());
        assertEquals("今日已签到", button.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals(1, UserCenterRepository.getInstance().getHomeSettingLiveData().getValue().getCheckinTimes());
    }

    /** The interstitial stand-ins' views, which show the position's code id. */
    private List<TextView> interstitials() {
        // The whole decor view is searched on each call, so views that have been removed are never
        // counted.
        List<TextView> found = new ArrayList<>();
        collect(host.getWindow().getDecorView(), found);
        return found;
    }

    /**
     * A depth-first walk that adds each TextView whose text ends in one of the three ad code ids.
     * The loop condition also stops at leaf views, because the instanceof test fails there.
     */
    private static void collect(View view, List<TextView> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(".*(946000116|2000000216|b5f000000816)$")) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /**
     * Two separate synchronous transactions, so the page is really hidden and then shown again,
     * instead of both steps going into one transaction.
     */
    private void hideAndShowPage() {
        Fragment page = host.getSupportFragmentManager().getFragments().get(0);
        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
    }

    /** Lets pending loads answer. */
    private static void settle() throws InterruptedException {
        // About 300 ms of idling with no condition to wait for. It is used where a test must show
        // that nothing appeared.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the intent is kept in an array the
     * lambda can write to.
     */
    private Intent waitForStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * With null args the fragment has no arguments. commitNow creates its view at once, and the
     * idle runs the tasks posted during creation.
     */
    private View show(Bundle args) {
        QfqUserCenterFragment fragment = new QfqUserCenterFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static List<String> menu(View page) {
        // The list is laid out first, since its rows only become children after layout.
        return texts(layout(page.findViewById(R.id.recyclerView)), R.id.infoTv);
    }

    private static RecyclerView layout(RecyclerView list) {
        // Forces a 1080×4000 px measure and layout so the list binds rows as children; 4000 px
        // tall is expected to fit every menu row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View item(View page, String title) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // A title's index in the menu equals its child index, because layout starts at position 0
        // with no scrolling.
        int index = menu(page).indexOf(title);
        assertTrue(title, index >= 0);
        return list.getChildAt(index);
    }

    private static List<String> texts(ViewGroup parent, int id) {
        List<String> texts = new ArrayList<>();
        // Reads the view with the given id from each child, in child order, and fails if any child
        // lacks it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            TextView text = parent.getChildAt(i).findViewById(id);
            assertNotNull(text);
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
