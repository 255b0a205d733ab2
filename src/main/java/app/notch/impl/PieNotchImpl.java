/*
 * Reads the platform DisplayCutout from the decor view's root window insets. A cutout with
 * bounding rects counts as a notch, and its top safe inset is returned as the notch height.
 */
package app.notch.impl;

import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.ui.window.BaseNotchScreen;

public class PieNotchImpl extends BaseNotchScreen {

	@RequiresApi(api = 28)
	@Override
	public int getNotchHeight(Window window) {
		// Null until the decor view is attached to a window, which gives a height of 0 before
		// layout.
		WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
		if (windowInsets == null) {
			return 0;
		}

		DisplayCutout cutout = windowInsets.getDisplayCutout();

		if (cutout == null || cutout.getBoundingRects() == null) {
			return 0;
		}

		return cutout.getSafeInsetTop();
	}

	@RequiresApi(api = 28)
	@Override
	public boolean hasNotch(Window window) {
		WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();

		if (windowInsets == null) {
			return false;
		}

		DisplayCutout cutout = windowInsets.getDisplayCutout();

		// A missing cutout or missing bounding rects both mean the display is reported as having
		// no notch.
		if (cutout == null || cutout.getBoundingRects() == null) {
			return false;
		}

		return true;
	}
}
