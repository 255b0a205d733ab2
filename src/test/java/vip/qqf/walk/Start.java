/*
 * Drives a first start of the app under Robolectric against a StubServer. The steps must run in
 * order: the launcher activity must start the privacy screen for a result, the test must agree and
 * grant any requested permissions, and the dialog's result must be handed back to the launcher
 * before the main screen goes on. Only then does the test wait for the tab bar to fill, render the
 * decor view to a PNG and dump the visible texts.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import server.StubServer;

/**
 * README's start command: starts the backend stand-in, launches the manifest's launcher activity
 * (first run: the privacy screen, agreed to here), then waits for the main screen's tabs, saves
 * target/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void server() throws Exception {
        // Each test class in this package publishes the address that StubServer.start returns
        // under this same property.
        System.setProperty("walk.server", StubServer.start());
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        Class<? extends Activity> cls;
        try {
            // The launch intent carries only a class name, so the class is loaded by name; the
            // return after fail exists only because cls must be definitely assigned.
            cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            fail("the start does not compile yet: " + e.getMessage());
            return;
        }
        // Robolectric installs no manifest provider: this one starts the process lifecycle as on a device.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // setup() drives create, start and resume, which is when the launcher starts the privacy
        // screen for a result.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        // This takes the start request from the shadow's queue; null means the launcher started
        // nothing for a result.
        ShadowActivity.IntentForResult privacy = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no privacy screen on the first run", privacy);
        Activity dialog = Robolectric.buildActivity(Class.forName(privacy.intent.getComponent().getClassName())
                .asSubclass(Activity.class), privacy.intent).setup().get();
        System.out.println("Privacy screen " + dialog.getClass().getName() + ":");
        printTexts(dialog.getWindow().getDecorView());
        // The agree button is found by its resource name, looked up at run time in the app's
        // package.
        dialog.findViewById(dialog.getResources().getIdentifier("qfq_privacy_agree", "id", dialog.getPackageName())).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(dialog).getLastRequestedPermission();
        // A null request means agreeing asked for no permissions; otherwise the grant is recorded
        // and the callback gets PERMISSION_GRANTED for each one, as if the user tapped allow.
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        assertTrue("the privacy screen stays after agreeing", dialog.isFinishing());
        // Robolectric does not deliver activity results on its own, so the dialog's result code
        // and data are passed to the launcher explicitly.
        shadowOf(activity).receiveResult(privacy.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

        View root = activity.getWindow().getDecorView();
        ViewGroup tabs = root.findViewById(activity.getResources().getIdentifier("qfq_main_tabs", "id", activity.getPackageName()));
        // tabs is looked up once; if it is null the wait can never succeed, and the final
        // assertion reports that.
        LaunchTest.waitFor(() -> tabs != null && tabs.getChildCount() > 0, 20000);
        // The decor view's size comes from the layout pass, and NATIVE graphics mode makes draw()
        // produce real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + cls.getName() + "; screenshot: target/start.png");
        printTexts(root);
        assertTrue("no tabs on the main screen", tabs != null && tabs.getChildCount() > 0);
    }

    /**
     * This walks the views depth first and prints only the shown TextViews with non-empty text.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println("TEXT: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
