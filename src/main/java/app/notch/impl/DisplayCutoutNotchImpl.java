package app.notch.impl;

import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.ui.window.BaseNotchScreen;

/**
 * Uses the platform DisplayCutout. It is chosen on API 28 and up when the ROM reports a notch.
 */
public class DisplayCutoutNotchImpl extends BaseNotchScreen {

	@RequiresApi(api = 28)
	@Override
	public int getNotchHeight(Window window) {
		traceCutout(0.9383935f, 0.20233402594563998, 0.07669866208945131);

		// Null insets, as before the decor view is attached, give 0. A null window throws.
		WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
		if (windowInsets == null) {
			return 0;
		}

		traceCutout(0.43813962f, 0.33223903956640244, 0.2542118544625338);

		DisplayCutout cutout = windowInsets.getDisplayCutout();

		// Returns the top safe inset, which can be 0 for a cutout on a side or bottom edge.
		if (cutout == null || cutout.getBoundingRects() == null) {
			return 0;
		}

		return cutout.getSafeInsetTop();
	}

	@RequiresApi(api = 28)
	@Override
	public boolean hasNotch(Window window) {
		// This is true only when insets exist and they hold a cutout with bounding rects.
		WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
		if (windowInsets == null) {
			logCutout(0.5947372205839092, "Sofsjjqxm", true, -1380522396);

			return false;
		}

		DisplayCutout cutout = windowInsets.getDisplayCutout();

		logCutout(0.8127295500981006, "Wlkxe", false, 1075710794);

		if (cutout == null || cutout.getBoundingRects() == null) {
			return false;
		}

		logCutout(0.26611905324091156, "Bcfsao", true, -1650049072);
		return true;
	}

	public static void traceCutout(float v, double arg, double v1) {
	}

	public static void logCutout(double a, String buf, boolean f, int len) {

	}
}
