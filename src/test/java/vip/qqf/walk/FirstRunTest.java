/*
 * Covers the first launch, when no consent is stored: MainActivity starts QfqPrivacyActivity for a
 * result. No SDK init, ad config fetch, permission or ready flag may happen before the user
 * agrees. The stub server starts once per class, and LaunchTest.reset clears the shared static SDK
 * state before the class and after each test. Agreeing needs three steps in order: the click, the
 * permission answer, then the privacy result handed back to MainActivity. Only after these does
 * the init, silent user bind and tab building run.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.ads.init.AdSdkManager;
import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;
import server.StubServer;
import vallalin.base.application.splash.QfqPrivacyActivity;
import walkmodule.app.state.AppStateHolder;

/** The first launch: the privacy screen before anything starts. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The app reads its server base URL from walk.server, so it is set before any activity is
        // built.
        System.setProperty("walk.server", StubServer.start());
        // Clears any SDK instance or ready flag left in static fields by an earlier test class.
        LaunchTest.reset();
    }

    @After
    public void tearDown() {
        LaunchTest.reset();
    }

    private static ShadowActivity.IntentForResult privacyIntent(MainActivity main) {
        // This pops the recorded start, so each launch can be inspected through it only once.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("privacy screen on the first run", started);
        assertEquals(QfqPrivacyActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    private static QfqPrivacyActivity openPrivacy(ShadowActivity.IntentForResult started) {
        return Robolectric.buildActivity(QfqPrivacyActivity.class, started.intent).setup().get();
    }

    @Test
    public void nothingStartsBeforeConsent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        privacyIntent(main);
        // The condition never holds, so this just runs the main looper for one second, giving any
        // wrongly started init time to show up.
        LaunchTest.waitFor(() -> false, 1000);

        // Compared with Boolean.FALSE, so the field must hold an actual false here, not null.
        assertEquals(Boolean.FALSE, QfqManager.getInstance().sdkInitSuccess);
        assertFalse("no ad config asked for", AdSdkManager.initStarted.get());
        assertFalse(AdSdkManager.getInstance().isPermissionGranted());
        assertFalse(AppStateHolder.appReady);
    }

    @Test
    public void agreeingStartsTheSdkAndShowsTheTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult started = privacyIntent(main);
        QfqPrivacyActivity privacy = openPrivacy(started);
        privacy.findViewById(R.id.qfq_privacy_agree).performClick();

        // Agreeing requests permissions, the first being external-storage write.
        ShadowActivity.PermissionsRequest request = shadowOf(privacy).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not answer the request itself, so the grant is recorded on the
        // application and the callback is invoked by hand. The screen then finishes.
        privacy.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(privacy.isFinishing());
        assertTrue(QfqPrivacyActivity.hasShow(main));
        // MainActivity only starts the SDK once this result reaches it, so the result is delivered
        // explicitly.
        shadowOf(main).receiveResult(started.intent, shadowOf(privacy).getResultCode(), null);

        LaunchTest.waitFor(() -> QfqManager.getInstance().isSdkInitSuccess());
        assertTrue(QfqManager.getInstance().isSdkInitSuccess());
        assertNotNull("user bound silently", AdSdkManager.getInstance().getUser());
        assertTrue(AppStateHolder.appReady);
        // Two tabs shows that the main tabs were built from the served template.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.qfq_main_tabs)).getChildCount());
    }

    @Test
    public void refusingClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QfqPrivacyActivity privacy = openPrivacy(privacyIntent(main));
        privacy.findViewById(R.id.qfq_privacy_refuse).performClick();
        assertTrue(privacy.isFinishing());
        // Refusing closes the screen without recording consent, so hasShow stays false.
        assertFalse(QfqPrivacyActivity.hasShow(main));
    }
}
