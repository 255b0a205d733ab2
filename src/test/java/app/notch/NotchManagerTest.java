/*
 * Checks notch detection and notch height for two manufacturers by faking Build's manufacturer and
 * a system property. The manager caches its instance, so it is cleared before each test, between
 * cases and after each test. Otherwise getInstance would return the object built for the earlier
 * manufacturer. sdkVersion is forced to 27 and afterwards restored to the running level.
 */
package app.notch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.Window;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import app.ui.statusbar.StatusBarUtils;

/**
 * The ROM branch is taken on API 26/27, so NotchManager's level is set to 27 here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "app.notch")
public class NotchManagerTest {

    private Window window;

    @Before
    public void setUp() {
        // Set before getInstance builds the manager, so the branch is chosen with level 27.
        ReflectionHelpers.setStaticField(NotchManager.class, "sdkVersion", 27);
        NotchManager.instance = null;
        window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(NotchManager.class, "sdkVersion", Build.VERSION.SDK_INT);
        NotchManager.instance = null;
    }

    @Test
    public void xiaomiNotchIsAsHighAsTheStatusBar() {
        ShadowBuild.setManufacturer("Xiaomi");
        // A property value of 1 reports a notch on this manufacturer's branch.
        ShadowSystemProperties.override("ro.miui.notch", "1");

        NotchManager manager = NotchManager.getInstance();

        assertTrue(manager.hasNotch(window));
        int statusBar = StatusBarUtils.getStatusBarHeight(window.getContext());
        assertTrue(statusBar > 0);
        // On this branch the notch height is the status bar height.
        assertEquals(statusBar, manager.getNotchHeight(window));
    }

    @Test
    public void xiaomiWithoutNotchAndHuaweiWithoutNotchApiGiveZero() {
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowSystemProperties.override("ro.miui.notch", "0");
        assertFalse(NotchManager.getInstance().hasNotch(window));
        // With the property at 0, both hasNotch and the height report no notch.
        assertEquals(0, NotchManager.getInstance().getNotchHeight(window));

        // Huawei is asked first even with the MIUI property set; without its notch API: no notch.
        NotchManager.instance = null;
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowSystemProperties.override("ro.miui.notch", "1");
        assertEquals(0, NotchManager.getInstance().getNotchHeight(window));
    }
}
