/*
 * Sets up the ad SDK, analytics and a splash overlay. initSensorsAnalytics builds the analytics
 * configuration and starts the tracker only in the main process, choosing the project by the ad
 * SDK config's test mode. initSdk records the install event except on the excluded devices.
 * setSplashImage registers a DrawListener with the shared OverlayManager that paints a drawable
 * over the whole canvas while loading.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.DrawableRes;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;

import ran3.gmjkb2.cgwipqpqyvtmo.sdk.QfqManager;

import ad.AdManager;
import adsdk.core.common.api.overlay.DrawListener;
import adsdk.core.common.api.overlay.OverlayManager;
import app.ad.callback.SensorsTracker;
import app.mine.ApiUrls;
import app.ad.callback.AdUtils;

public class SdkInitializer {
    public static void initSdk() {
        // Install tracking is skipped only on vivo devices at API level 25 or lower with ads
        // enabled; every other case tracks the install.
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT <= 25 && AdUtils.isAdEnabled()) {
            return;
        }
        SensorsTracker.trackAppInstall();
    }
    public static void initAdSdk(Application app) {
        if (app == null) {
            return;
        }
        AdManager.init(app);
    }
    public static void registerListener(DrawListener listener) {
        OverlayManager manager = OverlayManager.getInstance();
        manager.addListener(listener);
    }
    public static void setSplashImage(Application app, Class<? extends Activity> splashActivityClass, @DrawableRes int resId) {
        registerListener(new DrawListener() {
            public final RectF drawRect;

            {
                drawRect = new RectF();
            }
            @Override
            public void onShow() {
            }
            @Override
            public void onHide() {
            }
            // Fills the whole canvas with the given drawable resource
            @Override
            public boolean draw(boolean isLoading, Canvas canvas) {
                // Draws only while loading, with a non-null app and a non-zero resource id;
                // otherwise it returns false without touching the canvas.
                if (app == null || resId == 0 || !isLoading) {
                    return false;
                }
                // The bitmap is decoded again on every draw call. The null source rect scales the
                // whole image to the canvas size, so the image takes the canvas's aspect ratio.
                Bitmap bg = BitmapFactory.decodeResource(app.getResources(), resId);
                drawRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
                canvas.drawBitmap(bg, null, drawRect, null);
                return true;
            }
        });
    }
    public static void initSensorsAnalytics(Application app) {
        if (!AppUtils.isMainProcess(app)) {
            return;
        }
        // Test mode selects the default project and turns logging on; otherwise the production
        // project is used with logging off.
        boolean isDebug = QfqManager.getInstance().getConfig().isTestMode();
        final String serverUrl = ApiUrls.host(isDebug ? "https://sensors.analytics.example/sa?project=default" : "https://sensors.analytics.example/sa?project=production");
        SAConfigOptions options = new SAConfigOptions(serverUrl);
        SAConfigOptions config = options.setAutoTrackEventType(15);
        config.enableLog(isDebug);
        options.enableJavaScriptBridge(true);
        options.enableTrackAppCrash();
        // The tracker is initialized with these options before the first page view is tracked.
        SensorsTracker.init(app, options);
        SensorsTracker.trackAppViewScreen();
    }
}
